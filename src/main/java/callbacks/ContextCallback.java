package callbacks;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.InterstitialAdManager;
import io.reactivex.functions.Action;

/** Loads an interstitial for the manager's ad unit, with the manager as its load callback. */
public final class ContextCallback implements Action {
    public final InterstitialAdManager manager;
    public final Activity activity;

    public ContextCallback(InterstitialAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        InterstitialAd.load(activity, manager.adUnitId, new AdRequest.Builder().build(), manager);
    }
}

/*
 * Loads and holds one interstitial ad for an activity. The manager is itself the load callback. A
 * successful load stores the ad and attaches an InterstitialCallback, which clears the stored ad
 * once it has been shown. A failed load logs the message and clears the ad, so interstitialAd is
 * non-null only while a loaded, unshown ad is ready.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import free.games.flight.R;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import callbacks.ContextCallback;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InterstitialAdManager extends InterstitialAdLoadCallback {
    public final String adUnitId;
    /**
     * Null until a load succeeds, and null again after the ad shows or a load fails; callers must
     * check it before showing.
     */
    public InterstitialAd interstitialAd;
    public int adShowInterval;
    public final Random random = new Random();
    public static InterstitialAdManager instance;

    public InterstitialAdManager(final Activity activity) {
        adUnitId = activity.getString(R.string.admob_interstitial_ad_unit_id);
        // The load runs on the main thread; the half-second delay holds back only its completion.
        Completable.fromAction(new ContextCallback(this, activity))
                .subscribeOn(AndroidSchedulers.mainThread())
                .delay(500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe();
        adShowInterval = 5 + random.nextInt(2-1);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("HackInterstitialAds", loadAdError.getMessage());
        this.interstitialAd = null;
    }
}

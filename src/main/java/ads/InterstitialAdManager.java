package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import free.games.flight.R;

import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import callbacks.ContextCallback;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.operators.completable.CompletableDelay;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class InterstitialAdManager extends InterstitialAdLoadCallback {
    public final String adUnitId;
    public InterstitialAd interstitialAd;
    public int adShowInterval;
    public final Random random = new Random();
    public static InterstitialAdManager instance;

    public InterstitialAdManager(final Activity activity) {
        adUnitId = activity.getString(R.string.admob_interstitial_ad_unit_id);
        // Passes the unit and delay below; 500 with MILLISECONDS is half a second.
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler delayScheduler = Schedulers.computation();
        // Both null checks run before any object is built.
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(delayScheduler, "scheduler is null");
        Scheduler sourceScheduler = AndroidSchedulers.mainThread();
        ContextCallback loadCallback = new ContextCallback(this, activity);
        CompletableFromAction source = new CompletableFromAction(loadCallback);
        // At each level a NullPointerException passes through; any other error is reported and rethrown wrapped in one.
        try {
            CompletableSubscribeOn scheduled = new CompletableSubscribeOn(source, sourceScheduler);
            try {
                CompletableDelay delayed = new CompletableDelay(scheduled, 500L, unit, delayScheduler, false);
                try {
                    delayed.subscribe();
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    RxJavaPlugins.onError(e);
                    // Wrapping lets the constructor rethrow any Throwable without declaring it;
                    // callers must read getCause() for the real error.
                    NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                    wrapped.initCause(e);
                    throw wrapped;
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
                NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                wrapped.initCause(e);
                throw wrapped;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            wrapped.initCause(e);
            throw wrapped;
        }
        // nextInt(2 - 1) is nextInt(1), which is always 0, so the interval is always 5.
        adShowInterval = 5 + random.nextInt(2-1);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        // Set on every load, so each new ad clears itself from interstitialAd once shown.
        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("HackInterstitialAds", loadAdError.getMessage());
        // Clears any older ad; no new load starts here.
        this.interstitialAd = null;
    }
}

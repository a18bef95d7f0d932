/*
 * Keeps one rewarded video ad loaded and republishes earned rewards. getInstance initialises the
 * ads SDK once and creates the single manager, which starts loading straight away. Each load's
 * callback stores the ad and attaches a RewardedCallback. A failed load calls reloadAd, which
 * clears the ad and loads again. Rewards reach rewardItems when this manager is passed as the
 * reward listener.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import free.games.flight.R;

import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RewardedAdManager implements OnUserEarnedRewardListener {
    public RewardedAd rewardedAd;
    /**
     * As a PublishSubject it gives subscribers only the rewards emitted after they subscribe, none
     * earlier.
     */
    public Subject<RewardItem> rewardItems = PublishSubject.create();
    public boolean loading = false;
    public boolean isShowing;
    public static RewardedAdManager instance;

    public static RewardedAdManager getInstance(Context context) {
        // Marks SDK setup as done, so initialize and the request configuration run only on the
        // first call.
        if (AdsSession.instance == null) {
            AdsSession.instance = new AdsSession();
            MobileAds.initialize(context);
            // Registers a fixed list of device ids as test devices for every later ad request.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(new ArrayList<String>(
                            Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB", "459A47743F478DE6E88F9C1B13189225",
                                    "428B3C4987E29F67CF17591EF5696016", "B0D0BB4854E41DD05E4EFD2860F26A0A",
                                    "6E14A5E84A1EDFCC296A8D022CD224D4", "4E123C87B4C01416B3ABEAA1C9083DA2")))
                    .build());
        }
        if (instance == null) {
            instance = new RewardedAdManager();
            instance.loadRewardedAd(context);
        }
        return instance;
    }

    public final void loadRewardedAd(final Context context) {
        Log.d("HackVideoAds", "loadRewardedAd() called with: context = []");
            RewardedAd.load(context, context.getString(R.string.admob_video_ad_unit_id),
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d("HackVideoAds", loadAdError.getMessage());
                            // A failed load starts another load right away through reloadAd.
                            reloadAd(RewardedAdManager.this, context);
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            RewardedAdManager.this.rewardedAd = rewardedAd;
                            rewardedAd.setFullScreenContentCallback(new RewardedCallback(RewardedAdManager.this, context));
                            Log.d("HackVideoAds", "Ad was loaded.");
                        }
                    });
    }

    @Override
    public void onUserEarnedReward(final RewardItem rewardItem) {
        // Emits synchronously to whoever is subscribed to rewardItems at that moment.
        rewardItems.onNext(rewardItem);
    }


    /**
     * Clears the current ad before loading, so rewardedAd stays null until the new load succeeds.
     */
    public static void reloadAd(RewardedAdManager manager, Context context) {

        Log.d("HackVideoAds", "reloadAd() called with: context = []");

        manager.rewardedAd = null;
        manager.loadRewardedAd(context);

    }
}

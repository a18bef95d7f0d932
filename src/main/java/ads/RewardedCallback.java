/*
 * Full-screen callback for a rewarded ad that keeps the next ad coming. Dismissal and a failed
 * show both call reloadAd, which drops the used ad and starts a fresh load. A successful show only
 * logs, leaving rewardedAd set until dismissal.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedCallback extends FullScreenContentCallback {
    public final RewardedAdManager owner;
    public final Context context;

    public RewardedCallback(RewardedAdManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        RewardedAdManager.reloadAd(owner, context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("HackVideoAds", "onAdFailedToShowFullScreenContent() called with: adError = [" + adError + "]");
        RewardedAdManager.reloadAd(owner, context);

    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("HackVideoAds", "onAdShowedFullScreenContent() called");
    }

}

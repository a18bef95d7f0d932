/*
 * Full-screen callback for an interstitial: once the ad is shown it clears the owner's stored ad
 * so it is not shown a second time, while dismissal and show failures are ignored.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback extends FullScreenContentCallback {
    public final InterstitialAdManager owner;

    public InterstitialCallback(InterstitialAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.interstitialAd = null;
    }
}

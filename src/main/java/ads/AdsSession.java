/*
 * Static flag object that RewardedAdManager sets once it has initialised the ads SDK.
 */
package ads;

public class AdsSession {
    public static AdsSession instance = null;
}

// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (play-services-ads): the reward of a
// watched video; the app reads none of its members.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}

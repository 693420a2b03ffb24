/* Stand-in for the Xiaomi ad SDK's reward of a watched video; the game reads nothing of it. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}

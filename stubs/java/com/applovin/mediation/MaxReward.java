/*
 * Stand-in, not the real SDK: the reward handed to onUserRewarded; it carries nothing.
 */
package com.applovin.mediation;

public class MaxReward {
}

/*
 * Stand-in, not the real SDK: callbacks of a banner/MREC view, adding expand and collapse.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}

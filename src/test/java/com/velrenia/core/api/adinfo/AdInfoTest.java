/*
 * Checks how the ad-info classes turn their fields into JSON and when they count as filled. An
 * IronsourceOfmAdInfo either returns the JSON text it was given or builds one from the fields it
 * has. fillData copies tracking values onto it, and toString wraps the built JSON.
 * MaxOfmAdInfo.from maps a MaxAd, or null, into the same shape with mediation id 4.
 */
package com.velrenia.core.api.adinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.ofm_mediation_adapter.ironsource.IronsourceOfmAdInfo;
import com.velrenia.ofm_mediation_adapter.max.MaxOfmAdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    @Test
    public void builtJsonHoldsTheSetFieldsAndAlwaysTheRevenue() throws Exception {
        // Empty strings and a firm id of -1 are left out of the built JSON. The last argument is
        // empty, so the JSON is built from the fields.
        OfmBaseAdInfo info = new IronsourceOfmAdInfo(5, 0, "", "", -1, "net", "", "Banner", "", "");
        JSONObject json = new JSONObject(info.getOriginJsonString());
        assertTrue(info.hasFillData());
        // A revenue of 0 is still written, unlike the unset text fields, and it still counts as
        // fill data.
        assertEquals(0, json.getDouble("publisher_revenue"), 0);
        assertEquals("net", json.getString("network_firm_name"));
        assertEquals(5, json.getInt("mediation_id"));
        assertFalse(json.has("country") || json.has("currency") || json.has("network_firm_id"));

        // A non-empty last argument is returned unchanged as the origin JSON, and nothing is built
        // from the other fields.
        assertEquals("{\"given\":1}", new IronsourceOfmAdInfo(5, 1, "", "", 1, "", "", "", "", "{\"given\":1}").getOriginJsonString());
        // A NaN revenue gives no fill data, while the 0 above did.
        assertFalse(new IronsourceOfmAdInfo(5, Double.NaN, "", "", 1, "", "", "", "", "").hasFillData());
    }

    @Test
    public void fillDataTakesThePlacementsAndOnlyAMissingFormat() throws Exception {
        OfmAdTrackingInfo tracking = new OfmAdTrackingInfo("ofm_placement", "plid", "3", 5);
        // from(null) gives an empty info rather than null, and fillData returns the same object.
        IronsourceOfmAdInfo empty = IronsourceOfmAdInfo.from(null);
        assertFalse(empty.hasFillData());
        assertSame(empty, empty.fillData(tracking));
        assertEquals("ofm_placement", empty.getOfmPlacementId());
        assertEquals("plid", empty.getMediationPlacementId());
        // The info had no format, so it takes one from the tracking code "3", which gives
        // "Interstitial".
        assertEquals("Interstitial", empty.getOfmAdFormat());
        assertFalse(new JSONObject(empty.toString()).has("publisher_revenue"));

        IronsourceOfmAdInfo banner = new IronsourceOfmAdInfo(5, 0.5, "", "", 1, "", "", "Banner", "", "");
        // A null tracking info is ignored rather than throwing, so the placement ids stay null.
        banner.fillData(null);
        assertEquals(null, banner.getOfmPlacementId());
        banner.fillData(tracking);
        // A format that is already set is kept: the tracking code "3" does not replace "Banner".
        assertEquals("Banner", banner.getOfmAdFormat());
        JSONObject json = new JSONObject(banner.toString());
        assertEquals(0.5, json.getDouble("publisher_revenue"), 0);
        // toString nests the origin JSON text under "ilrd" beside the revenue.
        assertEquals(banner.getOriginJsonString(), json.getString("ilrd"));
    }

    @Test
    public void maxAdInfoMapsTheMaxAd() throws Exception {
        MaxOfmAdInfo none = MaxOfmAdInfo.from(null);
        assertEquals(4, none.getMediationId());
        assertFalse(none.hasFillData());

        MaxAd ad = new MaxAd("unit", MaxAdFormat.REWARDED);
        MaxOfmAdInfo info = MaxOfmAdInfo.from(ad);
        // MaxAdFormat.REWARDED maps to "RewardedVideo", and the currency comes out as "USD".
        assertEquals("RewardedVideo", info.getOfmAdFormat());
        assertEquals("USD", info.getCurrency());
        assertEquals(ad.getNetworkName(), info.getNetworkFirmName());
        JSONObject json = new JSONObject(info.getOriginJsonString());
        assertEquals("unit", json.getString("mediation_placement_id"));
        assertEquals(ad.getCreativeId(), json.getString("creative_id"));
        assertFalse(json.has("network_firm_id"));
        // A format with no mapping, MREC here, gives an empty format rather than null.
        assertEquals("", MaxOfmAdInfo.from(new MaxAd("unit", MaxAdFormat.MREC)).getOfmAdFormat());
    }
}

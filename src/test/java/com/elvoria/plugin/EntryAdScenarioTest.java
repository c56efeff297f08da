/*
 * Checks what ELVORIAProxy.entryAdScenario logs on the ATSDK tag. Codes 1 and 3 each log a call
 * carrying the plid from pl_info for the reward video and interstitial placements, and code 2 logs
 * nothing. After the SDK is initialised again under another app's config, code 1 logs nothing
 * more.
 */
package com.elvoria.plugin;

import static org.junit.Assert.assertEquals;

import com.velrenia.core.api.OfmSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EntryAdScenarioTest {

    @Test
    public void scenarioGetsTheConfigsPlidForRewardVideoAndInterstitialOfTopOnOnly() throws Exception {
        ELVORIAActivity activity = new Recorder().launch();
        JSONObject plInfo = new JSONObject(OfmSDK.getCurrentMediationConfig()).getJSONObject("pl_info");

        ELVORIAProxy.entryAdScenario(1);
        ELVORIAProxy.entryAdScenario(3);
        // Code 2 is called too but must add no line, so only two lines are expected.
        ELVORIAProxy.entryAdScenario(2);
        assertEquals(Arrays.asList(
                "entryAdScenario: placementId=" + plInfo.getJSONObject(ELVORIAProxy.REWARD_VIDEO_PLACEMENT_ID).getString("plid") + ", scenarioId=",
                "entryAdScenario: placementId=" + plInfo.getJSONObject(ELVORIAProxy.INTERSTITIAL_PLACEMENT_ID).getString("plid") + ", scenarioId="),
                scenarioCalls());

        // Initialises the SDK again under a different app id and key, which replaces the config in
        // force.
        OfmSDK.initSDK(activity, "max_app", "max_key", null, null);
        Recorder.idle(0);
        ELVORIAProxy.entryAdScenario(1);
        assertEquals(2, scenarioCalls().size());
    }

    private static java.util.List<String> scenarioCalls() {
        // Keeps only the ATSDK log lines that start with entryAdScenario, in log order.
        return Arrays.stream(Recorder.logs("ATSDK").split("\n")).filter(line -> line.startsWith("entryAdScenario")).collect(Collectors.toList());
    }
}

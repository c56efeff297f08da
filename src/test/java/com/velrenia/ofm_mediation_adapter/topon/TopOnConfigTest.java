/*
 * Checks that TopOnConfig.parseLocalData reads key_width and key_height separately. Each falls
 * back to its own default, the 1080 and -2 passed in, when its value is absent, unparsable or 0.
 */
package com.velrenia.ofm_mediation_adapter.topon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TopOnConfigTest {

    @Test
    public void eachDimensionFallsBackToItsDefaultOnItsOwn() {
        TopOnConfig config = new TopOnConfig();
        Map<String, Object> extras = new HashMap<>();
        extras.put("key_width", "320");
        extras.put("key_height", "abc");
        // The string "320" is parsed but "abc" is not, so only the height takes its default.
        config.parseLocalData(extras, 1080, -2);
        assertEquals(320, config.mWidth);
        assertEquals(-2, config.mHeight);

        extras.put("key_width", 0);
        extras.put("key_height", 250);
        config.parseLocalData(extras, 1080, -2);
        assertEquals(1080, config.mWidth);
        assertEquals(250, config.mHeight);

        // An empty map gives both defaults, so no value is kept from the call before.
        config.parseLocalData(new HashMap<String, Object>(), 1080, -2);
        assertEquals(1080, config.mWidth);
        assertEquals(-2, config.mHeight);
    }
}

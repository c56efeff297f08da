/*
 * Checks SdkSettings in three areas. It covers the info map and the three privacy switches, and
 * the UP id kept in shared preferences. It also covers the count of days since the first init,
 * which must follow calendar days in the default time zone, across a daylight saving change too.
 * Before each test the application context is registered with OfmContext, since the settings
 * objects are built without one.
 */
package com.velrenia.core.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velrenia.core.common.storage.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SdkSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setContext() {
        OfmContext.getInstance().setAppInfo(context, "app", "key");
    }

    @Test
    public void infoIsReplacedWholeAndSwitchesAreKeptByName() {
        SdkSettings settings = new SdkSettings();
        Map<String, Object> info = new HashMap<>();
        info.put("channel", "store");
        info.put("user_id", 7);
        settings.setInfo(info);
        assertEquals("store", settings.getChannel());
        // A non-string value is read back as text, so the integer 7 gives "7"; a key never set
        // gives "".
        assertEquals("7", settings.getUserId());
        assertEquals("", settings.getSubChannel());
        settings.setInfo(null);
        // Setting null clears the map rather than keeping the old entries.
        assertTrue(settings.getInfo().isEmpty());

        settings.setGdprSwitch(true);
        settings.setCoppaSwitch(false);
        settings.setCcpaSwitch(true);
        Map<String, Object> switches = new HashMap<>();
        switches.put("app_gdpr_switch", true);
        switches.put("app_coppa_switch", false);
        switches.put("app_ccpa_switch", true);
        // Each switch is reported under its own app_..._switch key with the value last set.
        assertEquals(switches, settings.getSwitches());
    }

    @Test
    public void upIdIsStoredAndReadBack() {
        new SdkSettings().setUpId("up-1");
        // The id lands in the "anythink_sdk" preferences file under "UP_ID", so a new SdkSettings
        // reads it back.
        assertEquals("up-1", SpHelper.getString(context, "anythink_sdk", "UP_ID", ""));
        assertEquals("up-1", new SdkSettings().getUpId());
    }

    @Test
    public void initDaysCountCalendarDaysFromTheFirstInit() {
        SdkSettings settings = new SdkSettings();
        settings.refreshInitDays();
        long firstInit = settings.getInitTime();
        settings.refreshInitDays();
        assertEquals(1, settings.getDaysSinceInit());
        // Only the first refresh stores the init time, and the same day counts as day 1.
        assertEquals(firstInit, settings.getInitTime());

        Calendar lastNight = Calendar.getInstance();
        lastNight.set(Calendar.HOUR_OF_DAY, 0);
        lastNight.add(Calendar.HOUR_OF_DAY, -1);
        // Midnight today minus one hour is 23:xx yesterday, with the current minutes kept. At
        // 10:15, for example, that is 23:15, only eleven hours back, but it falls on the previous
        // calendar day, so the count is 2.
        SpHelper.putLong(context, Constants.SP_FILE_NAME, "OFM_INIT_TIME", lastNight.getTimeInMillis());
        settings.refreshInitDays();
        assertEquals(2, settings.getDaysSinceInit());
    }

    @Test
    public void initDaysCountWholeDaysAcrossADaylightSavingChange() {
        TimeZone original = TimeZone.getDefault();
        // A zone in daylight saving time now; the first init is on its last day of standard time.
        TimeZone zone = TimeZone.getTimeZone("America/New_York");
        if (!zone.inDaylightTime(new Date())) {
            zone = TimeZone.getTimeZone("Australia/Sydney");
        }
        TimeZone.setDefault(zone);
        try {
            Calendar init = Calendar.getInstance(zone);
            int days = 1;
            // Steps back one day at a time until that time of day falls outside daylight saving.
            // If it takes three steps, days is 4, and the span includes the 23-hour day of the
            // switch.
            while (zone.inDaylightTime(init.getTime())) {
                init.add(Calendar.DATE, -1);
                days++;
            }
            SpHelper.putLong(context, Constants.SP_FILE_NAME, "OFM_INIT_TIME", init.getTimeInMillis());
            SdkSettings settings = new SdkSettings();
            settings.refreshInitDays();
            assertEquals(days, settings.getDaysSinceInit());
        } finally {
            // The default zone is global to the JVM, so it is put back even when an assertion
            // fails.
            TimeZone.setDefault(original);
        }
    }
}

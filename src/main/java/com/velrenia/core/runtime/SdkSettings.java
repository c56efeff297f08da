/*
 * Keeps SDK-wide settings in memory and persists a few of them through SpHelper. Privacy switches
 * and app-supplied info live in concurrent maps that callers can reach directly. An enabled-key
 * set is guarded by the object's lock, and three strings are read lazily from shared preferences
 * and written through on set. refreshInitDays reads or stores the first-init timestamp and derives
 * a day count, so getInitTime and getDaysSinceInit return 0 until it has run.
 */
package com.velrenia.core.runtime;

import android.text.TextUtils;

import com.velrenia.core.common.storage.SpHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkSettings {

    private ConcurrentHashMap<String, Object> info;
    private long initTime;
    private long daysSinceInit;
    private ConcurrentHashMap<String, Object> switches;
    private Map<String, Boolean> enabledKeys;
    private String upId;
    private String excSys;
    private String excBk;

    public SdkSettings() {
        this.initTime = 0L;
        this.daysSinceInit = 0L;
        this.info = new ConcurrentHashMap<String, Object>();
        // Holds only the three privacy switches set below, keyed by name with Boolean values.
        this.switches = new ConcurrentHashMap<String, Object>(5);
    }
    public final void setGdprSwitch(final boolean enabled) {
        this.switches.put("app_gdpr_switch", enabled);
    }
    public final void setCoppaSwitch(final boolean enabled) {
        this.switches.put("app_coppa_switch", enabled);
    }
    public final void setCcpaSwitch(final boolean enabled) {
        this.switches.put("app_ccpa_switch", enabled);
    }
    /**
     * Returns the live map, so changes the caller makes are seen here too.
     */
    public final ConcurrentHashMap<String, Object> getSwitches() {
        return this.switches;
    }
    public final ConcurrentHashMap<String, Object> getInfo() {
        return this.info;
    }
    /**
     * Replaces the whole info map in place, and a null map just clears it. putAll throws on a null
     * key or value, since ConcurrentHashMap rejects them.
     */
    public final void setInfo(final Map<String, Object> map) {
        this.info.clear();
        if (map != null) {
            this.info.putAll(map);
        }
    }
    /**
     * Returns an empty string rather than null when the key is absent; any other value is turned
     * into text with toString. The two getters below follow the same rule.
     */
    public final String getChannel() {
        final Object value = this.info.get("channel");
        if (value != null) {
            return value.toString();
        }
        return "";
    }
    public final String getSubChannel() {
        final Object value = this.info.get("sub_channel");
        if (value != null) {
            return value.toString();
        }
        return "";
    }
    public final String getUserId() {
        final Object value = this.info.get("user_id");
        if (value != null) {
            return value.toString();
        }
        return "";
    }
    /**
     * Replaces the set rather than editing it, and duplicate keys collapse into one entry. A null
     * array clears it, so isKeyEnabled then returns false for every key.
     */
    private synchronized void setEnabledKeys(final String... array) {
        if (array != null) {
            this.enabledKeys = new HashMap<String, Boolean>();
            for (int length = array.length, i = 0; i < length; ++i) {
                this.enabledKeys.put(array[i], true);
            }
        } else {
            this.enabledKeys = null;
        }
    }
    public final synchronized boolean isKeyEnabled(final String key) {
        return this.enabledKeys != null && this.enabledKeys.containsKey(key);
    }
    /**
     * Returns null, not an empty array, when no set exists or it holds no keys.
     */
    private synchronized String[] getEnabledKeys() {
        String[] array = null;
        if (this.enabledKeys != null) {
            final Set<String> keySet = this.enabledKeys.keySet();
            final int size = keySet.size();
            if (size > 0) {
                array = new String[size];
                keySet.toArray(array);
            }
        }
        return array;
    }
    /**
     * An empty cached value triggers a storage read on each call, so an id stored as empty is
     * re-read every time. The two getters below behave the same way.
     */
    public final String getUpId() {
        if (TextUtils.isEmpty(this.upId)) {
            this.upId = SpHelper.getString(OfmContext.getInstance().getContext(), "anythink_sdk", "UP_ID", "");
        }
        return this.upId;
    }
    public final void setUpId(final String upId) {
        SpHelper.putString(OfmContext.getInstance().getContext(), "anythink_sdk", "UP_ID", upId);
        this.upId = upId;
    }
    public final String getExcSys() {
        if (TextUtils.isEmpty(this.excSys)) {
            this.excSys = SpHelper.getString(OfmContext.getInstance().getContext(), "exc_log", "exc_sys", "");
        }
        return this.excSys;
    }
    public final void setExcSys(final String excSys) {
        this.excSys = excSys;
        SpHelper.putString(OfmContext.getInstance().getContext(), "exc_log", "exc_sys", excSys);
    }
    public final String getExcBk() {
        if (TextUtils.isEmpty(this.excBk)) {
            this.excBk = SpHelper.getString(OfmContext.getInstance().getContext(), "exc_log", "exc_bk", "");
        }
        return this.excBk;
    }
    public final void setExcBk(final String excBk) {
        this.excBk = excBk;
        SpHelper.putString(OfmContext.getInstance().getContext(), "exc_log", "exc_bk", excBk);
    }
    public final void refreshInitDays() {
        final long currentTimeMillis = System.currentTimeMillis();
        // The stored timestamp is read on every call and written only when it is 0, so the first
        // init time persists across launches.
        this.initTime = SpHelper.getLong(OfmContext.getInstance().getContext(), Constants.SP_FILE_NAME, "OFM_INIT_TIME", 0L);
        if (this.initTime == 0L) {
            this.initTime = currentTimeMillis;
            SpHelper.putLong(OfmContext.getInstance().getContext(), Constants.SP_FILE_NAME, "OFM_INIT_TIME", this.initTime);
        }
        // Counts calendar days, the first day being day 1. Rounded, as a day with a daylight-saving
        // change is an hour shorter or longer.
        this.daysSinceInit = Math.round((startOfDay(currentTimeMillis) - startOfDay(this.initTime)) / 86400000.0d) + 1L;
    }
    public final long getDaysSinceInit() {
        return this.daysSinceInit;
    }
    public final long getInitTime() {
        return this.initTime;
    }
    /**
     * Midnight in the default time zone for the given instant, built with the Date year/month/day
     * constructor. For example, init at 23:00 and a call at 01:00 the next day differ by one day
     * between midnights, so daysSinceInit is 2.
     */
    private static long startOfDay(long time) {
        final Date date = new Date(time);
        return new Date(date.getYear(), date.getMonth(), date.getDate()).getTime();
    }
}

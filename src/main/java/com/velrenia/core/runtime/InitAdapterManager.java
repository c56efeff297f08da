/*
 * A single process-wide registry that maps each mediation id, given as text, to its init adapter.
 * Init code stores an adapter once, and later lookups get the same object.
 */
package com.velrenia.core.runtime;

import com.velrenia.mediation.OfmBaseInitAdapter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The init adapter of each mediation, keyed by the mediation id as text.
 */
public final class InitAdapterManager {
    private static final InitAdapterManager sInstance = new InitAdapterManager();
    /**
     * ConcurrentHashMap lets threads put and get without locking. It rejects null keys and values,
     * so a null id or adapter throws NullPointerException.
     */
    private final ConcurrentHashMap<String, OfmBaseInitAdapter> mInitAdapters = new ConcurrentHashMap<>();

    private InitAdapterManager() {
    }

    public static InitAdapterManager getInstance() {
        return sInstance;
    }

    public OfmBaseInitAdapter getInitAdapter(String mediationId) {
        // Returns null when no adapter was put under this id.
        return mInitAdapters.get(mediationId);
    }

    public void putInitAdapter(String mediationId, OfmBaseInitAdapter initAdapter) {
        // A second put under the same id replaces the earlier adapter.
        mInitAdapters.put(mediationId, initAdapter);
    }
}

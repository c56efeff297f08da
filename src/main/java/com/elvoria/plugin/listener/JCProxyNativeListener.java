package com.elvoria.plugin.listener;

/**
 * The game's native ad callbacks; native ads are not served yet, so nothing is called on it.
 */
public interface JCProxyNativeListener {
}

/*
 * Stand-in, not the real SDK: an empty type passed to download-confirm callbacks.
 */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}

/*
 * Stand-in, not the real Unity engine: only holds the current activity.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}

/*
 * Unity player activity that closes duplicate launches and, on the first real launch, starts the
 * ad SDK through ELVORIAProxy.
 */
package com.elvoria.plugin;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class ELVORIAActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Either check finishes this instance before initSDK runs, so only a task-root launch
        // without FLAG_ACTIVITY_BROUGHT_TO_FRONT starts the SDK.
        if (!isTaskRoot()) {
            MsgTools.pirntMsg("onCreate with !isTaskRoot");
            finish();
            return;
        }
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            MsgTools.pirntMsg("onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            finish();
            return;
        }

        MsgTools.pirntMsg("ELVORIAActivity----> onCreate");

        ELVORIAProxy.initSDK(this);
    }
}

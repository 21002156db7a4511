/*
 * Stand-in for Google Play Services' TaskParams (play-services-gcm, not served here): the extras of
 * a task handed to GcmTaskService.onRunTask.
 */
package com.google.android.gms.gcm;

import android.os.Bundle;

public class TaskParams {

    private final Bundle mExtras;

    public TaskParams(Bundle extras) {
        mExtras = extras;
    }

    public Bundle getExtras() {
        return mExtras;
    }
}

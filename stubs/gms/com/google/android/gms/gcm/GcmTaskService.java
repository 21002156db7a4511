/*
 * Stand-in for Google Play Services' GcmTaskService (com.google.android.gms:play-services-gcm, not
 * served here). The job queue's GcmJobSchedulerService, which MyGcmJobService extends on Android
 * before API 21, is built on it. A plain service that runs no tasks of its own.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Lets the GCM-based scheduler wake the app's single shared job manager from SimiManager.
 */
package com.obvofen.customize.offline.services;

import android.support.annotation.NonNull;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.obvofen.core.base.manager.SimiManager;

public class MyGcmJobService extends GcmJobSchedulerService {

    @NonNull
    @Override
    protected JobManager getJobManager() {
        return SimiManager.getInstance().getJobManager();
    }
}

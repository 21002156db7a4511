package com.obvofen.customize.offline.services;

import android.support.annotation.NonNull;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.obvofen.core.base.manager.SimiManager;

/**
 * Gives the framework job scheduler the same shared job manager.
 */
public class MyJobService extends FrameworkJobSchedulerService {
    @NonNull
    @Override
    protected JobManager getJobManager() {
        return SimiManager.getInstance().getJobManager();
    }
}

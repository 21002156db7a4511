/*
 * Base class for the offline jobs, giving each one a database handle and a string key that marks
 * the job as in progress in a job table. registerJob adds a row for the key if none exists and
 * reports whether it did; unregisterJob deletes that row. Subclasses choose their key through
 * getJobKey, which by default hashes the tag.
 */
package com.obvofen.customize.offline.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.offline.database.SimiDatabase;
import com.obvofen.customize.offline.database.entity.SimiJob;

public abstract class SCJob extends Job {

    protected SimiDatabase mDB;
    protected String mTagJob;

    public SCJob(Params params) {
        super(params);
        // A current activity must exist when any job is constructed, because the database handle
        // is taken from its application context.
        mDB = SimiDatabase.getInstance(SimiManager.getInstance().getCurrentActivity().getApplicationContext());
    }

    protected String getJobKey() {
        return Utils.md5(mTagJob);
    }

    protected boolean registerJob() {
        String key_job = getJobKey();
        // register
        SimiJob job = mDB.jobDao().getJobWithKey(key_job);
        // Returning false means a row for this key is already present, so callers skip their work.
        if (job == null) {
            job = new SimiJob();
            job.key_job = key_job;
            job.status = 1;
            mDB.jobDao().add(job);

            return true;
        }
        return false;
    }

    protected void unregisterJob() {
        String key_job = getJobKey();
        SimiJob myJob = mDB.jobDao().getJobWithKey(key_job);
        if (myJob != null && myJob.key_job.equals(key_job)) {
            mDB.jobDao().delete(myJob);
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        Log.e(getClass().getName(), "onCancel " + mTagJob + (throwable != null ? throwable.getMessage() : null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        Log.e(getClass().getName(), "shouldReRunOnThrowable" + mTagJob + throwable.getMessage());
        // By default a thrown error cancels the job with no retry; CatalogJob overrides this to
        // retry.
        return RetryConstraint.CANCEL;
    }
}

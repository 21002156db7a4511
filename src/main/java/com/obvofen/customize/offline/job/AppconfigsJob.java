/*
 * Stores one app-config record in the local database as a background job, at medium priority in
 * the app-config group and without needing network. When the config is non-null, it updates if the
 * table already holds any row and inserts otherwise. Any thrown error cancels the job instead of
 * retrying it.
 */
package com.obvofen.customize.offline.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.obvofen.customize.offline.database.entity.Appconfigs;

import java.util.List;

public class AppconfigsJob extends SCJob {

    protected Appconfigs mAppConfig;

    public AppconfigsJob(Appconfigs appconfigs) {
        super(new Params(JobConstant.PRIORITY_MEDIUM).setGroupId(JobConstant.APPCONFIGS_JOB_GROUP));

        this.mAppConfig = appconfigs;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Save appconfigs
        if (mAppConfig != null) {
            List<Appconfigs> listAppconfigs = mDB.appconfigsDao().fetchAll();
            // A non-empty table means a row is already present, so it is updated rather than
            // joined by a second copy; a null list counts as empty.
            if (listAppconfigs != null && listAppconfigs.size() > 0) {
                mDB.appconfigsDao().update(mAppConfig);
            } else {
                mDB.appconfigsDao().add(mAppConfig);
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}

/*
 * Saves one store view in the local database when it is non-null. It updates when the table holds
 * any row, and inserts when the table is empty or the lookup returns null. The job runs at medium
 * priority in the store view group without needing network, and a thrown error falls back to the
 * base class, which logs it and cancels.
 */
package com.obvofen.customize.offline.job;

import com.birbit.android.jobqueue.Params;
import com.obvofen.customize.offline.database.entity.Storeview;

import java.util.List;

public class StoreviewSaveJob extends SCJob {

    protected Storeview mStoreview;

    public StoreviewSaveJob(Storeview storeview) {
        super(new Params(JobConstant.PRIORITY_MEDIUM).setGroupId(JobConstant.STOREVIEW_JOB_GROUP));

        this.mStoreview = storeview;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        if (mStoreview != null) {
            List<Storeview> listStoreviews = mDB.storeviewDao().fetchAll();
            if (listStoreviews != null && listStoreviews.size() > 0) {
                mDB.storeviewDao().update(mStoreview);
            } else {
                mDB.storeviewDao().add(mStoreview);
            }
        }
    }
}

/*
 * Writes one converted category into the local database, guarded by the job table. registerJob
 * must record the key md5("category" + id) before the insert-or-update, and unregisterJob frees it
 * afterwards. If the key is already recorded, or the category is null, the job does nothing.
 */
package com.obvofen.customize.offline.job;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.offline.database.entity.Category;

public class CategorySaveJob extends SCJob {

    protected Category mCategory;

    public CategorySaveJob(Category category) {
        super(new Params(JobConstant.PRIORITY_MEDIUM).setGroupId(JobConstant.CATEGORY_JOB_GROUP));

        this.mCategory = category;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        if (mCategory == null) {
            return;
        }

        if (registerJob()) {
            Log.e("CategorySaveJob", " CATEgoRY SAVE " + mCategory.category_id);

            // Save to db
            if (mDB.categoryDao().getCategoryWithId(mCategory.category_id) == null) {
                mDB.categoryDao().add(mCategory);
            } else {
                mDB.categoryDao().update(mCategory);
            }

            // unregister
            this.unregisterJob();
        }
    }

    @Override
    protected String getJobKey() {
        String category_id = mCategory.category_id;
        return Utils.md5("category" + category_id);
    }
}

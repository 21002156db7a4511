/*
 * Fetches one category from the server by id and turns each returned entity into a CategorySaveJob
 * queued in the background, so the database write happens in a separate job. onRun needs a
 * non-blank id. If the id is blank, the request fails or a conversion throws, the job frees its
 * key in the job table. The job needs network and runs at medium priority in the category group,
 * which it shares with CategorySaveJob.
 */
package com.obvofen.customize.offline.job;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.catalog.category.model.CategoryModel;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.offline.database.entity.Category;
import com.obvofen.customize.offline.database.utils.Convert;

public class JobSyncCategory extends SCJob {

    protected String mCategoryId;

    public JobSyncCategory(String category_id) {
        super(new Params(JobConstant.PRIORITY_MEDIUM).setGroupId(JobConstant.CATEGORY_JOB_GROUP).requireNetwork());

        this.mCategoryId = category_id;
        // With the id, this tag forms the key md5("category" + id), the same string
        // CategorySaveJob hashes. A sync job and the save job for a category with the same id
        // therefore share one job-table entry.
        this.mTagJob = "category";
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        if (Utils.validateString(mCategoryId)) {
            CategoryModel model = new CategoryModel();
            // The category id is appended to the model's request URL.
            model.addDataExtendURL(mCategoryId);
            model.setSuccessListener(new ModelSuccessCallBack() {
                @Override
                public void onSuccess(SimiCollection collection) {
                    if (collection != null && collection.getCollection().size() > 0) {
                        for (int i = 0; i < collection.getCollection().size(); i++) {
                            CategoryEntity mCategory = (CategoryEntity) collection.getCollection().get(i);
                            if (mCategoryId.equals("4")) {
                                Log.e("JobSyncCategory", mCategory.getJSONObject().toString());
                            }
                            saveCategoryToDB(mCategory);
                        }
                    }
                }
            });
            model.setFailListener(new ModelFailCallBack() {
                @Override
                public void onErrorListener(SimiError error) {
                    unregisterJob();
                }
            });
            model.request();
        } else {
           unregisterJob();
        }
    }

    protected void saveCategoryToDB(CategoryEntity mCategory) {
        if (mCategory != null) {
            Convert convert = new Convert();
            try {
                // convert
                Category category = convert.parseCategory(mCategory.getJSONObject());
                if (mCategoryId.equals("4")) {
                    Log.e("JobSyncCategory", "CAT ID " + category.category_id);
                }

                // Put to queue
                CategorySaveJob job = new CategorySaveJob(category);
                // The write is handed to the queue instead of being done here; CategorySaveJob
                // records its own key and skips the write when that key is already present.
                SimiManager.getInstance().getJobManager().addJobInBackground(job);
            } catch (Exception ex) {
                Log.e("JobSyncCategory", " saveCategoryToDB Exception " + ex.getMessage());
                // A conversion error frees this job's key, but the loop in onSuccess still moves
                // on to the next entity.
                unregisterJob();
            }
        }
    }

    @Override
    protected String getJobKey() {
        return Utils.md5(mTagJob + mCategoryId);
    }
}

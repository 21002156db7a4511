/*
 * Fetches the server's categories with their updated_at stamps and queues a per-category sync job
 * for each one that is not stored locally or whose stamp differs. onRun requests the
 * sync_categories endpoint through a SimiModel. Its success callback copies the returned array
 * into a list for saveCategoryJob, which looks each id up through mDB's category DAO and adds
 * JobSyncCategory jobs to the shared job manager. A request failure calls unregisterJob.
 */
package com.obvofen.customize.offline.job;

import android.support.annotation.NonNull;
import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.offline.database.entity.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncCategoriesJob extends SCJob {

    public SyncCategoriesJob() {
        // High priority and in the category job group, so the queue runs jobs of that group one
        // after another and holds them until a network connection is available.
        super(new Params(JobConstant.PRIORITY_HIGH).setGroupId(JobConstant.CATEGORY_JOB_GROUP).requireNetwork());
        mTagJob = "category";
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        SimiModel model = new SimiModel();
        model.addDataExtendURL("simiconnector/rest/v2/sync_categories");
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // The parsed body is read from the model, not from the collection argument. A body
                // without sync_categories, or with an empty array, ends here without queuing jobs
                // or calling unregisterJob.
                JSONObject json = model.getDataJSON();
                if (json != null && json.has("sync_categories")) {
                    try {
                        JSONArray array = json.getJSONArray("sync_categories");
                        if (array != null && array.length() > 0) {
                            ArrayList<JSONObject> mListCategoryIds = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json_item = array.getJSONObject(i);
                                mListCategoryIds.add(json_item);
                            }
                            saveCategoryJob(mListCategoryIds);
                        }

                    } catch (JSONException e) {
                        // A malformed array or item aborts the whole batch, so no category from
                        // this response is queued.
                        e.printStackTrace();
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
    }

    // Queues a sync job for every category that is missing locally or whose updated_at changed.
    protected void saveCategoryJob(ArrayList<JSONObject> mListCategoryIds) {
        if (mListCategoryIds.size() > 0) {
            for (int i = 0; i < mListCategoryIds.size(); i++) {
                JSONObject json = mListCategoryIds.get(i);
                // Missing keys leave these empty-string defaults, which are then used for the
                // lookup and the comparison.
                String category_id = "";
                try {
                    String updated_at = "";
                    if (json.has("entity_id")) {
                        category_id = json.getString("entity_id");
                    }
                    if (json.has("updated_at")) {
                        updated_at = json.getString("updated_at");
                    }
                    // The stored row decides the case. No row, a stamp rejected by
                    // Utils.validateString, or a stamp unequal to the server's each queue a
                    // JobSyncCategory, and an equal stamp queues nothing: stored A with server A
                    // is skipped, stored A with server B is queued.
                    Category category = mDB.categoryDao().getCategoryWithId(category_id);
                    if (category == null) {
                        JobSyncCategory syncCategory = new JobSyncCategory(category_id);
                        SimiManager.getInstance().getJobManager().addJobInBackground(syncCategory);
                    } else {
                        Log.e("SyncCategoriesJob" + category_id, "Old updated_at " + category.updated_at + " NEW OLD UPDATED " + updated_at);
                        if (Utils.validateString(category.updated_at)) {
                            if (!category.updated_at.equals(updated_at)) {
                                Log.e("SyncCategoriesJob", " CATEGORY ID " + category_id);
                                JobSyncCategory syncCategory = new JobSyncCategory(category_id);
                                SimiManager.getInstance().getJobManager().addJobInBackground(syncCategory);
                            }
                        } else {
                            JobSyncCategory syncCategory = new JobSyncCategory(category_id);
                            SimiManager.getInstance().getJobManager().addJobInBackground(syncCategory);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        } else {
            unregisterJob();
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Every throwable asks the queue to run the job again; runCount and maxRunCount are not
        // consulted here.
        return RetryConstraint.RETRY;
    }
}

/*
 * Compares the server's product list against the local product table and queues a JobSyncProduct
 * for each product that is absent or whose updated_at differs. onRun requests the sync_products
 * endpoint with a limit parameter of 100. A non-empty result array is copied into a list and
 * passed to saveProductJob, which queries mDB's product DAO per id and adds jobs to the shared job
 * manager. A failed request calls unregisterJob.
 */
package com.obvofen.customize.offline.job;

import android.support.annotation.NonNull;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.offline.database.entity.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncProductsJob extends SCJob {

    public SyncProductsJob() {
        // High priority and in the product job group, so the queue serialises these jobs and runs
        // them only while a network connection is available.
        super(new Params(JobConstant.PRIORITY_HIGH).setGroupId(JobConstant.PRODUCT_JOB_GROUP).requireNetwork());
        mTagJob = "product";
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        SimiModel model = new SimiModel();
        model.addDataExtendURL("simiconnector/rest/v2/sync_products");
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // Without sync_products or with an empty array, nothing is queued and
                // unregisterJob is not called.
                JSONObject json = model.getDataJSON();
                if (json != null && json.has("sync_products")) {
                    try {
                        JSONArray array = json.getJSONArray("sync_products");
                        if(array != null && array.length() > 0){
                            ArrayList<JSONObject> mListProductIds = new ArrayList<>();
                            for(int i = 0; i < array.length() ; i++){
                                JSONObject json_item = array.getJSONObject(i);
                                mListProductIds.add(json_item);
                            }

                            saveProductJob(mListProductIds);
                        }
                    } catch (JSONException e) {
                        // One malformed item drops the whole batch, because saveProductJob is
                        // never reached.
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
        // Only the products in this single limited response are compared; this method requests no
        // further pages.
        model.addLimitDataParameter("100");
        model.request();
    }

    // Queues a sync job for every product that is missing locally or whose updated_at changed.
    protected void saveProductJob(ArrayList<JSONObject> mListProductIds) {
        if(mListProductIds.size() > 0) {
            for (int i = 0; i < mListProductIds.size(); i++) {
                JSONObject json = mListProductIds.get(i);
                String product_id = "";
                try {
                    String updated_at = "";
                    // An absent entity_id or updated_at keeps the empty-string default for the
                    // lookup and comparison.
                    if (json.has("entity_id")) {
                        product_id = json.getString("entity_id");
                    }
                    if (json.has("updated_at")) {
                        updated_at = json.getString("updated_at");
                    }
                    Product product = mDB.productDao().getProductWithId(product_id);
                    // A missing row, a stored stamp that Utils.validateString rejects, or a
                    // differing stamp each queue a sync; matching stamps queue nothing.
                    if (product == null) {
                        JobSyncProduct syncProduct = new JobSyncProduct(product_id);
                        SimiManager.getInstance().getJobManager().addJobInBackground(syncProduct);
                    } else {
                        if(Utils.validateString(product.updated_at)) {
                            if (!product.updated_at.equals(updated_at)) {
                                JobSyncProduct syncProduct = new JobSyncProduct(product_id);
                                SimiManager.getInstance().getJobManager().addJobInBackground(syncProduct);
                            }
                        } else {
                            JobSyncProduct syncProduct = new JobSyncProduct(product_id);
                            SimiManager.getInstance().getJobManager().addJobInBackground(syncProduct);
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
        // Any throwable requests another run, whatever the run count.
        return RetryConstraint.RETRY;
    }
}

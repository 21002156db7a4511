/*
 * Downloads the category-to-product link list from the server and writes each link into the local
 * catalog table. onRun builds a model for the sync endpoint, sets the callbacks and sends the
 * request. The success callback takes the "sync_categoryproducts" array out of the response JSON
 * and passes its items to addCatalogToDB, which inserts new pairs and updates stored ones. The job
 * needs network, runs at high priority in the catalog group and is run again when it throws.
 */
package com.obvofen.customize.offline.job;

import android.support.annotation.NonNull;
import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.offline.database.entity.Catalog;
import com.obvofen.customize.offline.database.utils.Convert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogJob extends SCJob {

    public CatalogJob() {
        super(new Params(JobConstant.PRIORITY_HIGH).setGroupId(JobConstant.CATALOG_JOB_GROUP).requireNetwork());

        // getJobKey is not overridden, so the key is the hash of this tag alone and is the same
        // for every CatalogJob.
        this.mTagJob = "catalog";
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        final SimiModel model = new SimiModel();
        model.addDataExtendURL("simiconnector/rest/v2/sync_categoryproducts");
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                JSONObject json = model.getDataJSON();
                Log.e("CatalogJob", " JSON " + json);
                if (json != null) {
                    // A response without this key ends the callback without touching the database
                    // or the job table.
                    if (!json.has("sync_categoryproducts")) {
                        return;
                    }
                    try {
                        JSONArray json_array = json.getJSONArray("sync_categoryproducts");
                        if (json_array != null && json_array.length() > 0) {
                            // The items are gathered into a list first, so the database step works
                            // on plain JSONObjects.
                            ArrayList<JSONObject> listEntities = new ArrayList<>();
                            for (int i = 0; i < json_array.length(); i++) {
                                JSONObject json_item = json_array.getJSONObject(i);
                                listEntities.add(json_item);
                            }
                            addCatalogToDB(listEntities);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        model.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                // A failed request frees this job's key in the job table.
                unregisterJob();
            }
        });
        model.request();
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Unlike the base class, which cancels, a throw from onRun puts the job back in the queue
        // for another run.
        return RetryConstraint.RETRY;
    }

    protected void addCatalogToDB(ArrayList<JSONObject> listEntities) {
        if (listEntities.size() > 0) {
            Convert convert = new Convert();
            for (int e = 0; e < listEntities.size(); e++) {
                JSONObject json = listEntities.get(e);
                Catalog catalog = convert.parseCatalog(json);

                // get old catalog
                String category_id = catalog.category_id;
                String product_id = catalog.product_id;
                // A row lacking either id cannot be matched to a stored pair, so it is skipped.
                if (Utils.validateString(category_id) && Utils.validateString(product_id)) {
                    Catalog old_catalog = mDB.catalogDao().getCatalog(category_id, product_id);
                    if (old_catalog == null) {
                        mDB.catalogDao().add(catalog);
                    } else {
                        // Reusing the stored primary key makes the update overwrite the existing
                        // row for this pair instead of adding a duplicate. For example, pair (3,
                        // 17) stored with id 9 gives the new Catalog id 9, and that row is
                        // replaced.
                        catalog.id = old_catalog.id;
                        mDB.catalogDao().update(catalog);
                    }
                }
            }
        } else {
            // onSuccess only calls this method with a non-empty list, so this branch runs only
            // when another caller passes an empty one.
            unregisterJob();
        }
    }

}

/*
 * Loads store-view settings into the shared StoreViewEntity singleton, from the local database
 * when offline and from the network otherwise. getDataFromDatabase wraps the first stored
 * Storeview row under a "storeview" key, so parseData reads the same shape either way. It falls
 * back to the network when the table is empty or conversion fails. Data that did not come from the
 * database is saved back via a background job, with isGetFromDB telling the two cases apart.
 */
package com.obvofen.core.splash.model;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.StoreViewEntity;
import com.obvofen.customize.offline.database.SimiDatabase;
import com.obvofen.customize.offline.database.entity.Storeview;
import com.obvofen.customize.offline.database.utils.Convert;
import com.obvofen.customize.offline.job.StoreviewSaveJob;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreViewModel extends SimiModel {
    /**
     * Set only by getDataFromDatabase; stops parseData from re-saving rows just loaded.
     */
    protected boolean isGetFromDB = false;

    public StoreViewModel() {
        this.mDB = SimiDatabase.getInstance(SimiManager.getInstance().getCurrentActivity());
    }

    public void request() {
        this.initRequest();
        if (!Utils.isConnectedInternet()) {
            this.getDataFromDatabase();
        } else {
            this.requestWithNetwork();
        }

    }

    protected void saveToDatabase() {
        // Saves whatever JSON the singleton currently holds, which may be from an earlier parse if
        // the latest one failed.
        if (StoreViewEntity.getInstance().getJSONObject() != null) {
            StoreViewEntity storeViewEntity = StoreViewEntity.getInstance();
            Convert convert = new Convert();

            try {
                Storeview storeview = convert.parseStoreview(storeViewEntity.getJSONObject());

                StoreviewSaveJob job = new StoreviewSaveJob(storeview);
                SimiManager.getInstance().getJobManager().addJobInBackground(job);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    protected void getDataFromDatabase() {
        // Only the first stored row is used.
        List<Storeview> storeviews = this.mDB.storeviewDao().fetchAll();
        if (storeviews != null && storeviews.size() > 0) {
            Storeview storeview = storeviews.get(0);
            Convert convert = new Convert();

            try {
                JSONObject json_storeview = convert.convertStoreviewToJSON(storeview);
                this.mJSON = new JSONObject();
                // Wrapped so parseData finds it under "storeview", as in a network response.
                this.mJSON.put("storeview", json_storeview);
                this.isGetFromDB = true;
                new ParseAsync().execute();
            } catch (Exception e) {
                // Any conversion failure falls back to the network.
                this.requestWithNetwork();
            }
        } else {
            this.requestWithNetwork();
        }

    }

    protected void setUrlAction() {
        this.addDataExtendURL("simiconnector/rest/v2/storeviews");
    }

    protected void setTypeMethod() {
        this.mTypeMethod = 0;
    }

    protected void parseData() {
        if (this.mJSON != null) {
            try {
                // A missing "storeview" key throws here; the error is printed and the singleton
                // keeps its previous contents.
                JSONObject jsStoreView = this.mJSON.getJSONObject("storeview");
                StoreViewEntity.getInstance().parse(jsStoreView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs even when parsing failed.
        if(!this.isGetFromDB) this.saveToDatabase();
    }
}

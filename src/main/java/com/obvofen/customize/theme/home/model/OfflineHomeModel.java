/*
 * Loads the home categories from the server or, when there is no connection, from the local
 * database, and after a network load stores them for later offline use. request runs initRequest
 * and then getDataFromDatabase, which calls requestWithNetwork when connected; offline, it
 * rebuilds a JSON object in the home/homecategories shape that parseData reads. parseData turns
 * that JSON into CategoryEntity items and, unless the data came from the database, hands them to
 * saveToDatabase, which queues save jobs and records the home category IDs that isHomeCategory
 * later uses to filter stored categories.
 */
package com.obvofen.customize.theme.home.model;

import android.util.Log;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.DataPreferences;
import com.obvofen.customize.offline.database.SimiDatabase;
import com.obvofen.customize.offline.database.entity.Category;
import com.obvofen.customize.offline.database.entity.Image;
import com.obvofen.customize.offline.database.utils.Convert;
import com.obvofen.customize.offline.job.CategorySaveJob;
import com.obvofen.customize.offline.job.ImageSaveJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineHomeModel extends SimiModel {

    /**
     * Starts false, so parsed data is saved; only the offline path sets it true.
     */
    protected boolean isGetFromDB = false;

    public OfflineHomeModel() {
        mDB = SimiDatabase.getInstance(SimiManager.getInstance().getCurrentActivity());
    }

    @Override
    public void request() {
        initRequest();
        getDataFromDatabase();
    }

    @Override
    protected void getDataFromDatabase() {
        // The stored categories are fetched before the connectivity check, so this read happens
        // even when the network path is taken.
        List<Category> categories = mDB.categoryDao().fetchAll();
        if (Utils.isConnectedInternet()) {
            requestWithNetwork();
        } else {
            if (categories != null && categories.size() > 0) {
                JSONArray ids_array = new JSONArray();
                JSONArray categories_array = new JSONArray();
                Convert convert = new Convert();
                for (int i = 0; i < categories.size(); i++) {
                    Category category = categories.get(i);
                    String category_id = category.category_id;
                    // Only categories whose IDs are in the recorded home list are kept; a category
                    // whose conversion throws is skipped silently.
                    if (isHomeCategory(category_id)) {
                        try {
                            JSONObject category_json = convert.convertCategoryToJSON(category);
                            // Images are keyed by "cat_" plus the category ID, the same key
                            // saveToDatabase gives to ImageSaveJob; only the first image's URL is
                            // used.
                            List<Image> images = mDB.imageDao().getImageWithParentId("cat_" + category_id);
                            if (images != null && images.size() > 0) {
                                category_json.put("simicategory_filename_tablet",
                                        images.get(0).url);
                            }
                            categories_array.put(category_json);
                            ids_array.put(category_id);
                        } catch (JSONException e) {
                        }
                    }
                }
                mJSON = new JSONObject();
                JSONObject homecategories = new JSONObject();
                try {
                    homecategories.put("all_ids", ids_array);
                    homecategories.put("homecategories", categories_array);
                    // total counts every stored category, not just the home ones added above.
                    homecategories.put("total", categories.size());
                    JSONObject json_homecategories = new JSONObject();
                    json_homecategories.put("homecategories", homecategories);
                    mJSON.put("home", json_homecategories);
                    Log.e("OfflineHomeModel", "JSON " + mJSON.toString());
                    // This flag stops parseData from saving the database-sourced data back to the
                    // database; it is set before the parse task starts.
                    isGetFromDB = true;
                    new ParseAsync().execute();
                } catch (JSONException e) {
                }
            } else {
                // With no stored categories at all, the failure path is taken instead of parsing.
                showNotSyncMessage();
            }
        }
    }

    protected void showNotSyncMessage() {
        // Status 600 goes to the fail callback when one is set; in OfflineHomeController that
        // callback shows the message as a toast and passes null to the view. With no callback, the
        // toast is shown directly.
        if (mFailCallBack != null) {
            SimiError error = new SimiError();
            error.setStatus(600);
            error.setMessage("The data wasn't synced.");
            mFailCallBack.onErrorListener(error);
        } else {
            String message = "The data wasn't synced.";
            SimiNotify.getInstance().showToast(message);
        }
    }

    @Override
    protected void parseData() {
        // Without a "home" key the collection is left as it was; a JSON error keeps whatever
        // entities were added before it.
        if (mJSON.has("home")) {
            try {
                collection = new SimiCollection();
                JSONArray array = this.mJSON.getJSONObject("home").getJSONObject("homecategories").
                        getJSONArray("homecategories");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        CategoryEntity categoryEntity = new CategoryEntity();
                        categoryEntity.parse(json);
                        collection.addEntity(categoryEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!isGetFromDB) {
            saveToDatabase();
        }
    }

    protected void saveToDatabase() {
        if (collection != null && collection.getCollection().size() > 0) {
            ArrayList<SimiEntity> entities = collection.getCollection();
            // The in-memory home ID list is rebuilt from scratch on each save, so it matches the
            // latest network result before saveHomeCateId is called.
            DataLocal.HOMECATEID = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                CategoryEntity categoryEntity = (CategoryEntity) entities.get(i);
                Convert convert = new Convert();
                try {
                    // Each category is converted from the entity's own JSON; a failed conversion
                    // skips that category's ID and both of its jobs.
                    Category category = convert.parseCategory(categoryEntity.getJSONObject());
                    DataLocal.HOMECATEID.add(category.category_id);
                    CategorySaveJob job = new CategorySaveJob(category);
                    // Saving runs as background jobs, so the database may not yet hold these rows
                    // when this method returns.
                    SimiManager.getInstance().getJobManager().addJobInBackground(job);

                    String image_url = categoryEntity.getImageTablet();
                    if (Utils.validateString(image_url)) {
                        ImageSaveJob imageSaveJob = new ImageSaveJob("cat_" + category.category_id,
                                image_url, null);
                        Log.e("OfflineHomeModel", "Save CATE IMAGE " + category.category_id);
                        SimiManager.getInstance().getJobManager().addJobInBackground(imageSaveJob);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            DataPreferences.saveHomeCateId();
        }
    }

    protected boolean isHomeCategory(String cate_id) {
        // The ID list is loaded from preferences only when it is not already in memory; the stored
        // value is a ";"-separated string and blank pieces are dropped, so "12;;34" gives ["12",
        // "34"].
        if (DataLocal.HOMECATEID == null) {
            String homeCateID = DataPreferences.getHomeCateId();
            if (Utils.validateString(homeCateID)) {
                String ids[] = homeCateID.split(";");
                if (ids != null && ids.length > 0) {
                    DataLocal.HOMECATEID = new ArrayList<>();
                    for (int i = 0; i < ids.length; i++) {
                        if (Utils.validateString(ids[i])) {
                            DataLocal.HOMECATEID.add(ids[i]);
                        }
                    }
                }
            }
        }
        // An empty ID, or no list available, means the category is not treated as a home category.
        return Utils.validateString(cate_id) && DataLocal.HOMECATEID != null ?
                DataLocal.HOMECATEID.contains(cate_id) : false;
    }

    @Override
    protected void setUrlAction() {
        // Path of the home endpoint used by the network request.
        addDataExtendURL("simiconnector/rest/v2/homes/tablet");
    }

    @Override
    protected void setTypeMethod() {
        mTypeMethod = 0;
    }
}

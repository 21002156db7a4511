/*
 * Loads the app configuration, reading it from the local database when offline and from the
 * network otherwise. The first "app-configs" object is parsed into a single AppConfigEntity, and
 * the SKUs of enabled site plugins are collected along the way. getDataFromDatabase turns the
 * first stored Appconfigs row back into JSON, sets isGetFromDB and starts ParseAsync. It falls
 * back to the network when the table is empty or the conversion fails. isGetFromDB is the state
 * shared between loading and parsing: only data that did not come from the database is written
 * back through a background job.
 */
package com.obvofen.core.splash.model;

import android.util.Log;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Config;
import com.obvofen.core.splash.entity.AppConfigEntity;
import com.obvofen.customize.offline.database.SimiDatabase;
import com.obvofen.customize.offline.database.entity.Appconfigs;
import com.obvofen.customize.offline.database.utils.Convert;
import com.obvofen.customize.offline.job.AppconfigsJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigModel extends SimiModel {
    /**
     * JSON keys read by parsePlugins: each site_plugins entry has a config object with an enable
     * flag, and an sku string.
     */
    private String site_plugins = "site_plugins";
    private String config = "config";
    private String enable = "enable";
    private String sku = "sku";
    /**
     * Null until a non-empty site_plugins array is parsed; rebuilt from scratch on each such
     * parse.
     */
    private ArrayList<String> mListSKU;
    /**
     * Set only by getDataFromDatabase; onParse reads it so rows just loaded from the database are
     * not saved again.
     */
    protected boolean isGetFromDB = false;

    public AppConfigModel() {
        this.mDB = SimiDatabase.getInstance(SimiManager.getInstance().getCurrentActivity());
    }

    public void request() {
        this.initRequest();
        // Offline requests try the stored copy first; online requests always go to the network.
        if (!Utils.isConnectedInternet()) {
            this.getDataFromDatabase();
        } else {
            this.requestWithNetwork();
        }

    }

    protected void getDataFromDatabase() {
        // Only the first stored row is used.
        List<Appconfigs> appconfigs = this.mDB.appconfigsDao().fetchAll();
        if (appconfigs != null && appconfigs.size() > 0) {
            Appconfigs appconfig = appconfigs.get(0);
            Convert convert = new Convert();

            try {
                // The stored row is rebuilt into the same JSON shape the network returns, so
                // parseAppConfig handles both sources.
                this.mJSON = convert.convertAppconfigsToJSON(appconfig);
                this.isGetFromDB = true;
                new ParseAsync().execute();
            } catch (Exception e) {
                this.requestWithNetwork();
            }
        } else {
            this.requestWithNetwork();
        }

    }

    protected void parseData() {
        // A fresh collection on every parse, so an entity from an earlier response never lingers.
        this.collection = new SimiCollection();
        this.onParse();
    }

    private void onParse() {
        if (this.mJSON != null) {
            try {
                this.parseAppConfig();
                // Parse errors are swallowed; if parsing throws, nothing is saved.
                if(!isGetFromDB) this.saveToDatabase();
            } catch (Exception e) {
            }
        }

    }

    protected void saveToDatabase() {
        if (this.collection != null && this.collection.getCollection().size() > 0) {
            AppConfigEntity appConfigEntity = (AppConfigEntity) this.collection.getCollection().get(0);
            Convert convert = new Convert();
            Log.e("AppConfigModel", "saveToDatabase");
            try {
                // getString throws when "language" is missing, which lands in the catch below and
                // skips the save.
                Log.e("AppConfigModel", "saveToDatabase language " + appConfigEntity.getJSONObject().getString("language"));
                Appconfigs appConfigs = convert.parseAppconfigs(appConfigEntity.getJSONObject());
                Log.e("Convert", "parseAppconfigs 9");

                // The database write runs as a job queued on the job manager rather than in this
                // call.
                AppconfigsJob job = new AppconfigsJob(appConfigs);
                SimiManager.getInstance().getJobManager().addJobInBackground(job);
            } catch (Exception e) {
                Log.e("AppConfigModel", "saveToDatabase Exception " + e.getMessage());
            }
        }

    }

    private void parseAppConfig() throws JSONException {
        // A missing key or an empty array leaves the collection empty, so saveToDatabase does
        // nothing.
        if (this.mJSON.has("app-configs")) {
            AppConfigEntity appEntity = new AppConfigEntity();
            JSONArray array = this.mJSON.getJSONArray("app-configs");
            if (array != null && array.length() > 0) {
                JSONObject js_app = array.getJSONObject(0);
                // Plugins are parsed before the entity is added, so a JSONException there leaves
                // the collection empty.
                this.parsePlugins(js_app);
                appEntity.setJSONObject(js_app);
                appEntity.parse();
                this.collection.addEntity(appEntity);
            }
        }

    }

    /**
     * Example: entries [{sku "a", config {enable X}}, {sku "b"}] where Utils.TRUE(X) holds give
     * ["a"]; "b" is skipped for lacking config.
     */
    private void parsePlugins(JSONObject json) throws JSONException {
        if (json != null && json.has(this.site_plugins)) {
            JSONArray array = json.getJSONArray(this.site_plugins);
            if (array != null && array.length() > 0) {
                this.mListSKU = new ArrayList<>();

                for (int i = 0; i < array.length(); ++i) {
                    JSONObject jsonPlugins = array.getJSONObject(i);
                    if (jsonPlugins.has(this.config)) {
                        JSONObject jsonConfig = jsonPlugins.getJSONObject(this.config);
                        if (jsonConfig.has(this.enable)) {
                            String isEnable = jsonConfig.getString(this.enable);
                            if (Utils.TRUE(isEnable)) {
                                // An enabled plugin without an sku throws and aborts the whole
                                // app-config parse.
                                String pluginSKU = jsonPlugins.getString(this.sku);
                                this.mListSKU.add(pluginSKU);
                            }
                        }
                    }
                }
            }
        }

    }

    protected void setIsCloud() {
        this.isCloud = true;
    }

    protected void setUrlAction() {
        // The endpoint is written with an underscore for the V1 dashboard and with a hyphen
        // otherwise.
        if(Config.getInstance().isObvoFenDashboardV1()) {
            this.addDataExtendURL("app_configs/");
        } else {
            this.addDataExtendURL("app-configs/");
        }
    }

    /**
     * May return null when no site_plugins were parsed.
     */
    public ArrayList<String> getListSKU() {
        return this.mListSKU;
    }
}

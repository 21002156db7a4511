package com.obvofen.core.config;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;

/**
 * The store URL and the dashboard URL. Their defaults are the app's resources; the system
 * properties obvofen.store.url and obvofen.dashboard.url, or the setters, point them elsewhere.
 */
public class Config {

    private static Config instance;

    private String mBaseUrl;
    private String mBaseCloudUrl;
    private boolean isDashboardV1;

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public String getBaseUrl() {
        if (mBaseUrl == null) {
            mBaseUrl = setting("obvofen.store.url", R.string.store_url);
        }
        return mBaseUrl;
    }

    public void setBaseUrl(String url) {
        mBaseUrl = url;
    }

    public String getBaseCloudUrl() {
        if (mBaseCloudUrl == null) {
            mBaseCloudUrl = setting("obvofen.dashboard.url", R.string.dashboard_url);
        }
        return mBaseCloudUrl;
    }

    public void setBaseCloudUrl(String url) {
        mBaseCloudUrl = url;
    }

    /**
     * True for the first dashboard version, whose config path uses an underscore.
     */
    public boolean isObvoFenDashboardV1() {
        return isDashboardV1;
    }

    public void setObvoFenDashboardV1(boolean isV1) {
        isDashboardV1 = isV1;
    }

    private String setting(String property, int resource) {
        String value = System.getProperty(property);
        return value != null ? value
                : SimiManager.getInstance().getCurrentActivity().getString(resource);
    }
}

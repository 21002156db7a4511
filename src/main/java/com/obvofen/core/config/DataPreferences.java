/*
 * Reads and writes the sign-in flag, the customer group, the user email and the home category ids
 * in a private SharedPreferences file. The file is opened through SimiManager's current activity
 * on every call. Writes use apply, so they are visible to reads at once and reach disk in the
 * background.
 */
package com.obvofen.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.DataLocal;

/**
 * Values kept between runs, in the app's SharedPreferences.
 */
public class DataPreferences {

    private static final String NAME = "obvofen_preferences";
    private static final String SIGN_IN_COMPLETE = "sign_in_complete";
    private static final String CUSTOMER_GROUP = "customer_group";
    private static final String HOME_CATE_ID = "home_cate_id";
    private static final String USER_EMAIL = "user_email";

    private static SharedPreferences get() {
        return SimiManager.getInstance().getCurrentActivity()
                .getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isSignInComplete() {
        return get().getBoolean(SIGN_IN_COMPLETE, false);
    }

    public static void setSignInComplete(boolean complete) {
        get().edit().putBoolean(SIGN_IN_COMPLETE, complete).apply();
    }

    public static String getCustomerGroup() {
        // Null when no group has been saved.
        return get().getString(CUSTOMER_GROUP, null);
    }

    public static void saveCustomerGroup(String group) {
        get().edit().putString(CUSTOMER_GROUP, group).apply();
    }

    public static void saveUserEmail(String email) {
        get().edit().putString(USER_EMAIL, email).apply();
    }

    public static void clearUserData() {
        get().edit().remove(USER_EMAIL).apply();
    }

    /**
     * Keeps DataLocal.HOMECATEID as one text, the ids joined by ";".
     */
    public static void saveHomeCateId() {
        // A null list is saved as the empty text, which is also getHomeCateId's default, so "never
        // saved" and "saved with no ids" read the same. For example, ids 3 and 12 are saved as
        // "3;12".
        String ids = DataLocal.HOMECATEID == null ? "" : TextUtils.join(";", DataLocal.HOMECATEID);
        get().edit().putString(HOME_CATE_ID, ids).apply();
    }

    public static String getHomeCateId() {
        return get().getString(HOME_CATE_ID, "");
    }
}

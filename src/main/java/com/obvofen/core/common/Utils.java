/*
 * Static helpers: an MD5 hex digest, lenient text checks, and number parsing that returns a
 * default instead of throwing. The screen, network and keyboard helpers all go through
 * SimiManager's current activity, so they need one to be set.
 */
package com.obvofen.core.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvofen.core.base.manager.SimiManager;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Utils {

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf turns null into "null", so md5(null) hashes that text instead of
            // throwing.
            byte[] hash = digest.digest(String.valueOf(text).getBytes("UTF-8"));
            // BigInteger drops leading zeros, and %032x pads them back to 32 hex digits; signum 1
            // keeps the hash positive.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * False for null, blank text and the text "null".
     */
    public static boolean validateString(String text) {
        return text != null && !text.trim().isEmpty() && !text.trim().equals("null");
    }

    /**
     * True for "1", "true" and "yes", in any case.
     */
    public static boolean TRUE(String text) {
        if (!validateString(text)) {
            return false;
        }
        String value = text.trim().toLowerCase();
        return value.equals("1") || value.equals("true") || value.equals("yes");
    }

    public static int parseInt(String text) {
        try {
            // A decimal such as "2.7" fails here and falls back to parseDouble, which truncates it
            // to 2 ("-2.7" gives -2); null or non-numeric text gives 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return (int) parseDouble(text);
        }
    }

    public static float parseFloat(String text) {
        return (float) parseDouble(text);
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toPixel(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5 px.
        return Math.round(dp * getMetrics().density);
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    private static DisplayMetrics getMetrics() {
        return SimiManager.getInstance().getCurrentActivity().getResources().getDisplayMetrics();
    }

    public static boolean isConnectedInternet() {
        Context context = SimiManager.getInstance().getCurrentActivity();
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, or no active network, counts as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void hideKeyboard() {
        Activity activity = SimiManager.getInstance().getCurrentActivity();
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

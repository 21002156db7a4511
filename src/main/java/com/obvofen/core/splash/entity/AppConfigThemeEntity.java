/*
 * Holds the app's theme colours as a lazily created singleton, filled when AppConfigEntity parses
 * its "theme" part. Each getter reads one key and falls back to a fixed hex colour when the key
 * holds no valid string. The icon getters load a drawable resource and tint it with one of these
 * colours, which requires a current activity.
 */
package com.obvofen.core.splash.entity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import org.json.JSONObject;

/**
 * The theme colours of the app config, with readable defaults for those it leaves out.
 */
public class AppConfigThemeEntity extends SimiEntity {

    private static AppConfigThemeEntity instance;

    /**
     * The method is synchronized, so two first calls made at the same time still create only one
     * instance.
     */
    public static synchronized AppConfigThemeEntity getInstance() {
        if (instance == null) {
            instance = new AppConfigThemeEntity();
        }
        return instance;
    }

    @Override
    public void parse(JSONObject json) {
        // A null theme becomes an empty object, so every colour getter falls back to its default.
        mJSON = json != null ? json : new JSONObject();
    }

    /**
     * The colour of a "#RRGGBB" text; black when the text is not a colour.
     */
    public int getColor(String color) {
        // A null text throws inside the try and so also yields black.
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    private int getColor(String key, String fallback) {
        String value = getData(key);
        // For example, a missing "menu_background" uses "#263238". A present but invalid value
        // such as "blue?" is not replaced by the fallback and yields black.
        return getColor(Utils.validateString(value) ? value : fallback);
    }

    public int getKeyColor() {
        return getColor("key_color", "#1565C0");
    }

    public int getTopMenuIconColor() {
        return getColor("top_menu_icon_color", "#FFFFFF");
    }

    public int getMenuBackground() {
        return getColor("menu_background", "#263238");
    }

    public int getMenuTextColor() {
        return getColor("menu_text_color", "#FFFFFF");
    }

    public int getAppBackground() {
        return getColor("app_background", "#FFFFFF");
    }

    public int getContentColor() {
        return getColor("content_color", "#212121");
    }

    /**
     * This returns the hex text rather than a parsed int. A missing value gives "#C62828".
     */
    public String getPriceColor() {
        String value = getData("price_color");
        return Utils.validateString(value) ? value : "#C62828";
    }

    /**
     * There is no default here; the raw value of "loading_color" is returned.
     */
    public String getLoadingColor() {
        return getData("loading_color");
    }

    public Drawable getIcon(int resource) {
        return tint(resource, getColor("icon_color", "#424242"));
    }

    public Drawable getIconContent(int resource) {
        return tint(resource, getContentColor());
    }

    public Drawable getIconMenu(int resource) {
        return tint(resource, getColor("menu_icon_color", "#FFFFFF"));
    }

    public Drawable getIconMenuTop(int resource) {
        return tint(resource, getTopMenuIconColor());
    }

    private Drawable tint(int resource, int color) {
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        Drawable icon = ContextCompat.getDrawable(SimiManager.getInstance().getCurrentActivity(), resource)
                .mutate();
        // SRC_ATOP paints the colour over the icon's opaque pixels and keeps its transparent
        // areas.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return icon;
    }
}

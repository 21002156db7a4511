package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.SimiTranslator;

/**
 * The app config of the dashboard. Parsing it applies its theme colours and its language.
 */
public class AppConfigEntity extends SimiEntity {

    @Override
    public void parse() {
        AppConfigThemeEntity.getInstance().parse(convertToJSON(getData("theme")));
        SimiTranslator.getInstance().setLanguage(convertToJSON(getData("language")));
    }

    public String getLayout() {
        return getData("layout");
    }

    public String getProductLayout() {
        return getData("product_layout");
    }
}

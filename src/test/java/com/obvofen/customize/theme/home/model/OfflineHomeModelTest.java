/*
 * Checks that OfflineHomeModel.isHomeCategory fills DataLocal.HOMECATEID from the ids saved in
 * DataPreferences when that list is null, dropping blank entries, and answers by membership.
 */
package com.obvofen.customize.theme.home.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.obvofen.AppTestCase;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.config.DataPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflineHomeModelTest extends AppTestCase {

    @Before
    public void useActivity() {
        SimiManager.getInstance().setCurrentActivity(
                Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    @Test
    public void homeCategoryIdsAreReadFromPreferencesSkippingBlanks() {
        // Saving joins the list with ";" and keeps the blank entry ("3;12;;7"); the static list is
        // then cleared so the model has to read preferences.
        DataLocal.HOMECATEID = new ArrayList<>(Arrays.asList("3", "12", "", "7"));
        DataPreferences.saveHomeCateId();
        assertEquals("3;12;;7", DataPreferences.getHomeCateId());
        DataLocal.HOMECATEID = null;

        OfflineHomeModel model = new OfflineHomeModel();
        assertTrue(model.isHomeCategory("12"));
        // The first lookup refilled the list without the blank id, keeping the saved order.
        assertEquals(Arrays.asList("3", "12", "7"), DataLocal.HOMECATEID);
        assertTrue(model.isHomeCategory("3"));
        assertTrue(model.isHomeCategory("7"));
        assertFalse(model.isHomeCategory("1"));
        assertFalse(model.isHomeCategory(""));
        assertFalse(model.isHomeCategory(null));
    }

    /**
     * With nothing saved, no id matches and the list is left null, not empty.
     */
    @Test
    public void noSavedIdsMeansNoHomeCategory() {
        OfflineHomeModel model = new OfflineHomeModel();
        assertFalse(model.isHomeCategory("3"));
        assertNull(DataLocal.HOMECATEID);
    }
}

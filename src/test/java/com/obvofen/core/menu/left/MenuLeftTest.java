/*
 * Drives the left navigation drawer through the activity NavTestCase starts and checks how it
 * looks and navigates. The phone test (start(false)) walks category levels down and back up
 * through the parent bar, then opens a leaf category and Home. The tablet test (start(true))
 * checks that drawer rows open a CMS page or a category detail, and that an event reopens the
 * drawer. The last test dispatches page-open events and toggles checkout mode to check when the
 * drawer is locked closed and hidden. The first two tests point mRoot at the drawer view before
 * the helpers read from it.
 */
package com.obvofen.core.menu.left;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvofen.NavTestCase;
import com.obvofen.R;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.categorydetail.fragment.CategoryDetailFragment;
import com.obvofen.core.cms.fragment.CMSPageFragment;
import com.obvofen.core.home.fragment.HomeFragment;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;

public class MenuLeftTest extends NavTestCase {

    /**
     * Looked up on every call, so it always reads the drawer of the activity the current test
     * started.
     */
    private DrawerLayout drawer() {
        return (DrawerLayout) mActivity.findViewById(R.id.drawer_layout);
    }

    /**
     * A null text means the parent bar must be GONE, as at the top level; otherwise the bar must
     * be VISIBLE and its label must equal text.
     */
    private void assertBackBar(String text) {
        View bar = mRoot.findViewById(R.id.ll_parent_cate);
        assertEquals(text == null ? View.GONE : View.VISIBLE, bar.getVisibility());
        if (text != null) {
            assertEquals(text, ((TextView) mRoot.findViewById(R.id.tv_parent_cate)).getText().toString());
        }
    }

    @Test
    public void phoneDrawerBrowsesCategoryLevels() throws Exception {
        // The theme colors, the right-to-left flag and the disabled offline plugin are set on
        // mServer before start. The drawer is built with them, and the first assertions after
        // opening read them back.
        mServer.setAppConfig("theme", new JSONObject().put("menu_background", "#102030")
                .put("menu_text_color", "#F0E0D0"));
        mServer.setStoreBase("is_rtl", "1");
        mServer.setPluginEnabled("obvofen_offline", false);
        start(false);
        mRoot = mActivity.findViewById(R.id.navigation_drawer);
        SimiManager.getInstance().openMenuLeft(true);
        // animate() lets the drawer finish opening before its background, direction and text color
        // are read.
        animate();
        assertEquals(Color.parseColor("#102030"), ((ColorDrawable) mRoot.getBackground()).getColor());
        assertEquals(View.LAYOUT_DIRECTION_RTL, mRoot.getLayoutDirection());
        assertEquals(Color.parseColor("#F0E0D0"), waitFor("Men").getCurrentTextColor());
        assertBackBar(null);

        // A parent row replaces the list with its children and labels the bar with the level
        // above: Men shows All Categories, and Shirts shows Men.
        tap("Men");
        waitFor("Shirts");
        assertBackBar("All Categories");
        tap("Shirts");
        waitFor("Linen Shirts");
        assertBackBar("Men");
        // Each click on the bar climbs one level: from Shirts' children to Men's (Shoes, bar
        // reading All Categories), then to the top (Living, no bar).
        mRoot.findViewById(R.id.ll_parent_cate).performClick();
        assertNotNull(find(mRoot, "Shoes"));
        assertBackBar("All Categories");
        mRoot.findViewById(R.id.ll_parent_cate).performClick();
        assertNotNull(find(mRoot, "Living"));
        assertBackBar(null);

        // A row with no children is expected to close the drawer and open a category detail page.
        tap("Living");
        animate();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertTrue(page() instanceof CategoryDetailFragment);
        SimiManager.getInstance().openMenuLeft(true);
        animate();
        tap("Home");
        assertTrue(page() instanceof HomeFragment);
    }

    @Test
    public void tabletDrawerRowsOpenCmsChildrenOrDetail() throws Exception {
        mServer.setPluginEnabled("obvofen_offline", false);
        start(true);
        mRoot = mActivity.findViewById(R.id.navigation_drawer);
        SimiManager.getInstance().openMenuLeft(true);
        animate();
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
        waitFor("Women");
        // The tablet drawer is expected to have no Home row.
        assertNull(find(mRoot, "Home"));

        tap("Women");
        animate();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertTrue(page() instanceof CMSPageFragment);
        // This event with is_show true must reopen the drawer over the CMS page, whose web view
        // was loaded with the page's HTML.
        HashMap<String, Object> show = new HashMap<>();
        show.put("is_show", true);
        SimiEvent.dispatchEvent("obvofen.show.menuleft", show);
        animate();
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
        WebView web = (WebView) page().getView().findViewById(R.id.wv_cms);
        assertEquals("<p>About our store</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        SimiManager.getInstance().openMenuLeft(true);
        animate();
        // On the tablet a parent row shows its children but keeps the CMS page; only the leaf
        // Shoes opens a category detail, with cate_id 7.
        tap("Men");
        waitFor("Shoes");
        assertTrue(page() instanceof CMSPageFragment);
        tap("Shoes");
        assertTrue(page() instanceof CategoryDetailFragment);
        assertEquals("7", ((CategoryDetailFragment) page()).getValueWithKey("cate_id"));
    }

    /**
     * Dispatches the fragment-open event with only a screen_name, which is the input the drawer
     * lock reacts to in this test.
     */
    private void openPage(String screenName) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("screen_name", screenName);
        SimiEvent.dispatchEvent("com.obvofen.fragment.open", data);
    }

    /**
     * Locked means LOCKED_CLOSED with the drawer view GONE; unlocked means UNLOCKED with the view
     * not GONE. Checking both catches a state where only one of them changed.
     */
    private void assertLocked(boolean locked) {
        assertEquals(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED,
                drawer().getDrawerLockMode(GravityCompat.START));
        assertEquals(locked, View.GONE == mActivity.findViewById(R.id.navigation_drawer).getVisibility());
    }

    @Test
    public void checkoutPagesLockTheDrawer() throws Exception {
        start(false);
        assertLocked(false);
        // Matching is case-sensitive: "Checkout" locks but "checkout" does not. After Payment
        // Screen has locked the drawer, an empty name is expected to keep it locked.
        openPage("Checkout");
        assertLocked(true);
        openPage("Home Screen");
        assertLocked(false);
        openPage("checkout");
        assertLocked(false);
        openPage("Payment Screen");
        assertLocked(true);
        openPage("");
        assertLocked(true);
        // Checkout mode can also be set directly, whatever screen was opened last.
        SimiManager.getInstance().enableMenuCheckoutMode(false);
        assertLocked(false);
        SimiManager.getInstance().enableMenuCheckoutMode(true);
        assertLocked(true);
    }
}

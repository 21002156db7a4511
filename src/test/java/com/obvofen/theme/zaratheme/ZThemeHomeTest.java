/*
 * Runs the Zara-theme home through NavTestCase helpers (start, page, tap, waitFor, record,
 * mOpened). A tap's result is checked by the fragment that becomes current and its values, by
 * openings recorded in mOpened, by the next started activity for web banners, and by "track
 * home_action" lines that SimiManager logs, which tracked() collects. The first two tests set the
 * layout to "zara" and turn the offline plugin off before start. The last test skips the fragment
 * and drives ZThemeHomeBlock and ZThemeHomeController directly with hand-made banners.
 */
package com.obvofen.theme.zaratheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.obvofen.NavTestCase;
import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.category.fragment.CategoryFragment;
import com.obvofen.core.catalog.categorydetail.fragment.CategoryDetailFragment;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.theme.zaratheme.block.ZThemeHomeBlock;
import com.obvofen.theme.zaratheme.controller.ZThemeHomeController;
import com.obvofen.theme.zaratheme.fragment.ZThemeHomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ZThemeHomeTest extends NavTestCase {

    /**
     * Counts tracked home taps: log lines under tag "SimiManager" starting with "track
     * home_action".
     */
    private List<String> tracked() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SimiManager")) {
            if (item.msg.startsWith("track home_action")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    /**
     * The settle lets the previous fragment come back before the next lookup.
     */
    private void back() throws Exception {
        SimiManager.getInstance().backPreviousFragment();
        settle(300);
    }

    /**
     * ExpandableListView only builds views for rows on screen, so the group is selected first to
     * make its texts tappable.
     */
    private void scrollTo(int group) throws Exception {
        ((ExpandableListView) page().getView().findViewById(R.id.elv_home)).setSelection(group);
        settle(300);
    }

    @Test
    public void phoneHomeOpensCategoriesListsAndSearch() throws Exception {
        mServer.setAppConfig("layout", "zara");
        mServer.setPluginEnabled("obvofen_offline", false);
        start(false);
        assertTrue(page() instanceof ZThemeHomeFragment);
        waitFor("Silk week");
        // The home is asked for with get_child_cat=1, so category children are loaded in advance
        // for the "Men" then "Shirts" taps below.
        assertTrue(mServer.requests().contains("GET /simiconnector/rest/v2/homes?get_child_cat=1"));

        scrollTo(5);
        // A home category opens a CategoryDetailFragment keyed by cate_id.
        tap("Living");
        assertEquals("5", ((CategoryDetailFragment) page()).getValueWithKey("cate_id"));
        back();
        scrollTo(4);
        // "Men" expands to its children; "Shirts" opens a CategoryFragment keyed by category_id 6.
        tap("Men");
        tap("Shirts");
        assertEquals("6", ((CategoryFragment) page()).getValueWithKey("category_id"));
        back();
        scrollTo(4);
        tap("Shoes");
        waitFor("Canvas Sneakers");
        back();
        scrollTo(6);
        tap("New arrivals");
        waitFor("Scented Candle");
        // A home product list loads its first page with limit 12 at offset 0.
        assertTrue(mServer.requests().toString(), mServer.requests()
                .contains("GET /simiconnector/rest/v2/homeproductlists/1?limit=12&offset=0"));
        // Four of the taps above are tracked.
        assertEquals(4, tracked().size());
        back();

        EditText search = (EditText) page().getView().findViewById(R.id.edt_search);
        search.setText("linen");
        // The keyboard's search action opens a product list with the typed word as key_word.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(100);
        waitFor("Linen Trousers");
        assertEquals("linen", ((CategoryDetailFragment) page()).getValueWithKey("key_word"));
    }

    @Test
    public void tabletHomeBannersOpenProductCategoryAndWebPage() throws Exception {
        mServer.setAppConfig("layout", "zara");
        mServer.setPluginEnabled("obvofen_offline", false);
        // true starts the tablet layout, which hides the search bar (checked below).
        start(true);
        // Product page openings are recorded, so the banner's product id can be read from mOpened.
        record(PRODUCT_PAGE);
        waitFor("Silk week");
        assertEquals(View.GONE, page().getView().findViewById(R.id.ll_search).getVisibility());
        tap("Menswear");
        assertEquals("4", ((CategoryFragment) page()).getValueWithKey("category_id"));
        back();
        tap("Our journal");
        // A web banner starts an ACTION_VIEW activity for its URL.
        Intent browser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://journal.example.com/", browser.getDataString());
        tap("Silk week");
        assertEquals("1", mOpened.get(0).get("id"));
        // One tracked event for each of the three banner taps.
        assertEquals(3, tracked().size());
    }

    @Test
    public void bannerTypeCodesAreTrimmedAndEmptyTargetsOpenNothing() throws Exception {
        start(false);
        // All three page kinds are recorded, so each opening lands in mOpened in tap order.
        record(PRODUCT_PAGE);
        record(CategoryFragment.class.getName());
        record(CategoryDetailFragment.class.getName());
        View view = LayoutInflater.from(mActivity).inflate(R.layout.theme_z_fragment_home, null);
        ZThemeHomeBlock block = new ZThemeHomeBlock(view, mActivity);
        block.initView();
        ZThemeHomeController controller = new ZThemeHomeController();
        // The block is the controller's delegate; onStart runs before the banners are drawn and
        // clicked.
        controller.setDelegate(block);
        controller.onStart();
        SimiCollection banners = new SimiCollection();
        // Lenient JSON with single quotes; ' 2 ' and '3 ' carry spaces to test trimming, while a
        // blank category id, an empty product id and an empty type must open nothing.
        String[] data = {"{type:' 2 ',category_id:'7',cat_name:'Shoes'}",
                "{type:'2',category_id:'4',has_children:'1'}", "{type:'2',category_id:' '}",
                "{type:'1',product_id:''}", "{type:'1',product_id:'9'}", "{type:'3',banner_url:'journal.example.com'}",
                "{type:'3 ',banner_url:'https://journal.example.com/'}", "{type:''}"};
        for (String json : data) {
            BannerEntity banner = new BannerEntity();
            banner.parse(new JSONObject(json));
            banners.addEntity(banner);
        }
        block.drawView(banners);
        ExpandableListView list = (ExpandableListView) view.findViewById(R.id.elv_home);
        for (int i = 0; i < data.length; i++) {
            // Clicks each group in order through the controller's listener, using the position as
            // both group and id.
            controller.getOnGroupClickListener().onGroupClick(list, null, i, i);
        }
        // Only banners 0, 1 and 4 open a page: category 7 without children as a product list
        // (list_type "cate"), category 4 with children as a CategoryFragment, and product 9.
        assertEquals(3, mOpened.size());
        assertEquals("7", mOpened.get(0).get("cate_id"));
        assertEquals("cate", mOpened.get(0).get("list_type"));
        assertEquals("4", mOpened.get(1).get("category_id"));
        assertEquals("9", mOpened.get(2).get("id"));
        // Across both web banners one activity is started in all, with the https address.
        assertEquals("https://journal.example.com/",
                shadowOf(mActivity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        List<String> events = tracked();
        // Every tap is tracked, even those that open nothing, so event indexes match banner
        // positions; the empty type logs no banner_type.
        assertEquals(data.length, events.size());
        assertTrue(events.get(0).contains("\"banner_type\":\"category\""));
        assertTrue(events.get(3).contains("\"banner_type\":\"product\""));
        assertTrue(events.get(5).contains("\"banner_type\":\"web\""));
        assertTrue(!events.get(7).contains("banner_type"));
    }
}

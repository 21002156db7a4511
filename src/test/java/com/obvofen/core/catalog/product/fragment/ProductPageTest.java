/*
 * Drives the product page end to end against the stub server in mServer. startShop and openProduct
 * bring up a product, click and find act on visible texts, and assertions read price texts,
 * toasts, the cart quantity and the requests the server saw. Requests and toasts arrive after the
 * click returns, so waitForRequest and waitForToast poll for them through waitUntil.
 */
package com.obvofen.core.catalog.product.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.adapter.TabFragmentAdapter;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.ProductTestCase;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The core product page (offline plugin off) and its more-info page, opened as the app opens
 * them.
 */
public class ProductPageTest extends ProductTestCase {

    /**
     * Matches against the text of the whole request log, so any recorded request containing the
     * fragment counts, earlier ones included.
     */
    private void waitForRequest(final String request) throws Exception {
        waitUntil(request, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.requests().toString().contains(request);
            }
        });
    }

    private void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so a toast that is shown and then replaced
                // between polls is not seen.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Fills the required engraving field, picks black, confirms with Done and waits for Add To
     * Cart to show again. The empty engraving field is found by its hint, because find matches an
     * empty field's hint.
     */
    private void chooseOptions() throws Exception {
        click("Options");
        waitForText("Engraving *");
        find("Engraving +$3.00").setText("Hi");
        click("Black +$2.00");
        click("Done");
        waitForText("Add To Cart");
    }

    @Test
    public void optionsChangeThePriceAndCancelTakesThemBack() throws Exception {
        startShop();
        openProduct("40", "Engraved Mug");
        // The mug has a single image, so the image strip holds one child.
        assertEquals(1, ((ViewGroup) mActivity.findViewById(R.id.ll_images)).getChildCount());
        // Collapsed, the price area shows only the amount; clicking it expands it to show a row
        // labelled Price.
        assertTrue(texts().toString(), texts().contains("$12.00") && !texts().contains("Price"));
        mActivity.findViewById(R.id.ll_price_area).performClick();
        assertTrue(texts().toString(), texts().contains("Price") && texts().contains("$12.00"));

        chooseOptions();
        // 12.00 plus the engraving's 3.00 and black's 2.00 gives 17.00.
        assertTrue(texts().toString(), texts().contains("$17.00"));

        // Ticking gift wrap and then pressing Cancel keeps the committed 17.00. On reopening, gift
        // wrap is unticked again and black is still chosen.
        click("Options");
        click("Gift Wrap +$1.50");
        click("Cancel");
        waitForText("Add To Cart");
        assertTrue(texts().toString(), texts().contains("$17.00"));
        click("Options");
        assertFalse(((CompoundButton) find("Gift Wrap +$1.50")).isChecked());
        assertTrue(((CompoundButton) find("Black +$2.00")).isChecked());
    }

    @Test
    public void addToCartWarnsThenPostsAndShowsTheAnswer() throws Exception {
        startShop();
        openProduct("40", "Engraved Mug");
        // Without the required options the app only warns: the toast shows and no quoteitems
        // request reaches the server.
        click("Add To Cart");
        assertEquals("Please select required options", ShadowToast.getTextOfLatestToast());
        assertFalse(mServer.requests().toString().contains("quoteitems"));

        chooseOptions();
        // The quantity field is found by its current text, 1, and set to 2, which the cart
        // quantity then echoes.
        find("1").setText("2");
        click("Add To Cart");
        waitForToast("Engraved Mug was added to your shopping cart.");
        assertEquals("2", SimiManager.getInstance().getCartQty());

        // With a quantity of 99 the server answers with the not-available toast, and the cart
        // quantity stays at 2.
        find("2").setText("99");
        click("Add To Cart");
        waitForToast("The requested quantity for \"Engraved Mug\" is not available.");
        assertEquals("2", SimiManager.getInstance().getCartQty());
    }

    @Test
    public void moreInfoTabsAndRelatedProducts() throws Exception {
        startShop();
        // Listening starts before the page opens, so the single basic-info event sent for the
        // more-info page is caught.
        List<Intent> basicInfo = listen("obvofen.additem.basic.info");
        openProduct("1", "Silk Blouse");
        click("More");
        waitForText("Basic Info");
        TabLayout tabs = (TabLayout) mActivity.findViewById(R.id.tl_tabs);
        // Four tabs for this product: Basic Info first, then Description, Tech Specs and Related
        // Products.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Description", tabs.getTabAt(1).getText());
        assertEquals("Tech Specs", tabs.getTabAt(2).getText());
        assertEquals("Related Products", tabs.getTabAt(3).getText());
        assertTrue(texts().toString(), texts().contains("In Stock.") && texts().contains("$24.00"));
        assertEquals(1, basicInfo.size());

        ViewPager pager = (ViewPager) mActivity.findViewById(R.id.vp_product_more);
        pager.setCurrentItem(2);
        waitForText("Color");
        pager.setCurrentItem(3);
        waitForText("Wrap Dress");
        // Related products load eight at a time. Scrolling to position 7, the eighth row, brings
        // the request for offset 8, and a count of eleven means that second request added three.
        waitForRequest("filter[related_to_id]=1&limit=8&offset=0");
        final RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.rcv_related);
        list.scrollToPosition(7);
        waitForRequest("filter[related_to_id]=1&limit=8&offset=8");
        waitUntil("all related", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 11;
            }
        });
        // Back at the top, the clickable row is the grandparent of the Wrap Dress text; clicking
        // it fetches product 2 and shows its page at 19.00.
        list.scrollToPosition(0);
        settle(200);
        ((View) find("Wrap Dress").getParent().getParent()).performClick();
        waitForRequest("GET /simiconnector/rest/v2/products/2");
        waitForText("$19.00");
        assertEquals("Wrap Dress", ((TextView) mActivity.findViewById(R.id.tv_name)).getText());

        // a bundle's short price comes before its "Price as configured" rows
        openProduct("37", "Cotton Tee");
        click("More");
        waitForText("Basic Info");
        ((ViewPager) mActivity.findViewById(R.id.vp_product_more)).setCurrentItem(2);
        waitForText("Gift Box");
        List<String> related = texts();
        // In the specs tab of product 37, the text right after Gift Box must be its short price,
        // To: $21.50.
        assertEquals(related.toString(), "To: $21.50", related.get(related.indexOf("Gift Box") + 1));
    }

    @Test
    public void moreInfoLeavesOutEmptyTabsAndTakesPluginTabs() throws Exception {
        startShop();
        // Registered before the page opens, this receiver plays a plugin: it adds a Reviews tab
        // holding a description fragment built from a map with only an HTML description.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        HashMap<String, Object> data = ((SimiData) intent.getBundleExtra("data")
                                .getParcelable("entity")).getData();
                        HashMap<String, Object> review = new HashMap<>();
                        review.put("description", "<p>Five stars</p>");
                        ((TabFragmentAdapter) data.get("fragment_adapter")).addFragment(
                                ProductDescriptionFragment.newInstance(new SimiData(review)), "Reviews");
                    }
                }, new IntentFilter("com.obvofen.product.more.add.tab"));
        openProduct("42", "Marble Clock");
        // The clock is out of stock, so no Add To Cart button is shown.
        assertNull(find("Add To Cart"));
        click("More");
        waitForText("Basic Info");
        assertTrue(texts().toString(), texts().contains("Out Stock."));
        TabLayout tabs = (TabLayout) mActivity.findViewById(R.id.tl_tabs);
        // Three tabs: Basic Info, then the receiver's Reviews, then Related Products. The
        // description and specs tabs do not appear for this product.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Reviews", tabs.getTabAt(1).getText());
        assertEquals("Related Products", tabs.getTabAt(2).getText());
        assertTrue(texts().toString(), texts().contains("Five stars"));
    }
}

/*
 * Walks the category navigation from the home page with the offline plugin turned off on the test
 * server, using the NavTestCase helpers to start as phone or tablet, tap texts, wait for them and
 * read the current page. pagesRequested counts product list requests in the server log, so the
 * paging test can check that each scroll to the end asks for exactly one more page.
 */
package com.obvofen.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.obvofen.NavTestCase;
import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.category.fragment.CategoryFragment;
import com.obvofen.core.catalog.categorydetail.fragment.CategoryDetailFragment;
import com.obvofen.core.home.fragment.HomeFragment;

import java.util.concurrent.Callable;

import org.junit.Test;

public class HomeFragmentTest extends NavTestCase {

    /**
     * Counts only GET requests to the products endpoint whose text contains the query; the same
     * page requested twice counts twice.
     */
    private int pagesRequested(String query) {
        int count = 0;
        for (String request : mServer.requests()) {
            if (request.startsWith("GET /simiconnector/rest/v2/products?") && request.contains(query)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void phoneHomeOpensCategoryPageThenDetailThenProduct() throws Exception {
        mServer.setPluginEnabled("obvofen_offline", false);
        start(false);
        record(PRODUCT_PAGE);
        assertTrue(page() instanceof HomeFragment);
        waitFor("CATEGORY");
        tap("Men");
        // On a phone a parent category opens a CategoryFragment of its children; Shirts stays in
        // it with category_id 6, while Shoes opens the product list in CategoryDetailFragment.
        assertTrue(page() instanceof CategoryFragment);
        tap("Shirts");
        waitFor("Linen Shirts");
        assertEquals("6", ((CategoryFragment) page()).getValueWithKey("category_id"));
        SimiManager.getInstance().backPreviousFragment();
        tap("Shoes");
        assertTrue(page() instanceof CategoryDetailFragment);
        waitFor("Canvas Sneakers");
        assertNotNull(find(root(), "$34.00"));
        tap("Leather Boots");
        assertEquals("31", mOpened.get(0).get("id"));
    }

    @Test
    public void tabletHomeOpensParentDetail() throws Exception {
        mServer.setPluginEnabled("obvofen_offline", false);
        start(true);
        tap("Men");
        // On a tablet the parent category opens its product list directly, with cate_id 4.
        assertEquals("4", ((CategoryDetailFragment) page()).getValueWithKey("cate_id"));
        waitFor("Oxford Shirt");
    }

    @Test
    public void categoryDetailLoadsTheNextPageAtTheEnd() throws Exception {
        mServer.setPluginEnabled("obvofen_offline", false);
        start(false);
        tap("Women");
        final RecyclerView products = (RecyclerView) page().getView().findViewById(R.id.rcv_products);
        // Pages hold 12: 12, then 24, then 26 items; page k is requested at offset 12 * k, and the
        // final check shows no request follows the short third page.
        final int[] shown = {12, 24, 26};
        for (int page = 0; page < shown.length; page++) {
            final int count = shown[page];
            waitUntil(count + " products", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return products.getAdapter().getItemCount() == count;
                }
            });
            assertEquals(page + 1, pagesRequested("filter[cat_id]=3"));
            assertEquals(1, pagesRequested("limit=12&offset=" + 12 * page));
            // The large scroll reaches the end of the list, which triggers the next page load.
            products.scrollBy(0, 100000);
            settle(300);
        }
        assertEquals(3, pagesRequested("filter[cat_id]=3"));
    }
}

/*
 * Drives OfflineCategoryController against a grid whose last visible position the test sets
 * directly, then imitates a scroll coming to rest by calling the controller's scroll listener with
 * SCROLL_STATE_IDLE. A delegate logs each footer toggle and each draw, with its item count, into
 * mCalls. The tests compare that log with the server's request log, counted per offset at a page
 * size of 24. Setup returns only after the first page of 24 is drawn, so every test starts with
 * offset 24 as the next page.
 */
package com.obvofen.customize.theme.category.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obvofen.AppTestCase;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.common.KeyData;
import com.obvofen.customize.theme.category.delegate.OfflineCategoryDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The next page is asked for when the grid stops at the last item of the loaded page, once, and
 * only while the store has more products than were received.
 */
public class OfflineCategoryControllerTest extends AppTestCase {

    /**
     * Ordered log of delegate calls, "footer true/false" and "draw N" ("draw null" when no
     * collection came back); tests read its tail to check which call came last.
     */
    private final List<String> mCalls = new ArrayList<>();
    private OfflineCategoryController mCategory;
    private RecyclerView mGrid;
    /**
     * Returned by the overridden findLastVisibleItemPosition, so stopAt decides what the
     * controller sees as the last visible item whatever the grid has laid out.
     */
    private int mLastVisible;

    @Before
    public void startCategory() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SimiManager.getInstance().setCurrentActivity(activity);
        mGrid = new RecyclerView(activity);
        mGrid.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public int findLastVisibleItemPosition() {
                return mLastVisible;
            }
        });
        HashMap<String, Object> data = new HashMap<>();
        data.put(KeyData.CATEGORY_DETAIL.CATE_ID, "3");
        data.put(KeyData.CATEGORY_DETAIL.CATE_NAME, "Women");
        mCategory = new OfflineCategoryController();
        mCategory.setData(data);
        mCategory.setDelegate(new OfflineCategoryDelegate() {
            public void addFooterView(boolean isAdd) {
                mCalls.add("footer " + isAdd);
            }

            public void updateView(SimiCollection collection) {
                mCalls.add("draw " + (collection == null ? null : collection.getCollection().size()));
            }

            public void showLoading() {
            }

            public void dismissLoading() {
            }

            public void showDialogLoading() {
            }

            public void dismissDialogLoading() {
            }

            public void showErrorRequest(SimiError error) {
            }
        });
        // The first page is loaded asynchronously; waiting for "draw 24" fixes the starting state
        // at one full page of 24.
        mCategory.onStart();
        waitForCall("draw 24");
    }

    @Test
    public void nextPageOnlyAtTheLastItemOfThePageOnceAndWhileMoreRemain() throws Exception {
        // Indexes 22 and 3 are not 23, the last index of the 24 loaded items, so neither may ask
        // for offset 24.
        stopAt(22);
        stopAt(3);
        assertEquals(0, pageRequests(24));

        // At index 23 the footer is shown at once; the draw only comes after the asynchronous
        // load.
        stopAt(23);
        assertEquals("footer true", mCalls.get(mCalls.size() - 1));
        // A second stop at 23 while that page is loading must not send a second request: one is
        // counted below.
        stopAt(23);
        // 26 is the whole collection after the second page, so that page added 2 products to the
        // first 24.
        waitForCall("draw 26");
        assertEquals(1, pageRequests(24));
        // The footer is hidden just before the draw: second-last call "footer false", last "draw
        // 26".
        assertEquals("footer false", mCalls.get(mCalls.size() - 2));

        // 47 would end a second full page, but with 26 loaded and none left, no request for offset
        // 48 follows even after 300 ms.
        stopAt(47);
        settle(300);
        assertEquals(0, pageRequests(48));
    }

    @Test
    public void aFailedPageShowsTheErrorAndIsAskedForAgain() throws Exception {
        // From here, requests whose path contains "products" get an error answer.
        mServer.failPath("products");
        stopAt(23);
        // A failed page still ends in a draw, with no collection, right after the footer is
        // hidden.
        waitForCall("draw null");
        assertEquals("footer false", mCalls.get(mCalls.size() - 2));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Stand-in failure"));

        // The collection still holds 24 items after the failure, so index 47 is not its last item
        // and asks for nothing.
        stopAt(47);
        settle(300);
        assertEquals(0, pageRequests(48));
        mServer.failPath(null);
        // Once the failure is cleared, stopping at 23 asks for offset 24 again; the count of 2
        // includes the failed request.
        stopAt(23);
        waitForCall("draw 26");
        assertEquals(2, pageRequests(24));
    }

    /**
     * Sets the position first, because the listener reads it while handling the idle state.
     */
    private void stopAt(int lastVisible) {
        mLastVisible = lastVisible;
        mCategory.getScrollListener().onScrollStateChanged(mGrid, RecyclerView.SCROLL_STATE_IDLE);
    }

    private int pageRequests(int offset) {
        int count = 0;
        for (String request : mServer.requests()) {
            // The trailing "&" keeps offset 24 from also matching a request for offset 240.
            if (request.contains("/products?limit=24&offset=" + offset + "&")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Blocks through waitUntil until the delegate has logged exactly this call.
     */
    private void waitForCall(final String call) throws Exception {
        waitUntil(call, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mCalls.contains(call);
            }
        });
    }
}

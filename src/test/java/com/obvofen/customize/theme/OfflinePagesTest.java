/*
 * Runs the app on a tablet and checks the offline pages: the home category grid, the category
 * product grid with paging and search, the product page with images and a PDF, and the top menu's
 * back, home and search controls. Most tests fail the sync_ paths on mServer, so the pages load
 * from the network and save what they show. One test lets the sync finish so pages read from the
 * database. The current page is the fragment in R.id.container, and text checks read that page's
 * visible TextViews as drawn. Waits poll through waitUntil, and tap idles the main looper first so
 * grid items are bound before they are clicked.
 */
package com.obvofen.customize.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.AppTestCase;
import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.config.DataPreferences;
import com.obvofen.customize.offline.database.entity.Image;
import com.obvofen.customize.theme.category.adapter.OfflineCategoryAdapter;
import com.obvofen.customize.theme.category.fragment.OfflineCategoryFragment;
import com.obvofen.customize.theme.home.fragment.OfflineHomeFragment;
import com.obvofen.customize.theme.product.fragment.OfflineProductFragment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The offline module's pages and top menu, on a tablet, through MainActivity.
 */
public class OfflinePagesTest extends AppTestCase {

    /**
     * The toast text expected when a page has nothing saved and no connection.
     */
    private static final String NOT_SYNCED = "The data wasn't synced.";

    @Test
    public void homeGridIsSavedThenShownFromTheDatabaseWhenNotConnected() throws Exception {
        // Failing every sync_ request keeps the full sync from filling the database, so the test
        // sees only what the home page itself saves.
        mServer.failPath("sync_");
        startApp(true);
        waitForPage(OfflineHomeFragment.class, "LIVING");
        assertTrue(texts().containsAll(list("WOMEN", "MEN", "LIVING")));
        RecyclerView grid = view(R.id.rcv_offline_home);
        // The home grid is expected to have 3 columns in this tablet run.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        waitForImages(grid, R.id.img_cate, 3);
        // The home page must save its three categories with image files, one config row and one
        // store-view row. It must also remember the category ids in preferences as "3;4;5".
        waitUntil("home categories saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().categoryDao().fetchAll().size() == 3 && saved("cat_3") && saved("cat_4")
                        && saved("cat_5") && db().appconfigsDao().fetchAll().size() == 1
                        && db().storeviewDao().fetchAll().size() == 1;
            }
        });
        assertEquals("3;4;5", DataPreferences.getHomeCateId());

        // Tapping the first card (Women) must open its category page, showing the product count
        // and description.
        tap(grid, 0, 0);
        waitForPage(OfflineCategoryFragment.class, "26 Products");
        assertTrue(texts().containsAll(list("Women", "Dresses, tops and coats")));

        quitApp();
        // On the second start with no connection, the grid must come back from the database in the
        // same order, with images, and no homes request may be logged.
        setConnected(false);
        mServer.clearRequests();
        startApp(true);
        waitForPage(OfflineHomeFragment.class, "LIVING");
        assertEquals(list("WOMEN", "MEN", "LIVING"), texts());
        waitForImages((RecyclerView) view(R.id.rcv_offline_home), R.id.img_cate, 3);
        assertFalse(mServer.requests().toString(), mServer.requests().toString().contains("homes"));
    }

    @Test
    public void homeWithNothingSavedAndNotConnectedSaysNotSynced() throws Exception {
        // With nothing saved and no connection, the home page must show the not-synced toast and
        // an empty grid.
        setConnected(false);
        startApp(true);
        waitUntil("toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NOT_SYNCED.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(page() instanceof OfflineHomeFragment);
        assertEquals(0, ((RecyclerView) view(R.id.rcv_offline_home)).getChildCount());
    }

    @Test
    public void categoryPageComesFromTheStandInIsSavedAndPagesOnScroll() throws Exception {
        mServer.failPath("sync_");
        startApp(true);
        waitForPage(OfflineHomeFragment.class, "WOMEN");
        tap((RecyclerView) view(R.id.rcv_offline_home), 0, 0);
        waitForPage(OfflineCategoryFragment.class, "26 Products");
        // The first page is requested with limit 24 and offset 0 for category 3, and the product
        // names and prices come from that response.
        assertTrue(mServer.requests().contains(
                "GET /simiconnector/rest/v2/products?limit=24&offset=0&filter[cat_id]=3"));
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(list("SILK BLOUSE", "$24.00", "WRAP DRESS", "$19.00")));
        assertFalse(texts.contains("$29.00"));
        final RecyclerView grid = view(R.id.rcv_products);
        // The grid has 4 columns and holds 24 items, one full first page.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(24, grid.getAdapter().getItemCount());
        waitForImages(grid, R.id.img_product, 4);
        // Products and their images, the PDF included, must be saved while the page is browsed.
        waitUntil("products saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().productDao().getProductWithId("24") != null && saved("product_1")
                        && saved("product_pdf_1");
            }
        });

        View footer = view(R.id.pb_load_more);
        // The stand-in answers nothing while the test holds it, so the second page can't hide the
        // footer before it is seen.
        synchronized (mServer) {
            grid.smoothScrollToPosition(23);
            // Idles the main looper in 16 ms steps, at most 300 of them (4800 ms of looper time),
            // until the footer shows.
            for (int i = 0; i < 300 && footer.getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            assertEquals(View.VISIBLE, footer.getVisibility());
        }
        // Once the lock is released the offset-24 page arrives with 2 more items: 24 + 2 = 26,
        // matching "26 Products". The footer must then be GONE.
        waitUntil("second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 26;
            }
        });
        assertEquals(View.GONE, footer.getVisibility());
        assertTrue(mServer.requests().contains(
                "GET /simiconnector/rest/v2/products?limit=24&offset=24&filter[cat_id]=3"));

        // A card bound again to a product with no image shows no picture.
        ProductEntity noImage = new ProductEntity();
        // This entity has only an id and a name; 26 copies keep the item count unchanged while
        // every card is rebound.
        noImage.parse(new JSONObject("{\"entity_id\":\"99\",\"name\":\"No Image\"}"));
        ((OfflineCategoryAdapter) grid.getAdapter()).setListProducts(new ArrayList<>(Collections.nCopies(26, noImage)));
        grid.getAdapter().notifyDataSetChanged();
        // Idles 100 ms so the rebind runs before the first card's image is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView card = grid.getChildAt(0).findViewById(R.id.img_product);
        assertNull(card.getDrawable());
    }

    @Test
    public void aListWithNoCategoryOrQueryComesBackFromTheNextPage() throws Exception {
        mServer.failPath("sync_");
        startApp(true);
        waitForPage(OfflineHomeFragment.class, "WOMEN");
        HashMap<String, Object> list = new HashMap<>();
        // Opens a list from a custom URL alone, with no category id or query; after opening the
        // cart and going back, the list page must be restored.
        list.put(KeyData.CATEGORY_DETAIL.CUSTOM_URL, "simiconnector/rest/v2/homeproductlists/1");
        SimiManager.getInstance().openCategoryDetail(list);
        // Each settle(200) gives the fragment transaction time to commit before the page is
        // checked.
        settle(200);
        assertTrue(page() instanceof OfflineCategoryFragment);
        SimiManager.getInstance().openCart();
        settle(200);
        SimiManager.getInstance().backPreviousFragment();
        settle(200);
        assertTrue(page() instanceof OfflineCategoryFragment);
    }

    @Test
    public void categoryAndSearchComeFromTheDatabaseOnceSynced() throws Exception {
        // Here the sync completes, so after clearing the log the category page and a matching
        // search must not request products.
        startApp(true);
        waitForSync();
        mServer.clearRequests();
        tap((RecyclerView) view(R.id.rcv_offline_home), 0, 0);
        waitForPage(OfflineCategoryFragment.class, "26 Products");
        assertTrue(texts().contains("SILK BLOUSE"));

        View searchIcon = mActivity.findViewById(R.id.img_ic_search2);
        View searchRow = mActivity.findViewById(R.id.ll_search);
        View signIn = mActivity.findViewById(R.id.ll_signin);
        // The search icon shows the search row and hides sign-in; the cancel button later reverses
        // this and shows the icon again.
        searchIcon.performClick();
        assertEquals(View.VISIBLE, searchRow.getVisibility());
        assertEquals(View.GONE, signIn.getVisibility());
        // "Wrap" matches one saved product, so the header reads "1 Product" and no product request
        // is logged.
        search("Wrap");
        waitForPage(OfflineCategoryFragment.class, "1 Product");
        assertTrue(texts().containsAll(list("Women", "WRAP DRESS", "$19.00")));
        assertFalse(mServer.requests().toString(), mServer.requests().toString().contains("products"));

        // A query with no saved match falls back to a server request carrying filter[q] while
        // connected. With no connection, the same case shows the not-synced toast.
        search("zzz");
        waitUntil("search request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.requests().contains("GET /simiconnector/rest/v2/products"
                        + "?limit=24&offset=0&filter[cat_id]=3&filter[q]=zzz");
            }
        });
        setConnected(false);
        search("qqq");
        waitUntil("toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NOT_SYNCED.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        mActivity.findViewById(R.id.img_ic_cancel).performClick();
        assertEquals(View.GONE, searchRow.getVisibility());
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals(View.VISIBLE, searchIcon.getVisibility());
    }

    @Test
    public void productPageShowsImagesPdfAndTheTopMenuGoesBackAndHome() throws Exception {
        mServer.failPath("sync_");
        startApp(true);
        waitForPage(OfflineHomeFragment.class, "WOMEN");
        tap((RecyclerView) view(R.id.rcv_offline_home), 0, 0);
        waitForPage(OfflineCategoryFragment.class, "SILK BLOUSE");
        // Waits until product 1, its two images and the PDF are saved, then deletes product 1's
        // row so opening it must go to the server.
        waitUntil("product saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().productDao().getProductWithId("1") != null && saved("product_1")
                        && db().imageDao().getImageWithParentId("product_1").size() == 2
                        && saved("product_pdf_1");
            }
        });
        db().productDao().delete(db().productDao().getProductWithId("1"));
        tap((RecyclerView) view(R.id.rcv_products), 0, R.id.rl_product);
        waitForPage(OfflineProductFragment.class, "Silk Blouse");
        // The page is filled from the products/1 response, and the row is expected to be saved
        // again, which the wait below checks.
        assertTrue(mServer.requests().contains("GET /simiconnector/rest/v2/products/1"));
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(list("Réf.: OBV-001", "$24.00")));
        assertTrue(texts.toString(), texts.get(texts.size() - 1).contains("Silk Blouse, easy to wear."));
        assertEquals(0xFFDA1021, ((TextView) view(R.id.tv_regular_price)).getCurrentTextColor());
        final ImageView image = view(R.id.img_product_image);
        // The main image's tag holds its URL. Thumbnail 1 swaps it to the second picture, and
        // position 2 is the PDF entry.
        assertTrue(String.valueOf(image.getTag()).endsWith("/p1_1.png"));
        RecyclerView thumbnails = view(R.id.rcv_thumbnails);
        assertEquals(3, thumbnails.getAdapter().getItemCount());
        tap(thumbnails, 1, 0);
        assertTrue(String.valueOf(image.getTag()).endsWith("/p1_2.png"));
        waitForImages(thumbnails, R.id.img_thumbnail, 2);
        // At this point the PDF entry is expected to show the missing-file toast rather than open
        // a viewer.
        tap(thumbnails, 2, 0);
        assertEquals("File is not exist", ShadowToast.getTextOfLatestToast());
        waitUntil("product saved again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().productDao().getProductWithId("1") != null;
            }
        });

        // Back returns to the category page. Reopening product 1 then reads it from the database,
        // with no products/1 request.
        mActivity.findViewById(R.id.ll_back).performClick();
        waitForPage(OfflineCategoryFragment.class, "SILK BLOUSE");
        mServer.clearRequests();
        tap((RecyclerView) view(R.id.rcv_products), 0, R.id.rl_product);
        waitForPage(OfflineProductFragment.class, "Réf.: OBV-001");
        assertFalse(mServer.requests().toString(), mServer.requests().toString().contains("products/1"));
        thumbnails = view(R.id.rcv_thumbnails);
        waitForImages(thumbnails, R.id.img_thumbnail, 2);
        // With the PDF file on disk, tapping it must start a VIEW intent of type application/pdf
        // through the file provider. Once the file is deleted, nothing starts and the toast shows.
        tap(thumbnails, 2, 0);
        Intent viewer = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("com.obvofen.com.obvofen.provider", viewer.getData().getAuthority());
        Image pdf = db().imageDao().getImageWithParentId("product_pdf_1").get(0);
        assertTrue(new File(pdf.url).delete());
        tap(thumbnails, 2, 0);
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals("File is not exist", ShadowToast.getTextOfLatestToast());

        // Home returns to the home page with one back-stack entry left; pressing back there
        // changes neither the page nor that count.
        mActivity.findViewById(R.id.ll_home).performClick();
        waitForPage(OfflineHomeFragment.class, "WOMEN");
        assertEquals(1, SimiManager.getInstance().getManager().getBackStackEntryCount());
        mActivity.findViewById(R.id.ll_back).performClick();
        settle(300);
        assertTrue(page() instanceof OfflineHomeFragment);
        assertEquals(1, SimiManager.getInstance().getManager().getBackStackEntryCount());
    }

    /**
     * Sets the text and sends only an Enter key-down, which the search field is expected to act
     * on.
     */
    private void search(String query) {
        EditText field = (EditText) mActivity.findViewById(R.id.et_search);
        field.setText(query);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * True once the first image row for this parent exists and its file is on disk; later rows are
     * not checked.
     */
    private boolean saved(String parent) {
        List<Image> images = db().imageDao().getImageWithParentId(parent);
        return !images.isEmpty() && new File(images.get(0).url).exists();
    }

    /**
     * Looked up on every call, so it follows navigation; callers that use its view need the page
     * to have one.
     */
    private Fragment page() {
        return SimiManager.getInstance().getManager().findFragmentById(R.id.container);
    }

    /**
     * The cast is unchecked, so a wrong expected type fails with ClassCastException at the call
     * site.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) page().getView().findViewById(id);
    }

    private void waitForPage(final Class<?> type, final String text) throws Exception {
        waitUntil(type.getSimpleName() + " showing " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A page counts as shown only when the container fragment has the given type, its
                // view exists and some visible text equals text exactly.
                return type.isInstance(page()) && page().getView() != null && texts().contains(text);
            }
        });
    }

    /** Waits until the image views of the first count items of a grid have a picture. */
    private void waitForImages(final RecyclerView grid, final int imageId, final int count) throws Exception {
        waitUntil("images", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < count; i++) {
                    // A position that is not laid out has no holder, which counts as not ready.
                    RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
                    if (holder == null || ((ImageView) holder.itemView.findViewById(imageId)).getDrawable() == null) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Clicks the item at position, or the view with clickId inside it. */
    private void tap(RecyclerView grid, int position, int clickId) {
        // The position must be laid out after this idle; clickId 0 clicks the item itself.
        shadowOf(Looper.getMainLooper()).idle();
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        assertNotNull(item);
        (clickId == 0 ? item : item.findViewById(clickId)).performClick();
    }

    /** The texts shown on the page, as drawn (upper-case where the view says so). */
    private List<String> texts() {
        // Walks the view tree depth-first in child order, so the list follows layout order, which
        // the home-order check relies on.
        List<String> texts = new ArrayList<>();
        collect(page().getView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Where a transformation method is set, such as all caps, the
        // transformed text is recorded, which is why home cards read "WOMEN".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            texts.add(text.getTransformationMethod() == null ? text.getText().toString()
                    : text.getTransformationMethod().getTransformation(text.getText(), text).toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Builds a mutable list for the containsAll and equals checks.
     */
    private static List<String> list(String... texts) {
        List<String> list = new ArrayList<>();
        for (String text : texts) {
            list.add(text);
        }
        return list;
    }
}

/*
 * Tests OfflineProductModel: which visibility codes it lets through with and without a search
 * query, and the order of a search. A search tries the local product table by sku, then name, then
 * description, and asks the store's REST search only when nothing local matches and the device is
 * connected. search() builds a fresh model per query and waits until either callback fires. It
 * returns the matched product ids in order, or leaves the fail callback's message in mError.
 */
package com.obvofen.customize.theme.category.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.obvofen.AppTestCase;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.customize.offline.database.entity.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflineProductModelTest extends AppTestCase {

    /**
     * Ids from the latest search's success callback, cleared at the start of each search.
     */
    private final List<String> mFound = new ArrayList<>();
    private String mError;

    @Before
    public void useActivity() {
        SimiManager.getInstance().setCurrentActivity(
                Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    @Test
    public void isCanShowHidesVisibilityOneAlwaysAndTwoInSearches() {
        OfflineProductModel model = new OfflineProductModel();
        for (String shown : new String[]{"2", "3", "4"}) {
            assertTrue(shown, model.isCanShow(shown));
        }
        assertFalse(model.isCanShow("1"));
        assertFalse(model.isCanShow(null));
        assertFalse(model.isCanShow(""));
        model.setQuery("coat");
        assertFalse(model.isCanShow("2"));
        assertTrue(model.isCanShow("3"));
        assertTrue(model.isCanShow("4"));
    }

    @Test
    public void filterListProductsDropsVisibilityOneAndTwoEvenSideBySide() {
        List<Product> products = new ArrayList<>();
        // Codes 1,2,4,1,1,3,2 put dropped entries next to each other, so a skipped neighbour would
        // leave a "1" or "2" in the result; only "4" then "3" stay, in input order.
        for (String visibility : new String[]{"1", "2", "4", "1", "1", "3", "2"}) {
            products.add(product(String.valueOf(products.size()), "sku" + products.size(), "n", "d", visibility));
        }
        List<Product> kept = new OfflineProductModel().filterListProducts(products);
        assertEquals(2, kept.size());
        assertEquals("4", kept.get(0).visibility);
        assertEquals("3", kept.get(1).visibility);
    }

    @Test
    public void searchTriesSkuThenNameThenDescriptionThenTheStore() throws Exception {
        // Fixtures: 902 has visibility 2, so a search never returns it; 904 carries 901's sku
        // inside its name.
        db().productDao().add(product("901", "OBV-900", "Linen Coat", "<p>Warm</p>", "4"));
        db().productDao().add(product("902", "OBV-902", "Coat Hanger", "<p>Wood</p>", "2"));
        db().productDao().add(product("903", "OBV-903", "Scarf", "<p>Goes with a coat</p>", "4"));
        db().productDao().add(product("904", "OBV-904", "OBV-900 Twin", "<p>Twin</p>", "4"));

        // "OBV-900" is 901's sku and also part of 904's name, yet only 901 comes back, so a sku
        // hit ends the search before names are tried.
        assertEquals(Arrays.asList("901"), search("OBV-900"));
        // "coat" is in 901's and 902's names and in 903's description; 902 is hidden under a
        // query, and 901 alone shows names win over descriptions.
        assertEquals(Arrays.asList("901"), search("coat"));
        // "with a" is only in 903's description, so the description step is reached when sku and
        // name find nothing.
        assertEquals(Arrays.asList("903"), search("with a"));

        // "Hanger" is only in hidden 902, so nothing matches locally and the model sends the query
        // on as filter[q].
        assertEquals(Arrays.asList(), search("Hanger"));
        assertTrue(mServer.requests().toString(), mServer.requests().contains(
                "GET /simiconnector/rest/v2/products?filter[q]=Hanger"));

        // Offline, the store is not asked: the fail callback carries the message and the request
        // log stays empty.
        setConnected(false);
        mServer.clearRequests();
        search("Hanger");
        assertEquals("The data wasn't synced.", mError);
        assertTrue(mServer.requests().isEmpty());
    }

    private List<String> search(String query) throws Exception {
        mFound.clear();
        mError = null;
        // An array so the anonymous callbacks can set the flag the wait reads.
        final boolean[] done = {false};
        final OfflineProductModel model = new OfflineProductModel();
        model.setRequestFor(1);
        model.setQuery(query);
        // The query goes both to setQuery, which the local search and visibility rules use, and to
        // the "q" filter, sent to the store as filter[q].
        model.addFilterDataParameter("q", query);
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                for (SimiEntity entity : collection.getCollection()) {
                    mFound.add(((ProductEntity) entity).getID());
                }
                done[0] = true;
            }
        });
        model.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                mError = error.getMessage();
                done[0] = true;
            }
        });
        model.request();
        waitUntil("search " + query, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        return new ArrayList<>(mFound);
    }

    /**
     * Every product gets the same app_prices JSON; only the searchable fields and visibility
     * differ between fixtures.
     */
    private static Product product(String id, String sku, String name, String description, String visibility) {
        Product product = new Product();
        product.id = id;
        product.sku = sku;
        product.name = name;
        product.description = description;
        product.visibility = visibility;
        product.app_prices = "{\"price\":\"10.00\"}";
        return product;
    }
}

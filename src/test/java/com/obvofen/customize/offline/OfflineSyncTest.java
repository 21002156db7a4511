/*
 * Checks the config cache kept by app start and the offline product sync. A connected start is
 * expected to save the app config, store view and language into the local database, and a
 * disconnected start reads them back without asking the server. The sync saves catalog rows,
 * images and products, and refetches a product only when its updated_at changes. Each test runs
 * the app through startApp, reads the database through db() and inspects the request log of
 * mServer. That log is cleared between starts, so each phase sees only its own requests.
 */
package com.obvofen.customize.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvofen.AppTestCase;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.obvofen.customize.offline.database.entity.Appconfigs;
import com.obvofen.customize.offline.database.entity.Image;
import com.obvofen.customize.offline.database.entity.SimiJob;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The start's config cache and the offline sync, through MainActivity and the store stand-in.
 */
public class OfflineSyncTest extends AppTestCase {

    /**
     * The condition holds only with exactly one app-config row and one store-view row, so a
     * duplicate row also keeps it false.
     */
    private void waitForConfigRows() throws Exception {
        waitUntil("the config rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().appconfigsDao().fetchAll().size() == 1 && db().storeviewDao().fetchAll().size() == 1;
            }
        });
    }

    /**
     * Keeps logged product-detail requests, cut at '?', so they compare by path alone. Every
     * matching request must carry a query string, since substring(0, -1) throws.
     */
    private List<String> productRequests() {
        List<String> found = new ArrayList<>();
        for (String request : mServer.requests()) {
            if (request.startsWith("GET /simiconnector/rest/v2/products/")) {
                found.add(request.substring(0, request.indexOf('?')));
            }
        }
        return found;
    }

    @Test
    public void connectedStartSavesConfigStoreViewAndLanguage() throws Exception {
        startApp(true);
        waitForConfigRows();
        assertTrue(mServer.requests().contains("GET /dashboard/app-configs/"));
        assertTrue(mServer.requests().contains("GET /simiconnector/rest/v2/storeviews"));
        Appconfigs row = db().appconfigsDao().fetchAll().get(0);
        assertEquals("default", row.layout);
        // The language column holds a file path. That file's JSON must equal the language object
        // of app_config in data(), compared after re-serializing both.
        String language = new String(Files.readAllBytes(Paths.get(row.language)), "UTF-8");
        assertEquals(data().getJSONObject("app_config").getJSONObject("language").toString(),
                new JSONObject(language).toString());
        // The store-view row keeps its base as raw JSON text.
        assertTrue(db().storeviewDao().fetchAll().get(0).base.contains("\"currency_symbol\":\"$\""));
    }

    @Test
    public void notConnectedStartReadsTheSavedRowsWithoutARequest() throws Exception {
        startApp(true);
        waitForConfigRows();
        quitApp();
        // Clearing after quitApp leaves only the second start's requests in the log.
        // setConnected(false) makes the app see no network.
        mServer.clearRequests();
        setConnected(false);
        startApp(true);
        // The cached currency symbol appearing shows the store view came from the saved row.
        // settle(500) then gives any late request time to reach the log before it is checked.
        waitUntil("the cached store view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "$".equals(StoreViewBaseEntity.getInstance().getCurrencySymbol());
            }
        });
        settle(500);
        for (String request : mServer.requests()) {
            assertFalse(request, request.contains("app-configs") || request.contains("storeviews"));
        }
    }

    @Test
    public void notConnectedStartWithNoRowsStillAsksTheStore() throws Exception {
        // With no saved rows, a not-connected start is still expected to request the config and
        // then save the rows.
        setConnected(false);
        startApp(true);
        waitForConfigRows();
        assertTrue(mServer.requests().contains("GET /dashboard/app-configs/"));
    }

    @Test
    public void syncSavesEverythingAndRefetchesOnlyChangedProducts() throws Exception {
        JSONObject data = data();
        startApp(true);
        waitForSync();
        // Phase one is a full sync. It must write one catalog row per category_products entry and
        // write PDF images as non-empty files. The number of distinct requested product paths must
        // equal the number of products.
        assertEquals(data.getJSONArray("category_products").length(), countRows("SELECT * FROM catalog"));
        for (Image image : db().imageDao().getImageWithParentId("product_pdf_1")) {
            assertTrue(image.url.endsWith(".pdf") && new File(image.url).length() > 0);
        }
        assertEquals(data.getJSONArray("products").length(), new java.util.HashSet<>(productRequests()).size());

        quitApp();
        mServer.clearRequests();
        startApp(true);
        // Phase two: once a sync_products request is seen and the log settles, no product request
        // may follow, since every saved updated_at matches.
        waitUntil("the sync lists", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.requests().toString().contains("sync_products");
            }
        });
        settle(1500);
        assertEquals(new ArrayList<String>(), productRequests());

        quitApp();
        mServer.clearRequests();
        // Phase three: only product 5 gets a new updated_at on mServer. The wait is for its row to
        // hold that value, and exactly one product request is expected.
        mServer.setProductUpdatedAt("5", "2026-12-01 09:00:00");
        startApp(true);
        waitUntil("product 5", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2026-12-01 09:00:00".equals(db().productDao().getProductWithId("5").updated_at);
            }
        });
        settle(1000);
        List<String> expected = new ArrayList<>();
        expected.add("GET /simiconnector/rest/v2/products/5");
        assertEquals(expected, productRequests());
    }

    @Test
    public void failingProductRequestUnregistersItsJob() throws Exception {
        mServer.failPath("products/5");
        // A job row keyed by md5 of "product5" with status 1 exists before start. With products/5
        // failing, the test expects that row removed and no product 5 saved.
        SimiJob held = new SimiJob();
        held.key_job = Utils.md5("product5");
        held.status = 1;
        db().jobDao().add(held);
        startApp(true);
        waitUntil("the failed request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return productRequests().contains("GET /simiconnector/rest/v2/products/5");
            }
        });
        waitUntil("the job's key to go", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().jobDao().getJobWithKey(Utils.md5("product5")) == null;
            }
        });
        assertNull(db().productDao().getProductWithId("5"));
    }
}

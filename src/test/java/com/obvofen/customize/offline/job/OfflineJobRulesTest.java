/*
 * Checks the building blocks of the offline sync outside the main screen, against a bare
 * AppCompatActivity registered as SimiManager's current activity before each test. Convert must
 * map products, categories and app configs from JSON to entities and back. Save and sync jobs for
 * the same id must share one registration key that admits a single registration. ImageSaveJob must
 * derive a file type from the URL and choose a folder by it. SyncProductsJob must request only
 * products whose saved updated_at is missing, blank or different.
 */
package com.obvofen.customize.offline.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.obvofen.AppTestCase;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.customize.offline.database.entity.Appconfigs;
import com.obvofen.customize.offline.database.entity.Category;
import com.obvofen.customize.offline.database.entity.Product;
import com.obvofen.customize.offline.database.utils.Convert;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The rules the offline sync rests on: Convert's field mapping, the jobs' registration keys,
 * ImageSaveJob's type and folder, and the updated_at comparison of the sync lists.
 */
public class OfflineJobRulesTest extends AppTestCase {

    /**
     * The image-folder check compares against this activity's files directory.
     */
    private AppCompatActivity mHost;

    @Before
    public void hostActivity() {
        mHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Registered before each test so code that reads SimiManager's current activity finds this
        // host.
        SimiManager.getInstance().setCurrentActivity(mHost);
    }

    @Test
    public void convertMapsFieldsBothWays() throws Exception {
        Convert convert = new Convert();
        // A numeric entity_id 7 becomes id "7", type_id becomes type, and the app_prices object is
        // stored as its JSON text. Converted back, entity_id and type_id return, but visibility,
        // updated_at and sku are expected absent.
        Product product = convert.parseProduct(new JSONObject(
                "{\"entity_id\":7,\"type_id\":\"simple\",\"visibility\":\"4\",\"updated_at\":\"u\","
                        + "\"app_prices\":{\"price\":\"9.50\"}}"));
        assertEquals("7", product.id);
        assertEquals("simple", product.type);
        assertEquals("{\"price\":\"9.50\"}", product.app_prices);
        JSONObject back = convert.convertProductToJSON(product);
        assertEquals("7", back.getString("entity_id"));
        assertEquals("simple", back.getString("type_id"));
        assertFalse(back.has("visibility") || back.has("updated_at") || back.has("sku"));

        // entity_id and category_id are kept apart. name is used when present, otherwise cat_name,
        // so the second parse with only cat_name gives "B". Converted back, the name goes out
        // under cat_name.
        Category category = convert.parseCategory(new JSONObject(
                "{\"entity_id\":\"5\",\"category_id\":\"7\",\"name\":\"A\",\"cat_name\":\"B\"}"));
        assertEquals("5", category.entity_id);
        assertEquals("7", category.category_id);
        assertEquals("A", category.name);
        assertEquals("B", convert.parseCategory(new JSONObject("{\"cat_name\":\"B\"}")).name);
        JSONObject categoryBack = convert.convertCategoryToJSON(category);
        assertEquals("A", categoryBack.getString("cat_name"));
        assertEquals("7", categoryBack.getString("category_id"));

        // theme is stored as JSON text. Converting back wraps the row in an app-configs array,
        // whose first object restores layout and the language object.
        Appconfigs config = convert.parseAppconfigs(new JSONObject(
                "{\"layout\":\"zara\",\"theme\":{\"key_color\":\"#000000\"},\"language\":{\"Home\":\"Accueil\"}}"));
        assertEquals("{\"key_color\":\"#000000\"}", config.theme);
        JSONObject configBack = convert.convertAppconfigsToJSON(config).getJSONArray("app-configs")
                .getJSONObject(0);
        assertEquals("zara", configBack.getString("layout"));
        assertEquals("Accueil", configBack.getJSONObject("language").getString("Home"));
    }

    @Test
    public void syncAndSaveJobsShareTheirRegistrationKeys() {
        Product product = new Product();
        product.id = "5";
        // ProductSaveJob for product 5 and JobSyncProduct("5") share one key. registerJob succeeds
        // once and then returns false for the duplicate, and unregistering through the sync job
        // removes the save job's row.
        ProductSaveJob save = new ProductSaveJob(product);
        JobSyncProduct sync = new JobSyncProduct("5");
        assertEquals(save.getJobKey(), sync.getJobKey());
        assertTrue(save.registerJob());
        assertFalse(save.registerJob());
        sync.unregisterJob();
        assertNull(db().jobDao().getJobWithKey(save.getJobKey()));

        Category category = new Category();
        category.category_id = "3";
        // The same key rule holds for categories, keyed by category_id; a different product id
        // gives a different key.
        assertEquals(new CategorySaveJob(category).getJobKey(), new JobSyncCategory("3").getJobKey());
        assertFalse(save.getJobKey().equals(new JobSyncProduct("6").getJobKey()));
    }

    @Test
    public void imageSaveJobTakesTypeFromTheUrlAndPdfGoesToExternalStorage() {
        // The type is the last extension in the URL, so "p.1_1.png" gives png. A last path segment
        // with no dot ("photo") gives the segment itself, although the host contains dots.
        ImageSaveJob image = new ImageSaveJob("product_1", "http://h/media/p.1_1.png", "1");
        assertEquals("png", image.getTypeImage());
        assertEquals("photo", new ImageSaveJob("product_1", "http://cdn.h.com/media/photo", "1").getTypeImage());
        // Non-PDF files go to simi_image under the files directory, while PDFs go to simi_image
        // under external storage.
        assertEquals(mHost.getFilesDir().getPath() + "/simi_image", image.getImageFolder("png"));
        ImageSaveJob pdf = new ImageSaveJob("product_pdf_1", "http://h/media/pdf/care.pdf", "100");
        assertEquals("pdf", pdf.getTypeImage());
        assertEquals(Environment.getExternalStorageDirectory() + "/simi_image", pdf.getImageFolder("pdf"));
        // The key includes the parent id, so the same URL under product_2 yields another key.
        assertFalse(image.getJobKey().equals(new ImageSaveJob("product_2", "http://h/media/p.1_1.png", "1").getJobKey()));
    }

    @Test
    public void syncListFetchesMissingBlankAndChangedProductsOnly() throws Exception {
        // Saved rows: product 2 with a null updated_at, product 3 with the list's value, and
        // product 4 with another value; product 1 has no row. Every list entry carries the same
        // updated_at, so 1 (missing), 2 (blank) and 4 (changed) are requested and 3 is not.
        for (String[] row : new String[][]{{"2", null}, {"3", "2026-01-04 10:00:00"}, {"4", "old"}}) {
            Product product = new Product();
            product.id = row[0];
            product.updated_at = row[1];
            db().productDao().add(product);
        }
        ArrayList<JSONObject> list = new ArrayList<>();
        for (String id : new String[]{"1", "2", "3", "4"}) {
            list.add(new JSONObject().put("entity_id", id).put("updated_at", "2026-01-04 10:00:00"));
        }
        new SyncProductsJob().saveProductJob(list);
        // The wait is for products/4, then the log settles. Paths are sorted before comparing
        // because requests may arrive in any order.
        waitUntil("three product requests", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.requests().toString().contains("products/4");
            }
        });
        settle(500);
        ArrayList<String> paths = new ArrayList<>();
        for (String request : mServer.requests()) {
            if (request.contains("/products/")) {
                paths.add(request.substring(0, request.indexOf('?')));
            }
        }
        java.util.Collections.sort(paths);
        assertEquals("[GET /simiconnector/rest/v2/products/1, GET /simiconnector/rest/v2/products/2, "
                + "GET /simiconnector/rest/v2/products/4]", paths.toString());
    }
}

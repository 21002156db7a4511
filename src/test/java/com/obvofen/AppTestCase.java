/*
 * Base for tests that run the whole app inside Robolectric against a StoreServer started fresh
 * before each test. Its URLs are published as system properties, and startApp then builds
 * MainActivity. Helpers idle the main looper in short steps until a condition holds or a time has
 * passed, and count rows in the offline SimiDatabase to compare with the server's JSON data.
 * quitApp clears the static singletons through reflection, so a later startApp in the same test
 * begins as a new process would, over the same database file.
 */
package com.obvofen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.DataLocal;
import com.obvofen.customize.offline.database.SimiDatabase;
import com.obvofen.stub.StoreServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs the app as a user does: the store stand-in on loopback, MainActivity started by
 * Robolectric, the main looper idled until the app's callbacks have run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StoreServer mServer;
    protected ActivityController<MainActivity> mController;
    protected MainActivity mActivity;

    @Before
    public void startServer() throws Exception {
        mServer = StoreServer.start();
        System.setProperty("obvofen.store.url", mServer.storeUrl());
        System.setProperty("obvofen.dashboard.url", mServer.dashboardUrl());
    }

    @After
    public void stopApp() throws Exception {
        // The app is quit before the server stops, so requests still in flight end against a live
        // server.
        quitApp();
        mServer.stop();
    }

    /**
     * Starts MainActivity, as the launcher does, on a tablet ("sw800dp") or a phone screen.
     */
    protected MainActivity startApp(boolean tablet) {
        // Qualifiers must be set before the activity is built, because resources are resolved for
        // the configuration in force at that time. setup() then takes the activity through create,
        // start and resume until it is visible.
        RuntimeEnvironment.setQualifiers(tablet ? "sw800dp-w1280dp-h800dp-land" : "sw411dp-w411dp-h731dp");
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        return mActivity;
    }

    protected void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as Wi-Fi in either the connected or disconnected state;
        // only the detailed state and the state differ between the two.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    protected SimiDatabase db() {
        return SimiDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Idles the main looper until the condition holds, failing after 30 seconds.
     */
    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time. The condition is checked after every idle pass, so it
        // sees the effects of the callbacks run in that pass.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what);
    }

    protected JSONObject data() throws Exception {
        // The path can be set with the obvofen.stub.data property; the default is relative to the
        // working directory.
        String file = System.getProperty("obvofen.stub.data", "stubs/store-data.json");
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
    }

    protected int countRows(String sql) {
        android.database.Cursor cursor = db().query(sql, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /**
     * Waits until the offline sync has saved every product, every category but the root (which
     * the store lists nowhere), every product image and pdf, and has no job left registered.
     */
    protected void waitForSync() throws Exception {
        final JSONObject data = data();
        int images = 0;
        JSONArray products = data.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            // Each product counts its image_files plus one for a pdf_file. For example, a product
            // with 3 images and a pdf plus one with 2 images and no pdf expect 6 image rows.
            images += product.getJSONArray("image_files").length() + (product.has("pdf_file") ? 1 : 0);
        }
        final int expectedImages = images;
        waitUntil("the offline sync", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // All four counts must match in the same pass. With 10 categories in the data, 9
                // category rows are expected.
                return countRows("SELECT * FROM product") == data.getJSONArray("products").length()
                        && countRows("SELECT * FROM category") == data.getJSONArray("categories").length() - 1
                        && countRows("SELECT * FROM image WHERE parent_id LIKE 'product%'") == expectedImages
                        && countRows("SELECT * FROM simijob") == 0;
            }
        });
    }

    /**
     * Idles the main looper for a while, for checks that something did not happen.
     */
    protected void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Ends the app as its process would end: the job queue stops and the singletons and shared
     * state of this run are dropped; the database file and preferences stay.
     */
    protected void quitApp() throws Exception {
        if (SimiManager.getInstance().getCurrentActivity() != null) {
            SimiManager.getInstance().getJobManager().stop();
            // Lets the requests and parses in flight end before the app's state goes.
            for (int quiet = 0, loops = 0; quiet < 8 && loops < 200; loops++) {
                Thread.sleep(40);
                // The loop ends after 8 checks in a row that found the looper idle (about 320 ms
                // of quiet at 40 ms a step) or after 200 steps (about 8 seconds), whichever comes
                // first. A single busy check resets the run.
                quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        if (mController != null) {
            // Setting mController to null makes a second quitApp, such as the one in stopApp after
            // a test has already quit, skip these lifecycle calls.
            mController.pause().stop().destroy();
            mController = null;
        }
        // The database instance is closed before its reference is cleared, so no open connection
        // is left behind.
        Field database = SimiDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        if (database.get(null) != null) {
            ((SimiDatabase) database.get(null)).close();
        }
        for (Class<?> singleton : new Class<?>[]{SimiDatabase.class, SimiManager.class,
                com.obvofen.core.config.Config.class, com.obvofen.core.common.SimiTranslator.class,
                com.obvofen.core.splash.entity.AppConfigThemeEntity.class,
                com.obvofen.core.splash.entity.StoreViewEntity.class,
                com.obvofen.core.splash.entity.StoreViewBaseEntity.class,
                com.obvofen.core.splash.entity.StoreViewCatalogEntity.class,
                com.obvofen.core.splash.entity.StoreViewSaleEntity.class,
                com.obvofen.core.splash.entity.StoreViewTaxEntity.class,
                com.obvofen.core.base.loading.SimiDialogLoading.class,
                com.obvofen.customize.theme.menutop.OfflineMenuTop.class}) {
            // Each listed class must declare a static field named exactly "instance", or
            // getDeclaredField throws NoSuchFieldException.
            setStatic(singleton, "instance", null);
        }
        // The support library's LocalBroadcastManager keeps its singleton in mInstance, so that
        // field is cleared separately.
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        // DataLocal's statics are reset by hand, with a new empty cart list and a new
        // CustomerEntity as the current user.
        DataLocal.HOMECATEID = null;
        DataLocal.categoryID = null;
        DataLocal.categoryName = null;
        DataLocal.listCarts = new java.util.ArrayList<>();
        DataLocal.currentUser = new com.obvofen.core.customer.entity.CustomerEntity();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

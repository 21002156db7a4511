package com.obvofen.customize.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvofen.AppTestCase;

import java.util.concurrent.Callable;

import org.junit.Test;

public class OfflineSyncTest extends AppTestCase {

    @Test
    public void connectedStartSavesConfigAndStoreView() throws Exception {
        startApp(true);
        waitUntil("config rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().appconfigsDao().fetchAll().size() == 1 && db().storeviewDao().fetchAll().size() == 1;
            }
        });
        assertTrue(mServer.requests().toString(), mServer.requests().contains("GET /dashboard/app-configs/"));
        waitUntil("products", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().productDao().getProductWithId("36") != null;
            }
        });
    }
}

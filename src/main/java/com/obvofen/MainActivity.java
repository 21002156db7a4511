/*
 * Starts the app: onCreate registers this activity with SimiManager and calls loadConfig, which
 * sends the app-config and store-view requests side by side. Each success callback calls onLoaded,
 * which waits until both replies are in. The first time both arrive it creates the modules and
 * hands the drawer to the menu listeners. Every time both arrive it reopens home and, when online,
 * queues the sync jobs. SimiManager.changeStoreView runs loadConfig again on this activity.
 */
package com.obvofen;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.Utils;
import com.obvofen.core.home.fragment.HomeFragment;
import com.obvofen.core.menu.left.MenuLeft;
import com.obvofen.core.splash.entity.AppConfigEntity;
import com.obvofen.core.splash.model.AppConfigModel;
import com.obvofen.core.splash.model.StoreViewModel;
import com.obvofen.customize.Customize;
import com.obvofen.customize.offline.job.CatalogJob;
import com.obvofen.customize.offline.job.SyncCategoriesJob;
import com.obvofen.customize.offline.job.SyncProductsJob;
import com.obvofen.theme.cherrytheme.CherryTheme;
import com.obvofen.theme.zaratheme.fragment.ZThemeHomeFragment;

import java.util.HashMap;

/**
 * The start: loads the app config and the store view, joins the app's modules, opens the home
 * page and, when connected, queues the offline sync.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Kept so onLoaded can read the SKU list that the config request returned.
     */
    protected AppConfigModel mAppConfigModel;
    /**
     * Set from the first entity of the config reply; null means the config has not arrived, which
     * onLoaded treats as not ready.
     */
    protected AppConfigEntity mAppConfig;
    /**
     * Set by the store-view callback; together with mAppConfig it forms the two-part gate in
     * onLoaded.
     */
    protected boolean isStoreViewLoaded;
    /**
     * Never reset, so the modules are created and the menu event sent only once per activity, even
     * when loadConfig runs again.
     */
    protected boolean isStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before loadConfig: the models, the loading dialog and SimiEvent take their
        // context from the activity set here.
        SimiManager.getInstance().setCurrentActivity(this);
        // A smallest width of 600 dp or more counts as a tablet, e.g. 600 gives true and 599 gives
        // false.
        DataLocal.isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        loadConfig();
    }

    /**
     * Loads the app config and the store view, then opens the home page.
     */
    public void loadConfig() {
        // Clearing both gates makes a rerun wait for fresh replies to both requests before it
        // opens home again.
        mAppConfig = null;
        isStoreViewLoaded = false;
        mAppConfigModel = new AppConfigModel();
        mAppConfigModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // A null or empty reply leaves mAppConfig null and skips onLoaded, so home does
                // not open from this callback.
                if (collection != null && collection.getCollection().size() > 0) {
                    mAppConfig = (AppConfigEntity) collection.getCollection().get(0);
                    onLoaded();
                }
            }
        });
        // The two requests run at the same time and either may finish first, so both callbacks go
        // through onLoaded.
        mAppConfigModel.request();

        StoreViewModel storeViewModel = new StoreViewModel();
        storeViewModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // The store-view reply is not read here; only its arrival counts.
                isStoreViewLoaded = true;
                onLoaded();
            }
        });
        storeViewModel.request();
    }

    protected void onLoaded() {
        // Called by both callbacks: the first to arrive returns here and the second gets through.
        if (mAppConfig == null || !isStoreViewLoaded) {
            return;
        }
        if (!isStarted) {
            isStarted = true;
            // The app's modules join here, in this order: MenuLeft, Customize, CherryTheme.
            new MenuLeft();
            // Customize joins only when the config's SKU list names the offline feature.
            if (mAppConfigModel.getListSKU() != null
                    && mAppConfigModel.getListSKU().contains("obvofen_offline")) {
                new Customize();
            }
            if ("cherry".equals(mAppConfig.getProductLayout())) {
                new CherryTheme();
            }
            // The drawer layout goes out as main_view in a synchronous dispatch, so listeners that
            // are already registered handle it before openHome runs.
            HashMap<String, Object> data = new HashMap<>();
            data.put("main_view", findViewById(R.id.drawer_layout));
            SimiEvent.dispatchEvent("com.obvofen.menu", data);
        }
        openHome();
        // Runs on every load, so each store-view change queues the three sync jobs again; when
        // offline, none are queued.
        if (Utils.isConnectedInternet()) {
            SimiManager.getInstance().getJobManager().addJobInBackground(new SyncCategoriesJob());
            SimiManager.getInstance().getJobManager().addJobInBackground(new SyncProductsJob());
            SimiManager.getInstance().getJobManager().addJobInBackground(new CatalogJob());
        }
    }

    /**
     * Opens the home page as the first page: any pages open before it are closed.
     */
    protected void openHome() {
        // Popping with a null name and the inclusive flag empties the whole back stack, so the
        // home page becomes entry 0, the entry that backToHomeFragment returns to.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The "zara" layout picks the Zara theme home; any other layout, or null, gets the core
        // HomeFragment, and openPage listeners may still swap either one.
        if ("zara".equals(mAppConfig.getLayout())) {
            SimiManager.getInstance().openPage(ZThemeHomeFragment.class.getName(),
                    ZThemeHomeFragment.newInstance(), new HashMap<String, Object>());
        } else {
            SimiManager.getInstance().openPage(HomeFragment.class.getName(),
                    HomeFragment.newInstance(), new HashMap<String, Object>());
        }
    }
}

package com.obvofen.core.base.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.obvofen.MainActivity;
import com.obvofen.R;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.event.fragment.SimiEventFragmentEntity;
import com.obvofen.core.base.loading.SimiDialogLoading;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.fragment.ProductFragment;
import com.obvofen.core.checkout.fragment.CartFragment;
import com.obvofen.core.catalog.category.fragment.CategoryFragment;
import com.obvofen.core.catalog.categorydetail.fragment.CategoryDetailFragment;
import com.obvofen.core.cms.fragment.CMSPageFragment;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.config.DataPreferences;
import com.obvofen.core.customer.fragment.SignInFragment;
import com.obvofen.customize.offline.services.MyGcmJobService;
import com.obvofen.customize.offline.services.MyJobService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the current activity, its fragment manager and the job queue, and opens the pages.
 */
public class SimiManager {

    private static SimiManager instance;

    private AppCompatActivity mCurrentActivity;
    private FragmentManager mManager;
    private FragmentManager mChildManager;
    private JobManager mJobManager;
    private String mCartQty;

    public static synchronized SimiManager getInstance() {
        if (instance == null) {
            instance = new SimiManager();
        }
        return instance;
    }

    public void setCurrentActivity(AppCompatActivity activity) {
        mCurrentActivity = activity;
        mManager = activity.getSupportFragmentManager();
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public FragmentManager getManager() {
        return mManager;
    }

    public void setChildFragment(FragmentManager childManager) {
        mChildManager = childManager;
    }

    /**
     * The one job queue, built on first use.
     */
    public synchronized JobManager getJobManager() {
        if (mJobManager == null) {
            Context context = mCurrentActivity.getApplicationContext();
            Configuration.Builder builder = new Configuration.Builder(context)
                    .minConsumerCount(1).maxConsumerCount(3).loadFactor(3).consumerKeepAlive(120);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.scheduler(FrameworkJobSchedulerService.createSchedulerFor(context,
                        MyJobService.class), true);
            } else {
                builder.scheduler(GcmJobSchedulerService.createSchedulerFor(context,
                        MyGcmJobService.class), true);
            }
            mJobManager = new JobManager(builder.build());
        }
        return mJobManager;
    }

    /**
     * Lets the receivers of eventName (the core page's class name) replace the page, then shows
     * the page that stands and adds it to the back stack.
     */
    public void openPage(String eventName, Fragment fragment, HashMap<String, Object> data) {
        SimiEventFragmentEntity entity = new SimiEventFragmentEntity(fragment, data);
        HashMap<String, Object> event = new HashMap<>();
        event.put(KeyData.SIMI_FRAGMENT.FRAGMENT, entity);
        SimiEvent.dispatchEvent(eventName, event);
        if (entity.getFragment() != null) {
            mManager.beginTransaction().replace(R.id.container, entity.getFragment())
                    .addToBackStack(eventName).commitAllowingStateLoss();
        }
    }

    /**
     * The product list of a category id, a search keyword or a custom URL.
     */
    public void openCategoryDetail(HashMap<String, Object> data) {
        openPage(CategoryDetailFragment.class.getName(),
                CategoryDetailFragment.newInstance(new SimiData(data)), data);
    }

    public void openProductDetail(HashMap<String, Object> data) {
        openPage(ProductFragment.class.getName(), ProductFragment.newInstance(new SimiData(data)), data);
    }

    /**
     * Opens (true) or closes (false) the left menu.
     */
    public void openMenuLeft(boolean isShow) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("is_show", isShow);
        SimiEvent.dispatchEvent("obvofen.show.menuleft", data);
    }

    /**
     * Locks the left menu while checking out (true), unlocks it (false).
     */
    public void enableMenuCheckoutMode(boolean isCheckout) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("is_checkout", isCheckout);
        SimiEvent.dispatchEvent("obvofen.menu.checkout", data);
    }

    /**
     * Keeps the cart's count and tells the left menu's Cart row ("obvofen.cart.qty").
     */
    public void onUpdateCartQty(String qty) {
        mCartQty = qty;
        SimiEvent.dispatchEvent("obvofen.cart.qty", new HashMap<String, Object>());
    }

    public String getCartQty() {
        return mCartQty;
    }

    public void removeDialog() {
        SimiDialogLoading.getInstance().dismiss();
    }

    /**
     * Loads the store view and the app config again, then opens the home page.
     */
    public void changeStoreView() {
        ((MainActivity) mCurrentActivity).loadConfig();
    }

    public void backPreviousFragment() {
        mManager.popBackStack();
    }

    public void backToHomeFragment() {
        if (mManager.getBackStackEntryCount() > 0) {
            mManager.popBackStack(mManager.getBackStackEntryAt(0).getId(), 0);
        }
    }

    /**
     * Analytics stand-in: logs the event and its data.
     */
    public void trackWithMixPanel(String event, JSONObject data) {
        Log.i("SimiManager", "track " + event + " " + data);
    }

    public void openSignIn(HashMap<String, Object> data) {
        openPage(SignInFragment.class.getName(), SignInFragment.newInstance(new SimiData(data)), data);
    }

    public void openCart() {
        openPage(CartFragment.class.getName(), CartFragment.newInstance(), new HashMap<String, Object>());
    }

    /**
     * Tells the sign-in items (the top menu's Sign In / Logout) that the sign-in state changed:
     * dispatches "obvofen.signin.update" with "is_signin".
     */
    public void onUpdateItemSignIn() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("is_signin", DataPreferences.isSignInComplete());
        SimiEvent.dispatchEvent("obvofen.signin.update", data);
    }

    /**
     * The child categories of KeyData.CATEGORY.CATEGORY_ID.
     */
    public void openCategory(HashMap<String, Object> data) {
        openPage(CategoryFragment.class.getName(), CategoryFragment.newInstance(new SimiData(data)),
                data);
    }

    /**
     * A page showing the HTML under "content".
     */
    public void openCMSPage(HashMap<String, Object> data) {
        openPage(CMSPageFragment.class.getName(), CMSPageFragment.newInstance(new SimiData(data)),
                data);
    }
}

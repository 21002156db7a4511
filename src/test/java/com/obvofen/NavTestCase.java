/*
 * Gives navigation tests helpers on top of AppTestCase. start() launches the app and waits for a
 * page in the container. record() collects the data of pages opened under an event, and find,
 * waitFor and tap walk the shown view tree by text. tap relies on waitFor, which polls find from
 * root(), so setting mRoot narrows every later search to that view. mOpened fills only after
 * record() has registered its receiver and an event arrives.
 */
package com.obvofen;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.event.fragment.SimiEventFragmentEntity;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.common.KeyData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Helpers of the navigation tests: find shown texts, tap them as a finger does, and see which
 * pages open.
 */
public abstract class NavTestCase extends AppTestCase {

    protected static final String PRODUCT_PAGE = "com.obvofen.core.catalog.product.fragment.ProductFragment";

    /** The data of each page opened under an event name recorded by record(). */
    protected List<HashMap<String, Object>> mOpened = new ArrayList<>();

    /**
     * Passes tablet on to startApp, then polls until page() finds a fragment in R.id.container; a
     * null page means no first page has been added yet.
     */
    protected void start(boolean tablet) throws Exception {
        startApp(tablet);
        waitUntil("the home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page() != null;
            }
        });
    }

    /** Runs frames of the screen, so animations (the drawer sliding) end. */
    protected void animate() throws Exception {
        // Fifty steps of 20 ms move the main looper's clock on by one second in all. Drawing the
        // decor view into a 1x1 bitmap after each step gives the views a frame to run their
        // animations against.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            mActivity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1,
                    Bitmap.Config.ARGB_8888)));
        }
    }

    protected View root() {
        // mRoot wins when set, so a test can confine searches to the drawer; otherwise the whole
        // window's decor view is searched.
        return mRoot != null ? mRoot : mActivity.getWindow().getDecorView();
    }

    protected Fragment page() {
        // Reads the fragment now in R.id.container through SimiManager's fragment manager; it is
        // null before any page is added.
        return SimiManager.getInstance().getManager().findFragmentById(R.id.container);
    }

    protected void record(String eventName) {
        SimiEvent.registerEvent(eventName, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Takes the SimiData parcelled under "entity" in the intent's "data" bundle, then
                // the fragment entity stored under KeyData.SIMI_FRAGMENT.FRAGMENT, and appends its
                // data map to mOpened in the order events arrive.
                SimiData data = intent.getBundleExtra("data").getParcelable("entity");
                mOpened.add(((SimiEventFragmentEntity) data.getData()
                        .get(KeyData.SIMI_FRAGMENT.FRAGMENT)).getHmData());
            }
        });
    }

    /** The screen, or the drawer when the test set mRoot to it. */
    protected View mRoot;

    /**
     * Depth-first search in child order that returns the first visible TextView whose text equals
     * text. A view that is not VISIBLE prunes its whole subtree, so texts inside gone or invisible
     * parents are never found.
     */
    protected TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against the CharSequence, so styled or spanned text matches on
        // its characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for plain views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Polls until the text shows under root(), then searches once more to return the view itself.
     */
    protected TextView waitFor(final String text) throws Exception {
        waitUntil("\"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root(), text) != null;
            }
        });
        return find(root(), text);
    }

    /** Taps the shown text: the nearest view that takes clicks, or its row in a list. */
    protected void tap(String text) throws Exception {
        View view = waitFor(text);
        // Climbs from the text view until a view has click listeners or sits directly in an
        // AdapterView. A list row usually has no listener of its own, so the list's item click is
        // used for it instead.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // getPositionForView maps the row back to its adapter position, and the item id comes
            // from the adapter, so item-click listeners get the arguments a real tap would give.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        // Gives the work started by the click time to run through settle before the caller goes
        // on.
        settle(100);
    }
}

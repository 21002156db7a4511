package com.obvofen.core.catalog.product;

import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvofen.AppTestCase;
import com.obvofen.core.base.manager.SimiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app with the offline plugin off and opens product pages as the app does; finds and
 * taps the views on the screen by their text.
 */
public abstract class ProductTestCase extends AppTestCase {

    /**
     * Starts the app and waits until its modules have joined (the "com.obvofen.menu" event).
     */
    protected void startShop() throws Exception {
        mServer.setPluginEnabled("obvofen_offline", false);
        final List<Intent> started = listen("com.obvofen.menu");
        startApp(false);
        waitUntil("the app's start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !started.isEmpty();
            }
        });
    }

    /**
     * The intents of the event from now on.
     */
    protected List<Intent> listen(String event) {
        final List<Intent> intents = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        intents.add(intent);
                    }
                }, new IntentFilter(event));
        return intents;
    }

    protected void openProduct(String id, String name) throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", id);
        SimiManager.getInstance().openProductDetail(data);
        waitForText(name);
    }

    protected void waitForText(final String text) throws Exception {
        waitUntil("\"" + text + "\" on the screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(text) != null;
            }
        });
    }

    /**
     * The shown view whose text (or, for an empty field, hint) is the given text, or null.
     */
    protected TextView find(String text) {
        return find(mActivity.getWindow().getDecorView(), text);
    }

    /**
     * The view under root (shown or not when root is not on the screen) with the text or hint.
     */
    protected static TextView find(View root, String text) {
        for (TextView view : textViews(root, new ArrayList<TextView>())) {
            if (view.getText().toString().equals(text) || view.getText().length() == 0
                    && text.equals(String.valueOf(view.getHint()))) {
                return view;
            }
        }
        return null;
    }

    protected List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(mActivity.getWindow().getDecorView(), new ArrayList<TextView>())) {
            if (view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static List<TextView> textViews(View view, List<TextView> out) {
        if (view.isAttachedToWindow() && !view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textViews(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    protected void click(String text) throws Exception {
        TextView view = find(text);
        assertNotNull("No \"" + text + "\" in " + texts(), view);
        view.performClick();
        settle(100);
    }
}

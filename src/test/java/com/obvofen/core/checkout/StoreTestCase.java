/*
 * Shared base for the store tests: startStore launches the app and blocks until the home page
 * announces itself through a local broadcast, and texts flattens a view tree into the strings a
 * user would read, which the tests compare with expected lists.
 */
package com.obvofen.core.checkout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvofen.AppTestCase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on a phone and waits until it has opened its first page; collects the texts
 * shown in a view.
 */
public abstract class StoreTestCase extends AppTestCase {

    /**
     * Only ever set to true, by the broadcast receiver, so waitUntil sees it flip once the home
     * page's event arrives.
     */
    private boolean isHomeOpened;

    protected void startStore() throws Exception {
        // Registered before startApp so a home broadcast sent during start-up cannot be missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        isHomeOpened = true;
                    }
                }, new IntentFilter("com.obvofen.core.home.fragment.HomeFragment"));
        startApp(false);
        waitUntil("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return isHomeOpened;
            }
        });
    }

    /**
     * Depth-first in child order, with a view's own text before its children's; a view that is not
     * VISIBLE is skipped with its whole subtree, and empty texts are left out.
     */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}

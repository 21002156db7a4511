package com.obvofen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the store stand-in, points Config at it, launches
 * MainActivity, waits until the first page is drawn, saves a PNG of the screen and prints the
 * texts on it. Not part of the test run; run it with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        boolean tablet = !"phone".equals(System.getProperty("device"));
        mServer.setAppConfig("layout", System.getProperty("layout", "default"));
        mServer.setAppConfig("product_layout", System.getProperty("product_layout", "default"));
        mServer.setPluginEnabled("obvofen_offline", !"off".equals(System.getProperty("offline_plugin")));
        if ("false".equals(System.getProperty("connected"))) {
            // A first, connected run fills the offline database; the shown run is not connected.
            startApp(tablet);
            waitForSync();
            quitApp();
            setConnected(false);
        }
        startApp(tablet);
        for (int i = 0; i < 100 && SimiManager.getInstance().getManager().getFragments().isEmpty(); i++) {
            settle(100);
        }
        settle(3000);

        View screen = mActivity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved to " + file);
        printTexts(screen);
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package com.beltevio.android.csmsrenewal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.ui.main.MainActivity;
import com.beltevio.android.csmsrenewal.ui.main.SubscriptionMainActivity;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ApiServer;

/**
 * The start command (see README.md): starts the app under Robolectric against the API server
 * stand-in, opens its screens one by one, prints what each opened and saves a PNG of it to target/.
 * Its name keeps it out of the normal test run. One method per screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static ApiServer server;

    /** Points the app at the stand-in server, started once for all screens. */
    @Before
    public void startServer() {
        if (server == null) {
            server = TestSupport.startServer(30 * 60 * 1000L);
            System.out.println("API server stand-in: " + server.url());
        } else {
            BaseConstants.APIHOST = server.url();
            SharedPreferencesControl.shared().init(RuntimeEnvironment.getApplication());
        }
    }

    /** The launcher, as the system starts the app. */
    @Test
    public void main() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        show(activity, "main", "web view loaded " + shadowOf(webView).getLastLoadedUrl());
    }

    /** The subscription landing screen, once the store has answered. */
    @Test
    public void subscription() throws IOException {
        SubscriptionMainActivity activity = Robolectric.buildActivity(SubscriptionMainActivity.class).setup().get();
        TextView register = activity.findViewById(R.id.btn_subscription_register);
        TestSupport.waitUntil(() -> register.getText().length() > 0);
        show(activity, "subscription", "register button \"" + register.getText() + "\"");
    }

    /** Prints the screen and saves it as target/screen-NAME.png. */
    static void show(Activity activity, String name, String opened) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "screen-" + name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("opened " + activity.getClass().getName() + ": " + opened + "; screen saved to " + png.getPath());
    }
}

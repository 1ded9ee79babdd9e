/*
 * Runs the app once as a launcher would, and makes no assertions. The ApiServer is started before
 * anything else and is stopped in the finally block even if launching or waiting fails. After the
 * splash screen has been followed to its next screen, the code waits for layout, prints the
 * visible texts under that screen's class name, and renders the decor view into an ARGB_8888
 * bitmap.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

/**
 * Starts the app: `mvn test -Dtest=Start`. Starts the API replacement, launches the manifest's
 * launcher activity as Android would, follows the splash screen to the screen it opens, prints
 * that screen's texts and writes its screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = TestSupport.launch(launcher);
            Activity screen = TestSupport.next(splash);
            // Bitmap.createBitmap rejects a zero width or height, so the decor view must be laid
            // out before its size is used below.
            TestSupport.waitFor("the screen to lay out", () -> screen.getWindow().getDecorView().getWidth() > 0);

            View decor = screen.getWindow().getDecorView();
            System.out.println("=== " + screen.getClass().getName());
            for (String text : TestSupport.visibleTexts(decor)) {
                System.out.println(text);
            }
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes
                // the file even if compression throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + png.getAbsolutePath());
        } finally {
            // Stopping here keeps a failed launch or timed-out wait from leaving the server
            // running.
            server.stop();
        }
    }
}

package com.alvelor.treksInTheCity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README: not part of the test command): the app starts as Android starts it, in
 * Robolectric, against the API stand-in on this machine; once MainActivity shows, it prints the
 * texts on the screen and saves a screenshot under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in: " + com.alvelor.treksInTheCity.helper.Constants.APIEndPoint);
        MainActivity main = launch();
        View screen = main.getWindow().getDecorView();
        System.out.println("MainActivity shows: " + texts(screen));

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("app.buildDir", "target"), "start-screenshot.png");
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}

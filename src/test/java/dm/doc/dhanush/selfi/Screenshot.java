/*
 * Renders the start screen by drawing its window's decor view onto a canvas over a bitmap of the
 * view's laid-out size, then saves that bitmap as PNG.
 */
package dm.doc.dhanush.selfi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import dm.doc.dhanush.selfi.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app (StartActivity) under Robolectric and writes what the screen shows to
 * target/start-screen.png. Not run by the test command; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screenshot {

    @Test
    public void start() throws Exception {
        View screen = Robolectric.setupActivity(StartActivity.class).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; an existing file is
        // overwritten, and a missing target folder makes the stream, and so the test, fail.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

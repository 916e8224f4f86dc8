/*
 * Builds a GrayFrameLayout with a red child inside a real activity and draws the window with
 * native graphics. It then samples the pixel at the layout's centre and requires it to be visible,
 * with equal red, green and blue channels.
 */
package main.opalyer.business.base.view;

import main.opalyer.AppTestSupport;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrayFrameLayoutTest {

    @Test
    public void drawsItsChildrenInGray() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GrayFrameLayout layout = new GrayFrameLayout(host, null);
        View child = new View(host);
        child.setBackgroundColor(Color.RED);
        layout.addView(child);
        host.setContentView(layout);
        // Idling the main looper lets layout run, so the layout has a size and a window position
        // before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View window = host.getWindow().getDecorView();
        Bitmap bitmap = AppTestSupport.drawn(window);

        int[] at = new int[2];
        layout.getLocationInWindow(at);
        // The centre is taken in window coordinates: a layout at (0, 50) that is 320 by 400 is
        // sampled at (160, 250).
        int pixel = bitmap.getPixel(at[0] + layout.getWidth() / 2, at[1] + layout.getHeight() / 2);
        assertNotEquals(0, Color.alpha(pixel));
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
    }
}

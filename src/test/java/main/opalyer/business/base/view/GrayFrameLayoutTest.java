package main.opalyer.business.base.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrayFrameLayoutTest {

    @Test
    public void drawsItsChildrenInGray() {
        GrayFrameLayout layout = new GrayFrameLayout(RuntimeEnvironment.getApplication(), null);
        View child = new View(RuntimeEnvironment.getApplication());
        child.setBackgroundColor(Color.RED);
        layout.addView(child);
        int spec = MeasureSpec.makeMeasureSpec(20, MeasureSpec.EXACTLY);
        layout.measure(spec, spec);
        layout.layout(0, 0, 20, 20);

        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));

        int pixel = bitmap.getPixel(10, 10);
        assertNotEquals(0, Color.alpha(pixel));
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
    }
}

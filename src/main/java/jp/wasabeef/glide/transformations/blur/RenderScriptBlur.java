/*
 * Blurs a bitmap with RenderScript's blur intrinsic. The pixels go into an input allocation, the
 * script writes the blurred result into a second allocation of the same type, and that result is
 * copied back over the bitmap. The context and allocations are released in a finally block, so
 * they are freed even when a step throws.
 */
package jp.wasabeef.glide.transformations.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {

  @TargetApi(18) public static Bitmap blur(Context context, Bitmap bitmap, int radius)
      throws RSRuntimeException {
    // The bitmap is blurred in place and returned
    Bitmap outBitmap = bitmap;

    // Declared before the try so the finally block can release whichever of them were created
    // before a failure.
    RenderScript rs = null;
    Allocation input = null;
    Allocation output = null;
    ScriptIntrinsicBlur blurScript = null;

    try {
      rs = RenderScript.create(context);
      rs.setMessageHandler(new RenderScript.RSMessageHandler());
      input = Allocation.createFromBitmap(rs, outBitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
      output = Allocation.createTyped(rs, input.getType());
      blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

      blurScript.setInput(input);
      blurScript.setRadius(radius);
      blurScript.forEach(output);

      output.copyTo(outBitmap);
    } finally {
      if (rs != null) {
        // From Android M the process-wide release call is used; earlier versions destroy only this
        // context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          RenderScript.releaseAllContexts();
        } else {
          rs.destroy();
        }
      }
      if (input != null) {
        input.destroy();
      }
      if (output != null) {
        output.destroy();
      }
      if (blurScript != null) {
        blurScript.destroy();
      }
    }

    return outBitmap;
  }
}

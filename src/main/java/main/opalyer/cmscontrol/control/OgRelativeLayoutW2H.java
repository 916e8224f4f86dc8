package main.opalyer.cmscontrol.control;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * RelativeLayout of a CMS page whose height follows its width through ratio (width divided by
 * height), as OgImageViewW2H does for pictures. Ratio 0 keeps normal measuring.
 */
public class OgRelativeLayoutW2H extends RelativeLayout {

    public float ratio;

    public OgRelativeLayoutW2H(Context context, float ratio) {
        super(context);
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * (1.0f / ratio));
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}

/*
 * An ImageView whose measured height is derived from its width through a width-to-height ratio; a
 * ratio of 0 falls back to normal ImageView measuring.
 */
package main.opalyer.cmscontrol.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OgImageViewW2H extends ImageView {


    /**
     * Only the two-argument constructor sets the ratio; the other constructors leave it at 0.
     */
    public float ratio;

    public OgImageViewW2H(Context context,float ratio) {
        super(context);
        this.ratio = ratio;
    }

    public OgImageViewW2H(Context context) {
        super(context);
    }

    public OgImageViewW2H(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OgImageViewW2H(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (ratio == 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else {
            try {
                // getDefaultSize(0, spec) gives the spec size under AT_MOST or EXACTLY and 0 when
                // unspecified, so the width is whatever the parent offers.
                setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                        getDefaultSize(0, heightMeasureSpec));
                int childWidthSize = getMeasuredWidth();
                // height follows the width through the width/height ratio
                float hRate =(float)  (1.0/ratio);
                // For width 300 and ratio 1.5, hRate is about 0.667 and the height is 200. The int
                // cast truncates, so width 301 with ratio 2 gives 150.
                int childHeightSize = (int) (childWidthSize * hRate);

                widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

}

/*
 * Turns CMS image attributes into a corner-rounding image view, fills it from a local resource or
 * a remote URL, and wires an optional click action. initFromAttributes parses the attributes into
 * fields, and layoutView builds and styles the view from them. layoutView itself then calls
 * onShown, which loads the picture and attaches the click handler.
 */
package main.opalyer.cmscontrol.control;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.cmscontrol.CmsActionHandler;
import main.opalyer.cmscontrol.CmsAlias;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.util.DimenUtils;

@CmsAlias(alias = "og_image_view")
public class ImageViewControl extends BaseView {

    @CmsAlias(alias = "src")
    public String imageSrc;
    @CmsAlias(alias = "url")
    public String imageUrl;

    @CmsAlias(alias = "cornor")
    public String corner;
    @CmsAlias(alias = "border_width")
    public float borderWidth;
    @CmsAlias(alias = "border_color")
    public String borderColor;
    @CmsAlias(alias = "left_top_corner")
    private float leftTopCorner;
    @CmsAlias(alias = "right_top_corner")
    private float rightTopCorner;
    @CmsAlias(alias = "left_bottom_corner")
    private float leftBottomCorner;
    @CmsAlias(alias = "right_top_corner")
    private float rightBottomCorner;
    @CmsAlias(alias = "scale_type")
    private String scaleType;

    @CmsAlias(alias = "alpha")
    public String alpha;

    @Override
    public BaseView bindData(HashMap attrMap, String viewName) {
        return this.initFromAttributes(attrMap, viewName);
    }

    /**
     * Numeric attributes go through DimenUtils.parseFloat, while string attributes are kept raw
     * and interpreted later in layoutView.
     */
    public ImageViewControl initFromAttributes(HashMap<String, String> attrMap, String viewName) {
        this.viewName = viewName;
        super.bindData(attrMap, viewName);
        imageSrc = getAttribute(attrMap, "src");
        imageUrl = getAttribute(attrMap, "url");
        corner = getAttribute(attrMap, "cornor");
        alpha = getAttribute(attrMap, "alpha");
        borderWidth = DimenUtils.parseFloat(getAttribute(attrMap, "border_width"));
        borderColor = getAttribute(attrMap, "border_color");
        leftTopCorner = DimenUtils.parseFloat(getAttribute(attrMap, "left_top_corner"));
        rightTopCorner = DimenUtils.parseFloat(getAttribute(attrMap, "right_top_corner"));
        leftBottomCorner = DimenUtils.parseFloat(getAttribute(attrMap, "left_bottom_corner"));
        rightBottomCorner = DimenUtils.parseFloat(getAttribute(attrMap, "right_bottom_corner"));
        scaleType = getAttribute(attrMap, "scale_type");

        return this;
    }

    @Override
    public View layoutView(View root, View latestInDom) {
        // The base ratio attribute becomes a float for the view; a missing or malformed value
        // leaves it at 0.
        float ratio = 0;
        try {
            if (!TextUtils.isEmpty(this.ratio)) {
                ratio = Float.valueOf(this.ratio);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The corner value must be all digits. It is read as dp and turned into pixels, so "8"
        // gives dpToPx(8). Anything else leaves 0, which turns off uniform rounding.
        int cornerValue = 0;
        try {
            if (!TextUtils.isEmpty(corner) && TextUtils.isDigitsOnly(corner)) {
                cornerValue = ResourceUtil.dpToPx(Integer.valueOf(corner));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        OgCornorImageView imageView = new OgCornorImageView(root.getContext(), ratio);
        // No scale_type gives FIT_XY and "1" gives CENTER_CROP; any other value keeps the view's
        // own default.
        if (TextUtils.isEmpty(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (scaleType.equals("1")) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Alpha is applied through the int overload of setAlpha, and only when the string passes
        // isNumeric.
        if (!TextUtils.isEmpty(alpha) && CmsValueParser.isNumeric(alpha)) {
            imageView.setAlpha(Integer.parseInt(alpha));
        }
        // The border is drawn at twice the configured width, and only when that width is positive.
        if (borderWidth > 0) {
            imageView.setBorderWith(borderWidth * 2f);
            imageView.setBorderColor(CmsValueParser.parseColor(borderColor));
        }
        // A uniform corner wins and sets mode 2 with a single radius. Otherwise, if any of the
        // four per-corner values is positive, mode 3 uses them, with the larger top corner as the
        // base radius. With neither, no corner mode is set.
        if (cornerValue > 0) {
            imageView.setCurrMode(2);
            imageView.setCurrRound(cornerValue);
        } else if (Math.max(Math.max(leftTopCorner, rightTopCorner), Math.max(leftBottomCorner, rightBottomCorner)) > 0) {
            imageView.setCurrMode(3);
            imageView.setCornerRadius(Math.max(leftTopCorner, rightTopCorner));
            imageView.setLeft_top_corner(leftTopCorner);
            imageView.setRight_top_corner(rightTopCorner);
            imageView.setLeft_bottom_corner(leftBottomCorner);
            imageView.setRight_bottom_corner(rightBottomCorner);
        }
        // Lets the base class apply its shared layout to the image view before the image is
        // loaded.
        super.layoutView(root, imageView);

        // Loading starts here rather than waiting for a separate shown event.
        onShown(imageView);
        return imageView;
    }

    /**
     * The context must be an Activity, since the load is posted with runOnUiThread.
     */
    @Override
    public void onShown(final View view) {

        ((Activity) view.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty url means a local drawable named by src. Otherwise the URL is loaded
                // with the same corner pixels that layoutView computed.
                if (TextUtils.isEmpty(imageUrl)) {
                    ((ImageView) view).setImageResource(CmsValueParser.resolveImageResId(imageSrc));
                } else {
                    int cornerValue = 0;
                    try {
                        if (!TextUtils.isEmpty(corner) && TextUtils.isDigitsOnly(corner)) {
                            cornerValue = ResourceUtil.dpToPx(Integer.valueOf(corner));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ImageLoad.getInstance().loadImage(view.getContext(), 9, imageUrl, (ImageView) view, cornerValue, true);
                }
            }
        });

        // A click handler is set only when onClick is non-empty. The action receives contentName
        // when it is set, and profileName in its place otherwise.
        if (!TextUtils.isEmpty(onClick)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (TextUtils.isEmpty(contentName)) {
                        CmsActionHandler.handleAction(onClick, view.getContext(), profileName, view, profileName);
                    } else {
                        CmsActionHandler.handleAction(onClick, view.getContext(), profileName, view, contentName);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}

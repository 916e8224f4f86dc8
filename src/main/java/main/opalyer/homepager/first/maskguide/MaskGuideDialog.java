/*
 * Shows a full-screen, non-swipeable guide overlay built from image resources, one page per image.
 * onCreate sizes the dialog window, inflates the layout and feeds the images to GuidePagerAdapter.
 * A tap either moves to the next page or, on the last page, ends the guide. The MaskGuideListener
 * must be set before any tap to receive the page, near-end and finish events, and finishing
 * recreates the file at maskFilePath.
 */
package main.opalyer.homepager.first.maskguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.R;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.ScreenUtil;

/**
 * 蒙版出现时的引导
 */
public class MaskGuideDialog extends Dialog implements ViewPager.OnPageChangeListener {
    /**
     * Each resource id becomes one page; with the single entry here the first page is also the
     * last, so the first tap finishes the guide.
     */
    private int[] guideImages = {
            R.mipmap.mask_guide_1
    };

    private CustViewPager viewPager;
    private List<ImageView> guideViews;
    private Context context;
    private MaskGuideListener listener;
    private String maskFilePath = OrgConfigPath.PathBase + "appearmask.oge";

    public void setListener(MaskGuideListener listener) {
        this.listener = listener;
    }

    public MaskGuideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //此方法必须放在所有操作的最前面
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupWindowFlags();

        // This clears the background of the host Activity's window, not the dialog's; a
        // ColorDrawable built with no arguments is transparent.
        Window window = ((Activity) context).getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable());
        }

        int screenWidth = ScreenUtil.getScreenWidth(context);
        // Height is the screen height plus the navigation bar minus the status bar, for example
        // 1920 + 120 - 60 = 1980 pixels, and the window is anchored to the bottom edge.
        int screenHeight = ScreenUtil.getScreenHeight(context) +
                ScreenUtil.getNavigationBarHeight(context) -
                ScreenUtil.getStatusBarHeight(context);
        WindowManager.LayoutParams params_ = this.getWindow().getAttributes();
        params_.width = screenWidth;
        params_.height = screenHeight;
        if (this.getWindow() != null) {
            this.getWindow().setAttributes(params_);
            this.getWindow().setGravity(Gravity.BOTTOM);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.mask_guide_layout, null);
        viewPager = (CustViewPager) relativeLayout.findViewById(R.id.mask_guide_viewpager);
        // 初始化引导页视图列表
        initGuideViews();
        GuidePagerAdapter adapter = new GuidePagerAdapter(guideViews);
        viewPager.setAdapter(adapter);
        //设置是否可以滑动 false为不可以滑动
        viewPager.setScrollble(false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        this.setContentView(relativeLayout, params);
    }

    private void setupWindowFlags() {
        // On Lollipop and later, content is laid out under a transparent status bar; older
        // versions fall back to the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0
            Window window_ = this.getWindow();
            window_.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window_.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window_.setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 初始化引导页视图列表
     */
    private void initGuideViews() {
        guideViews = new ArrayList<>();
        for (int guideImage : guideImages) {
            ImageView imageView = new ImageView(context);
            // FIT_XY stretches each image to the page size without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(guideImage);
            guideViews.add(imageView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the pre-built image views instead of creating pages, so each view object is both the
     * page and its key in isViewFromObject.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private List<ImageView> views;

        GuidePagerAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are reused, so the click listener is reattached with this page's position each
            // time the page is instantiated.
            ImageView currentView = views.get(position);
            currentView.setOnClickListener(new GuidePageClickListener(position));
            // Page height is the screen height plus the navigation bar, one status-bar height
            // taller than the dialog; bottom alignment keeps the lower edges flush.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context) +
                    ScreenUtil.getNavigationBarHeight(context));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(currentView, lp);
            return currentView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cached view must be detached here, because adding a view that still has a parent
            // throws when the page is instantiated again.
            container.removeView(views.get(position));
        }

        /**
         * Advances on each tap. With three images, a tap on page 0 moves to page 1 and raises
         * onPageChanged, a tap on page 1 also raises onNearEnd, and a tap on page 2 raises
         * onFinish.
         */
        class GuidePageClickListener implements View.OnClickListener {
            private int position;

            GuidePageClickListener(int position) {
                this.position = position;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (position != guideViews.size() - 1) {
                    if (viewPager != null) {
                        // Jumps without a slide animation; swiping is disabled, so taps are the
                        // only way forward.
                        viewPager.setCurrentItem(position + 1, false);
                    }
                    if (listener != null) {
                        listener.onPageChanged();
                    }
                    //这里判断是不是接近最后一页
                    if (position == guideViews.size() - 2) {
                        listener.onNearEnd();
                    }
                } else {
                    //最后一页，结束引导
                    if (listener != null) {
                        listener.onFinish();
                        // The file is recreated only after onFinish, so it is skipped when no
                        // listener is set.
                        FileBuffer.recreateFile(maskFilePath);
                    }
                }
                // Reports the click to the analytics SDK whichever branch ran.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    /**
     * Keeps a sliding page in place by cancelling the pager's own movement, and fades it by
     * distance. At position 0.25 the translation is -0.25 times the width and alpha is 0.75. Pages
     * more than one width away on either side are fully transparent.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {
        private static final float zeroAlpha = 0.0f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            if (position < -1f) {
                view.setAlpha(zeroAlpha);
            } else if (position <= 1f) {
                if (position < 0) {
                    view.setTranslationX(pageWidth * -position);
                } else {
                    view.setTranslationX(pageWidth);
                    view.setTranslationX(pageWidth * -position);
                }
                view.setAlpha(Math.max(zeroAlpha, 1f - Math.abs(position)));
            } else {
                view.setAlpha(zeroAlpha);
            }
        }
    }

    /**
     * Raised by the tap handler: onPageChanged after each advance, onNearEnd on reaching the last
     * page, and onFinish on a tap on the last page.
     */
    public interface MaskGuideListener {
        void onPageChanged();

        void onFinish();

        void onNearEnd();
    }
}

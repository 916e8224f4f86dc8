/*
 * Base screen that inflates the subclass layout, sets up a transparent status bar, binds
 * ButterKnife views, then calls the subclass's initPresenter and initView in that order. onCreate
 * registers the activity as a global layout listener on the inflated root view, and onDestroy
 * removes it. A flag set in onSaveInstanceState and read back in onCreate lets a recreated screen
 * tell that it was restored. Click events are routed by view id to the clickEvent hook.
 */
package main.opalyer.business.friendly.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;
import main.opalyer.util.StatusBarUtils;

public abstract  class BaseActivity extends BaseAppCpmpatActivity implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener{
    private Unbinder unbinder;
    /**
     * Read by initStatusBar during onCreate, so a subclass must call setNeeFitWindows before
     * super.onCreate for the change to take effect.
     */
    private boolean fitWindows = true;
    private View rootView;
    /**
     * Stays false until the runnable posted in onCreate runs, so layout callbacks that arrive
     * before that are ignored.
     */
    private boolean layoutReady;

    public final String IS_BACK_RESUME = "is_back_resume";
    /**
     * 0 on a fresh start; 1 when onCreate gets a saved Bundle, because onSaveInstanceState always
     * writes 1 under IS_BACK_RESUME.
     */
    protected int backState;
    public boolean isFromBack(){
        return backState== 1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            backState = savedInstanceState.getInt(IS_BACK_RESUME, 0);
        }
        // Inflated with no parent and kept in a field, so the keyboard check and the listener
        // removal in onDestroy can use the same view.
        rootView = LayoutInflater.from(this).inflate(getLayoutId(),null);
        setContentView(rootView);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                layoutReady = true;
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        initStatusBar();
        setStatusColorFont(ResourceUtil.getColor2(R.color.transparent));
        // Binding must come after setContentView so the annotated views can be found, and before
        // initView, which may use them.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        initView();
    }



  @Override
  public void onGlobalLayout(){
      try {
          // Any exception from the keyboard check is printed and swallowed, so layout passes never
          // crash the screen.
          if(!layoutReady){
              return;
          }
          isKeyboardShowing();
      }catch (Exception e){
          e.printStackTrace();
      }

  }
    protected void onKeyboardHeight(int keyboardHeight){

    }
    // A visible frame more than 15% shorter than the root view means the soft keyboard is up.
    protected boolean isKeyboardShowing(){
        try {
            if(rootView != null) {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // r.top, r.left, r.bottom, r.right: coordinates of the visible window area

                int keypadHeight = screenHeight - r.bottom;
                // Example: top view height 1920 and visible bottom 1200 give 720, which counts as
                // keyboard showing. A gap of 15% or less (an on-screen navigation bar) does not.
                if (keypadHeight > screenHeight * 0.15) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    abstract public
    @LayoutRes
    int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(IS_BACK_RESUME, 1);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }




    protected void initStatusBar() {
        // Uses the current fitWindows value together with the transparent color resource.
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.transparent), fitWindows);
    }

    public void setNeeFitWindows(boolean need) {
        this.fitWindows = need;
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(clz, null, requestCode);
    }

    /**
     * The bundle is copied into the intent's extras only when it is non-null; the request code is
     * passed through unchanged.
     */
    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }


    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * 获取图片最后读取的像素(右下角)的颜色
     * @param bitmap
     * @return
     */
    public int getBulrColor(Bitmap bitmap){
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int red=0,green=0,blue=0,alpha=0;
        // Every iteration overwrites the four channels, so only pixel (width-1, height-1) decides
        // the result; a bitmap with zero width or height returns argb(0,0,0,0).
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pixel = bitmap.getPixel(j, i);
                alpha = Color.alpha(pixel);
                red = Color.red(pixel);
                green = Color.green(pixel);
                blue = Color.blue(pixel);
            }
        }
        return Color.argb(alpha, red, green, blue);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set in onCreate, so this relies on onCreate having finished.
        unbinder.unbind();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), so on older devices
        // the listener is not removed here.
        if(rootView!=null&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    protected void findview() {
    }

    protected void init() {
    }

    protected void setListener() {
    }

    protected void clickEvent(int id) {
    }

    @Override
    public void onClick(View v) {
        // Only the view id reaches subclasses; they override clickEvent to handle it.
        clickEvent(v.getId());
    }
}

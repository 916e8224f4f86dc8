/*
 * Watches the window's visible height through a global layout listener on the decor view and
 * reports keyboard show and hide events. Each layout pass compares the visible frame height with
 * the last recorded one; a drop of more than 200 px counts as shown, a rise of more than 200 px as
 * hidden, and the difference is passed to the listener.
 */
package main.opalyer.CustomControl;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {

    private KeyboardListener keyboardListener;

    private View decorView;

    /**
     * Last visible height in pixels; 0 means no layout pass has been seen yet, so the first pass
     * only records a baseline.
     */
    int previousHeight;

    /************************************************************************
     * 功能：构造函数
     ***********************************************************************/
    public KeyboardHeightWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        try {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();

                    // Fills rect with the part of the window that is currently visible; its height
                    // is what the thresholds below compare.
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int currentHeight = rect.height();
                    System.out.println(""+currentHeight);

                    //第一次获取高度
                    if (previousHeight == 0) {
                        previousHeight = currentHeight;
                    } else if (previousHeight == currentHeight) {
                        return;
                        //高度相等，不处理
                    }
                    //之前的高度大于当前高度，键盘显示了，调整高度
                    else if (previousHeight - currentHeight > 200) {
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardShown(previousHeight - currentHeight);
                        }
                        previousHeight = currentHeight;
                    }
                    //之前的高度小于当前高度，键盘收缩了，调整高度
                    else if (currentHeight - previousHeight > 200) {
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardHidden(currentHeight - previousHeight);
                        }
                        previousHeight = currentHeight;
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /************************************************************************
     * 功能：设置监听器接口
     ***********************************************************************/
    private void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /************************************************************************
     * 功能：便捷调用
     ***********************************************************************/
    public static void observeKeyboard(Activity activity, KeyboardListener keyboardListener) {
        // The listener is set only after the constructor registers the layout callback; any pass
        // before that finds a null listener and notifies nobody, though previousHeight is still
        // updated.
        new KeyboardHeightWatcher(activity).setKeyboardListener(keyboardListener);
    }

    /************************************************************************
     * 功能：键盘显示/隐藏监听器接口
     ***********************************************************************/
    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}

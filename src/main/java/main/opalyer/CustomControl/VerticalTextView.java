package main.opalyer.CustomControl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text that scrolls up to the next line of a list at a fixed interval, in a loop.
 * A click reports the index of the line shown.
 */
public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int currentIndex = -1;
    private long stillTime = 3000;
    private OnItemClickListener itemClickListener;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (textList.isEmpty()) {
                return;
            }
            currentIndex = (currentIndex + 1) % textList.size();
            setText(textList.get(currentIndex));
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && currentIndex >= 0 && currentIndex < textList.size()) {
                    itemClickListener.onItemClick(currentIndex);
                }
            }
        });
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * Replaces the lines; showing starts again from the first line.
     */
    public void setTextList(List<String> list) {
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        currentIndex = -1;
    }

    /**
     * How long each line stays, in milliseconds.
     */
    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /**
     * The slide: the old line moves up and out and the new one comes in from below, over
     * duration milliseconds and distance pixels.
     */
    public void setAnimTime(long duration, int distance) {
        TranslateAnimation in = new TranslateAnimation(0, 0, distance, 0);
        in.setDuration(duration);
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -distance);
        out.setDuration(duration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Shows the next line now, then moves on at each interval.
     */
    public void startAutoScroll() {
        handler.removeCallbacks(scrollRunnable);
        handler.post(scrollRunnable);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollRunnable);
    }
}

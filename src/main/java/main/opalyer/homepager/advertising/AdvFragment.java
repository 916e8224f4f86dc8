/*
 * Builds the splash ad by adding an image and a skip label to the given container, then counts
 * down once a second on the main thread. Each tick lowers secondsLeft and either redraws the label
 * or, at zero, reports a timeout. A tap on the image (only when the ad has a click url) or on the
 * skip label reports that action instead. Every report goes through finish, whose done flag and
 * callback removal make the listener hear at most one action. The listener must be set before that
 * report arrives, or the report is dropped.
 */
package main.opalyer.homepager.advertising;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.advertising.data.DAdvSummary;

/**
 * Start-up ad shown in the splash's ad container: the cached ad image (_start.adv) with a skip
 * counter. The listener hears type 2 for a tap on the ad, 1 for skip and 0 when the time is up.
 */
public class AdvFragment {
    public static final int ACTION_TIMEOUT = 0;
    public static final int ACTION_SKIP = 1;
    public static final int ACTION_CLICK = 2;
    /**
     * Countdown length used when the ad's stime is empty, not a number, or not above 0.
     */
    private static final int DEFAULT_SECONDS = 3;

    private RelativeLayout container;
    private DAdvSummary summary;
    private Context context;
    private Listener listener;
    private TextView skipText;
    /**
     * Main looper, so the ticks and the label updates they make run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    private boolean done = false;

    public interface Listener {
        void onAdAction(String url, int type);
    }

    public AdvFragment(RelativeLayout container, DAdvSummary summary, Context context) {
        this.container = container;
        this.summary = summary;
        this.context = context;
        secondsLeft = DEFAULT_SECONDS;
        try {
            // stime "5" gives 5 seconds. "0" and "-2" keep the default of 3, and so does "abc",
            // through the caught NumberFormatException.
            if (!TextUtils.isEmpty(summary.getStime()) && Integer.parseInt(summary.getStime()) > 0) {
                secondsLeft = Integer.parseInt(summary.getStime());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        initViews();
    }

    private void initViews() {
        ImageView adImage = new ImageView(context);
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(adImage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Loads the locally cached file under PathBase, not the ad's img url, so the image must
        // already be on disk.
        File adFile = new File(OrgConfigPath.PathBase + "_start.adv");
        // The summary's GIF flag picks GIF decoding, so an animated ad plays instead of showing a
        // single frame.
        if (summary.isGif()) {
            Glide.with(context).asGif().load(adFile).into(adImage);
        } else {
            Glide.with(context).load(adFile).into(adImage);
        }
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad without a click url ignores taps on the image and keeps running until skip
                // or timeout.
                if (!TextUtils.isEmpty(summary.getAcurl())) {
                    finish(ACTION_CLICK);
                }
            }
        });

        skipText = new TextView(context);
        skipText.setTextColor(Color.WHITE);
        skipText.setBackgroundColor(0x66000000);
        skipText.setGravity(Gravity.CENTER);
        // 8dp in pixels. The skip label's padding and margins are multiples of this value.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        skipText.setPadding(pad * 2, pad, pad * 2, pad);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(pad, pad * 4, pad * 2, pad);
        container.addView(skipText, params);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(ACTION_SKIP);
            }
        });
        showSeconds();
        // The first tick comes after one second, and the label already shows the full count: 3
        // seconds show 3, 2 and 1, and the third tick reaches 0 and reports a timeout.
        handler.postDelayed(tick, 1000);
    }

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the tick chain once finish has reported.
            if (done) {
                return;
            }
            secondsLeft--;
            if (secondsLeft <= 0) {
                finish(ACTION_TIMEOUT);
            } else {
                showSeconds();
                handler.postDelayed(tick, 1000);
            }
        }
    };

    private void showSeconds() {
        skipText.setText(ResourceUtil.getString2(R.string.adv_skip) + " " + secondsLeft);
    }

    /**
     * Reports once: later taps and the remaining ticks are ignored.
     */
    private void finish(int type) {
        if (done) {
            return;
        }
        done = true;
        // Removes the pending tick, so a skip or click is not followed by a timeout report.
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onAdAction(summary.getAcurl(), type);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

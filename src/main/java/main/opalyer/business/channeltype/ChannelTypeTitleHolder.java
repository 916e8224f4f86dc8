/*
 * Drives a horizontal tab strip of five sort options for a channel list. A tap writes the chosen
 * tab, and for the level tab a flipped direction, into the shared HeadTitleData and reports it
 * through ChannelTypeListener; the strip is redrawn only when bindTitle runs. When a scroll
 * settles, its x offset is saved into the same data and reported, so bindTitle can restore the
 * position later. Views are found before listeners are set, as the listeners attach to those
 * views.
 */
package main.opalyer.business.channeltype;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.hall.data.HeadTitleData;

public class ChannelTypeTitleHolder implements View.OnClickListener, ScrollListenerHorizontalScrollView.OnScrollStateChangedListener {
    private Context context;
    private View rootView;

    private TextView nameText;
    private TextView speedText;
    private ImageView speedIcon;
    private LinearLayout speedLayout;

    private TextView newText;

    private TextView levelText;
    private ImageView levelIcon;
    private LinearLayout levelLayout;

    private TextView updateText;
    private ImageView updateIcon;
    private LinearLayout updateLayout;

    private TextView overText;

    /**
     * Its x offset is written into titleData.scrollX when scrolling stops and read back by
     * bindTitle.
     */
    private ScrollListenerHorizontalScrollView scrollView;

    private Animation rotateAnimation;

    /**
     * May be null; clicks and scrolls then only update titleData.
     */
    private ChannelTypeListener listener;
    /**
     * Starts as a fresh object so clicks before bindTitle still have data to change; bindTitle
     * then replaces it with the caller's object, which later clicks and scrolls change in place.
     */
    private HeadTitleData titleData;

    public ChannelTypeTitleHolder(Context context, View rootView, ChannelTypeListener listener) {
        this.context = context;
        this.rootView = rootView;
        this.listener = listener;

        titleData = new HeadTitleData();
        // Loaded once and shared by both refresh icons.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);

        findViews();
        setListeners();
    }

    /**
     * Every id must exist in rootView, since setListeners and bindTitle use each view without null
     * checks.
     */
    private void findViews() {
        nameText = (TextView) rootView.findViewById(R.id.type_new_title_name_tv);
        speedText = (TextView) rootView.findViewById(R.id.type_new_title_speed_tv);
        speedIcon = (ImageView) rootView.findViewById(R.id.type_new_title_speed_iv);
        speedLayout = (LinearLayout) rootView.findViewById(R.id.type_new_title_speed_lv);

        newText = (TextView) rootView.findViewById(R.id.type_new_title_new_tv);

        levelText = (TextView) rootView.findViewById(R.id.type_new_title_level_tv);
        levelIcon = (ImageView) rootView.findViewById(R.id.type_new_title_level_iv);
        levelLayout = (LinearLayout) rootView.findViewById(R.id.type_new_title_level_lv);

        updateText = (TextView) rootView.findViewById(R.id.type_new_title_update_tv);
        updateIcon = (ImageView) rootView.findViewById(R.id.type_new_title_update_iv);
        updateLayout = (LinearLayout) rootView.findViewById(R.id.type_new_title_update_lv);

        overText = (TextView) rootView.findViewById(R.id.type_new_title_over_tv);

        scrollView = (ScrollListenerHorizontalScrollView) rootView.findViewById(R.id.type_new_title_scroll);
    }

    private void setListeners() {
        speedLayout.setOnClickListener(this);
        newText.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        overText.setOnClickListener(this);

        // The scroll view receives a main-thread Handler before its listener is set.
        scrollView.setHandler(new Handler(Looper.getMainLooper()));
        scrollView.setOnScrollStateChangedListener(this);
    }

    /**
     * Resets all five tabs to a transparent background, grey text and their normal icons, then
     * highlights only the tab named by data.gameType; a value outside 0 to 4 leaves every tab
     * plain. data must not be null, as its fields are read without a check.
     */
    public void bindTitle(HeadTitleData data) {
        this.titleData = data;

        speedLayout.setBackgroundResource(R.color.transparent);
        newText.setBackgroundResource(R.color.transparent);
        levelLayout.setBackgroundResource(R.color.transparent);
        updateLayout.setBackgroundResource(R.color.transparent);
        overText.setBackgroundResource(R.color.transparent);

        speedText.setTextColor(ResourceUtil.getColor3(context, R.color.grey_font_light_9FA1A5));
        newText.setTextColor(ResourceUtil.getColor3(context, R.color.grey_font_light_9FA1A5));
        levelText.setTextColor(ResourceUtil.getColor3(context, R.color.grey_font_light_9FA1A5));
        updateText.setTextColor(ResourceUtil.getColor3(context, R.color.grey_font_light_9FA1A5));
        overText.setTextColor(ResourceUtil.getColor3(context, R.color.grey_font_light_9FA1A5));

        levelIcon.setImageResource(R.mipmap.aclassicalgame_score_normal);
        speedIcon.setImageResource(R.mipmap.module_refresh);
        updateIcon.setImageResource(R.mipmap.module_refresh);

        // Restores the offset saved by onScrollStateChanged.
        scrollView.setScrollX(data.scrollX);
        switch (data.gameType) {
            case 0:
                speedText.setTextColor(ResourceUtil.getColor3(context, R.color.white));
                speedIcon.setImageResource(R.mipmap.module_refresh_selected);
                speedLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                break;
            case 1:
                newText.setTextColor(ResourceUtil.getColor3(context, R.color.white));
                newText.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                break;
            case 2:
                // For the level tab, X picks the arrow: 0 shows the up icon, any other value the
                // down icon.
                if (data.X == 0) {
                    levelIcon.setImageResource(R.mipmap.channel_new_tid_up);
                } else {
                    levelIcon.setImageResource(R.mipmap.channel_new_tid_down);
                }
                levelText.setTextColor(ResourceUtil.getColor3(context, R.color.white));
                levelLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                break;
            case 3:
                updateIcon.setImageResource(R.mipmap.module_refresh_selected);
                updateText.setTextColor(ResourceUtil.getColor3(context, R.color.white));
                updateLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                break;
            case 4:
                overText.setTextColor(ResourceUtil.getColor3(context, R.color.white));
                overText.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the tapped view to a gameType from 0 to 4 and plays the rotate animation on the two
     * refresh icons. Tapping the level tab toggles X: 0 becomes 1 and any other value becomes 0,
     * so repeated taps alternate 0, 1, 0. Other tabs keep X as it was, and the listener receives
     * titleData with its current X, followed by tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_new_title_speed_lv:
                titleData.gameType = 0;
                playRotateAnimation(speedIcon);
                break;
            case R.id.type_new_title_new_tv:
                titleData.gameType = 1;
                break;
            case R.id.type_new_title_level_lv:
                titleData.gameType = 2;
                if (titleData.X == 0) {
                    titleData.X = 1;
                } else {
                    titleData.X = 0;
                }
                break;
            case R.id.type_new_title_update_lv:
                titleData.gameType = 3;
                playRotateAnimation(updateIcon);
                break;
            case R.id.type_new_title_over_tv:
                titleData.gameType = 4;
                break;
            default:
                break;
        }

        // Only titleData changes here; highlight and arrow follow once bindTitle is called again.
        if (listener != null) {
            listener.channelTypeChange(titleData, titleData.X);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onScrollStateChanged(ScrollListenerHorizontalScrollView.ScrollState scrollState, int x) {
        // Only the IDLE state records x; other states are ignored.
        if (scrollState == ScrollListenerHorizontalScrollView.ScrollState.IDLE) {
            if (titleData == null) {
                return;
            }

            titleData.scrollX = x;

            if (listener != null) {
                listener.scrollXChange(titleData);
            }
        }
    }

    /**
     * Clearing first lets a repeated tap restart the shared animation from its beginning on the
     * given icon.
     */
    private void playRotateAnimation(View view) {
        view.clearAnimation();
        view.startAnimation(rotateAnimation);
    }
}

/*
 * Shows album banners as cards, three per screen width, each with an image and a name.
 * onBindViewHolder passes the position to the holder's bindData. That method sizes the card, loads
 * the rounded image and the name, and dims the card while it is pressed. It also wires a click
 * that opens a channel screen or a generic url or game target, then records the click for
 * analytics. The disabled flag, which the adapter copies into each holder, either skips binding or
 * shows grey placeholders.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.nicechioce.model.AlbumBanner;

public class ChannelHallAblnumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String tag = "SadAdapter";
    private boolean disabled = false;
    /**
     * Public list that the holders read directly; a null list is shown as zero items.
     */
    public List<AlbumBanner> items;

    public ChannelHallAblnumAdapter(List<AlbumBanner> items) {
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!disabled) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .home_newchannel_item_aad_item, parent, false);
            return new AadHolder(view,disabled);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .home_newchannel_item_aad_item, parent, false);
            return new AadHolder(view,disabled);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When disabled, holders are left unbound.
        if (disabled) {
            return;
        }
        ((AadHolder) holder).bindData(position);
    }


    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class AadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.aad_game_name_iv)
        ImageView aadGameNameIv;
        @BindView(R.id.aad_game_name_tv)
        TextView aadGameNameTv;

        private boolean disabled = false;
        private View rootView;

        public AadHolder(View itemView, boolean disabled) {
            super(itemView);
            this.disabled = disabled;
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindData(final int position) {
            //卡片的padding和板块的padding
            float parentSpace = 3 * ResourceUtil.getDimension2(R.dimen
                    .nice_choice_item_corners_10dp);
            // Three cards share the screen width minus three paddings of one dimension d. With a
            // 1080px screen and d=30px, w=(1080-90)/3=330px.
            float w = (ScreenUtil.getScreenWidth(rootView.getContext()) - (int) parentSpace) / 3;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams
                    ((int) w, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The params are attached here, and the margins set below change this same object.
            rootView.setLayoutParams(linearParams);
            int lastIndex = items.size() - 1;
            // With a single item both checks match; the later left-margin call replaces the right
            // one, leaving only a 10dp left margin.
            if (position == lastIndex) {
                //最后一个marginright为20dp
                linearParams.setMargins(0, 0, CommonUtils.dpToPx(rootView.getContext(), 20), 0);
            }

            if (position == 0) {
                //第一个marginleft为10dp
                linearParams.setMargins(CommonUtils.dpToPx(rootView.getContext(), 10), 0, 0, 0);
            }

            // Disabled holders get a grey placeholder image and background with empty text, then
            // go on to the normal loading below.
            if (disabled) {
                aadGameNameIv.setImageResource(R.color.color_ececec);
                aadGameNameTv.setText("");
                aadGameNameTv.setBackgroundColor(ResourceUtil.getColor2(R.color.color_ececec));
            }
            // Position is below items.size(), so the modulo leaves it unchanged; for example,
            // position 4 of 6 gives index 4. The check below stops binding if the index is still
            // out of range.
            final int index = position % (items == null ? 0 : items.size());
            if (index < 0 || index >= (items == null ? 0 : items.size())) {
                return;
            }

            //设置圆角
            ImageLoad.getInstance().loadImage(rootView.getContext(), 9, items.get(index)
                    .imgUrl, aadGameNameIv, CommonUtils.dpToPx(rootView.getContext(), 4), true);
            aadGameNameTv.setText(items.get(index).albumName);
            // Dims the image and name to 80% while pressed and restores them on release or cancel.
            // Returning false lets the event go on to the click listener.
            aadGameNameIv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (aadGameNameIv != null && aadGameNameTv != null) {
                            aadGameNameIv.setAlpha(0.8f);
                            aadGameNameTv.setAlpha(0.8f);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (aadGameNameIv != null && aadGameNameTv != null) {
                            aadGameNameIv.setAlpha(1.0f);
                            aadGameNameTv.setAlpha(1.0f);
                        }
                    }
                    return false;
                }
            });
            aadGameNameIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {


                    // Checks the index again at click time, because the list may have shrunk since
                    // binding; the click is still tracked.
                    if (index < 0 || index >= items.size()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // A jumpUrl containing "/tid/" is treated as a channel link, and everything
                    // after that marker is the tid; for example, "x/tid/25" gives "25", which
                    // opens the channel screen. Any other url goes to ActivityNavigator.
                    int chapterUrlIndex = items.get(index).jumpUrl.indexOf("/tid/");
                    if (chapterUrlIndex != -1) {
                        String tid = items.get(index).jumpUrl.substring(chapterUrlIndex + "/tid/".length(), items.get(index).jumpUrl.length());
                        openChannel(tid,items.get(index).albumName,v.getContext());
                    }else {
                        ActivityNavigator.openUrlOrGame(v.getContext(), items.get(index).albumName, "", items.get(index).jumpUrl, items.get(index).imgUrl);
                    }
                    //sensors
                    HashMap<String,String> map = SensorsTracker.getClickProperties();
                    map.put("$element_content",items.get(index).albumName);
                    map.put("$element_position",index+"");
                    map.put("profile_name","专辑");
                    SensorsTracker.setViewPropsMap(v,map);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Starts ChannelTypeActivity with the tid and name as extras. A null or empty tid, such as one
     * from a url ending in "/tid/", opens nothing.
     */
    private void openChannel(String tid,String tName,Context context){
        if(tid!=null && !"".equals(tid)){
            Intent intent = new Intent(context, ChannelTypeActivity.class);
            intent.putExtra("tid",tid);
            intent.putExtra("tName",tName);
            context.startActivity(intent);
        }
    }
}

/*
 * Fills a row of game tag chips from a list of labels, or six blank placeholder chips while that
 * list is empty. getItemCount decides how many positions exist. onBindViewHolder styles each
 * position either as a real tag or as a fixed-size placeholder. A real tag's click reports the
 * label to the shared details listener and attaches tracking properties. The holder's views are
 * looked up by ButterKnife when the holder is built.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter.tag;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.detailspager.detailnewinfo.adapter.DetailsNewInfoAdapter;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;
import main.opalyer.util.CommonUtils;

public class DetailsNewInfoTagAdapter extends RecyclerView.Adapter {

    /**
     * Must not be null, since getItemCount and onBindViewHolder call size() on it directly.
     */
    private List<GameLabelBean> tags;
    private DetailsNewInfoAdapter.DetailsListener listener;

    public DetailsNewInfoTagAdapter(List<GameLabelBean> tags, DetailsNewInfoAdapter.DetailsListener listener) {
        this.tags=tags;
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_tags_item, parent, false);


        return new TagItemHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagItemHolder ) {
            TagItemHolder tagItemHolder = (TagItemHolder) holder;
            // Positions beyond the list occur only when the list is empty and getItemCount reports
            // six items, and those go to the placeholder branch.
            if (position>=0&&position<tags.size()){
                // Wrap-content params are set on every bind because a recycled view may still
                // carry a placeholder's fixed size.
                LinearLayout.LayoutParams tagLayoutParams=  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tagItemHolder.itemView.setLayoutParams(tagLayoutParams);
                tagItemHolder.txtTag.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
                // Only the first chip shows the divider view, in both the real and the placeholder
                // branch.
                if (position==0){
                    tagItemHolder.viewLine.setVisibility(View.VISIBLE);
                }else {
                    tagItemHolder.viewLine.setVisibility(View.GONE);
                }
                tagItemHolder.txtTag.setText(tags.get(position).tname);
                tagItemHolder.txtTag.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        if (listener!=null){
                            listener.onGameLabelClicked(tags.get(position));
                            // Tracking properties are attached to the clicked view only when a
                            // listener is set, but the click is passed to the tracker either way.
                            HashMap<String, String> viewPropsMap = SensorsTracker.getClickProperties();
                            viewPropsMap.put("$element_content",tags.get(position).tname);
                            // The position is recorded zero-based, so the third tag gives "2".
                            viewPropsMap.put("$element_position",String.valueOf(position));
                            viewPropsMap.put("profile_name","作品标签");
                            SensorsTracker.setViewPropsMap(view,viewPropsMap);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }else {
                // placeholder items shown while the tag list is empty
                if (position==0){
                    tagItemHolder.viewLine.setVisibility(View.VISIBLE);
                    // The first placeholder is 66dp wide and the others 62dp, all 56dp tall,
                    // converted to pixels for the screen density.
                    LinearLayout.LayoutParams tagLayoutParams=  new LinearLayout.LayoutParams(CommonUtils.dpToPx(tagItemHolder.itemView.getContext(),66),CommonUtils.dpToPx(tagItemHolder.itemView.getContext(), 56));
                    tagItemHolder.itemView.setLayoutParams(tagLayoutParams);
                }else {
                    tagItemHolder.viewLine.setVisibility(View.GONE);
                    LinearLayout.LayoutParams tagLayoutParams=  new LinearLayout.LayoutParams(CommonUtils.dpToPx(tagItemHolder.itemView.getContext(),62),CommonUtils.dpToPx(tagItemHolder.itemView.getContext(), 56));
                    tagItemHolder.itemView.setLayoutParams(tagLayoutParams);
                }
                // Placeholders use a different text color from the color_666666 of real tags.
                tagItemHolder.txtTag.setTextColor(ResourceUtil.getColor2(R.color.color_F3F7F8));
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields six positions, 0 to 5, and all of them render as placeholders.
        if (tags.size()==0){
            return 6;
        }
        return tags.size();
    }

    /**
     * Both fields are filled by the ButterKnife bind call in the constructor and read in
     * onBindViewHolder.
     */
    static class TagItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_tags_item_txt)
        TextView txtTag;
        @BindView(R.id.fragment_details_tags_item_view)
        View viewLine;


        public TagItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

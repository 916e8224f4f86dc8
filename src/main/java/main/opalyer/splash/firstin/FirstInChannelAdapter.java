/*
 * Shows one selectable tag card per entry of the list given at construction, painting each card by
 * the entry's selected flag. Each holder binds its views through ButterKnife when created, and
 * bindData then sets colours, background, title and content. A tap on a card is passed by position
 * to the listener set through setOnItemClickListener. The adapter never changes a selection
 * itself, so the listener must flip the flag and ask for a refresh.
 */
package main.opalyer.splash.firstin;

import android.content.Context;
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

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.splash.firstin.data.GirlLableBean;

public class FirstInChannelAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<GirlLableBean.TagInfoBean> tagList;
    private FirstInChannelAdapter.OnItemClickListener itemClickListener;
    /**
     * The list is kept by reference, not copied, so flag changes made by the caller show after the
     * next notify; getItemCount reads its size, so it must be non-null.
     */
    public FirstInChannelAdapter(Context context,List<GirlLableBean.TagInfoBean> data){
        this.context=context;
        this.tagList=data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false means the parent supplies layout params only, and RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.firstin_channel_item, parent, false);
        return new MHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MHolder)
            ((MHolder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    /**
     * The holder is a non-static inner class, so bindData reads the adapter's tagList and
     * itemClickListener directly.
     */
    public class MHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.firstin_channel_ll)
        LinearLayout llBack;
        @BindView(R.id.firstin_title)
        TextView txtTitle;
        @BindView(R.id.firstin_content)
        TextView txtContent;
        public MHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        public void bindData(final int position){
            // An out-of-range position or missing list returns early and leaves the row showing
            // whatever it showed before.
            if(position<0||tagList==null||position>=tagList.size())
                return;
            // Both branches set all three styles, so a recycled row never keeps the look of its
            // previous tag.
            if (tagList.get(position).isSelected()){
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
                txtContent.setTextColor(ResourceUtil.getColor2(R.color.text_color_80ff66f0c));
                llBack.setBackgroundResource(R.drawable.xml_circle_fff5ef_8dp);
            }else{
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
                txtContent.setTextColor(ResourceUtil.getColor2(R.color.color_B0B5C3));
                llBack.setBackgroundResource(R.drawable.xml_f4f5f7_circle_8dp);
            }
            txtTitle.setText(tagList.get(position).getTitle());
            txtContent.setText(tagList.get(position).getContent());
            // A new click listener is attached on every bind and captures this row's position,
            // while the listener field is read at click time, so a listener set after binding
            // still gets the tap.
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(position);
                    // Analytics tracking runs after the callback, whether or not a listener is
                    // set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setOnItemClickListener(FirstInChannelAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}

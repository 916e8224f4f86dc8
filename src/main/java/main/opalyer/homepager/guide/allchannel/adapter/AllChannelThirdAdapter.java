/*
 * Fills each row with one third-level category's tag name, colours and new or hot badge, and sets
 * its outer margins: a left inset on the first item and a right margin on the last. Binding the
 * last position measures the tag widths of the final two or three items, and those sums decide how
 * large the last item's right margin becomes against the screen width. A tag click passes the
 * tag's id and name, wrapped in a ChannelTagInfo, to the listener given through setListener. Any
 * exception during a bind is caught and printed.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.guide.allchannel.data.ChannelCategoryList;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo;

/*
 * 频道分类三级的适配器
 */
public class AllChannelThirdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ChannelCategoryList.Category.SubCategory.ThirdCategory> items;
    private ItemClickListener listener;
    /**
     * Stays false until the last position has been bound once. Every bind of the last item
     * recomputes the sums below from the current tail items.
     */
    private boolean widthMeasured;
    /**
     * Width of the last item plus one dimens_8dp gap and one nice_choice_cell_14dp end margin, set
     * together with the two tail sums when the last position is bound.
     */
    private int lastItemWidth;
    private int tailWidthFour;//最后三个标签的宽度总和
    private int tailWidthThree;//最后两个标签的宽度总和

    private boolean compactMode;

    public AllChannelThirdAdapter(Context context, List<ChannelCategoryList.Category.SubCategory.ThirdCategory> items, boolean compactMode) {
        this.items = new ArrayList<>();
        this.context = context;
        // The caller's list is kept as is, so the next bind sees any later changes to it, and a
        // null list gives an item count of zero.
        this.items = items;
        this.compactMode = compactMode;
        widthMeasured=false;
    }
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemSelected(ChannelTagInfo channelTagInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allchannelthird_fragment, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            try {

                // This copy is built from the ViewGroup.LayoutParams type, so it carries over only
                // width and height and every margin starts at zero; a recycled view therefore
                // loses the margins set for its previous position.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(holder.itemView.getLayoutParams());
                if(!compactMode){
                    if (position == 0 ) {
                        layoutParams.setMargins((int) ResourceUtil.getDimension2(R.dimen.nice_choice_title_height_20dp), 0, 0, 0);
                    }
                    holder.itemView.setLayoutParams(layoutParams);
                }else{
                    if (position == 0 ) {
                        layoutParams.setMargins((int) ResourceUtil.getDimension2(R.dimen.dimens_6dp), 0, 0, 0);
                    }
                    holder.itemView.setLayoutParams(layoutParams);
                }


                // With more than one item, the last one gets a right end margin and a zero left
                // margin; a lone item keeps the first-item inset instead.
                if (position ==items.size()-1 && items.size()>1) {
                    layoutParams.setMargins(0, 0, (int) ResourceUtil.getDimension2(R.dimen.nice_choice_cell_14dp), 0);
                    holder.itemView.setLayoutParams(layoutParams);
                }
                //获取每个项目的宽度
                int lengthOfItem = (int) ((ViewHolder) holder).textViewThirdNameItemAllChannel.getPaint().measureText(items.get(position).getTagName())
                        + (int) ResourceUtil.getDimension2(R.dimen.nice_choice_title_height_20dp) * 2;
                if (lengthOfItem < ResourceUtil.getDimension2(R.dimen.dimens_88dp)) {
                    lengthOfItem = (int) ResourceUtil.getDimension2(R.dimen.dimens_88dp);
                }
                // The tail sums are rebuilt only while the last position is bound, and only that
                // same bind reads them below. Each tail width is the text width plus two
                // nice_choice_title_height_20dp paddings, raised to at least dimens_88dp: text 100
                // with padding 40 gives 180, which stays when the minimum is 176.
                if(position==items.size()-1){
                    //分情况累计最后几个项目的宽度总和
                    tailWidthFour = 0;
                    tailWidthThree = 0;
                    lastItemWidth = 0;
                    for (int i = Math.max(0, items.size() - 3); i < items.size(); i++) {
                        int tailItemWidth = (int) ((ViewHolder) holder).textViewThirdNameItemAllChannel.getPaint().measureText(items.get(i).getTagName())
                                + (int) ResourceUtil.getDimension2(R.dimen.nice_choice_title_height_20dp) * 2;
                        if (tailItemWidth < ResourceUtil.getDimension2(R.dimen.dimens_88dp)) {
                            tailItemWidth = (int) ResourceUtil.getDimension2(R.dimen.dimens_88dp);
                        }
                        // The loop starts at most three items before the end, so this test takes
                        // all of them into tailWidthFour, and the next test takes only the last
                        // two into tailWidthThree. Each item adds one dimens_8dp gap, and the last
                        // item also adds the end margin.
                        if (i > items.size() - 4) {
                            if (i == items.size()-1) {
                                tailWidthFour += tailItemWidth + ResourceUtil.getDimension2(R.dimen.dimens_8dp) + ResourceUtil.getDimension2(R.dimen.nice_choice_cell_14dp);
                            } else {
                                tailWidthFour += tailItemWidth + ResourceUtil.getDimension2(R.dimen.dimens_8dp);
                            }
                        }
                        if (i > items.size() - 3) {
                            if (i == items.size()-1) {
                                tailWidthThree += tailItemWidth + ResourceUtil.getDimension2(R.dimen.dimens_8dp) + ResourceUtil.getDimension2(R.dimen.nice_choice_cell_14dp);
                            } else {
                                tailWidthThree += tailItemWidth + ResourceUtil.getDimension2(R.dimen.dimens_8dp);
                            }
                        }

                        if(i==items.size()-1){
                            lastItemWidth+=tailItemWidth + ResourceUtil.getDimension2(R.dimen.dimens_8dp) + ResourceUtil.getDimension2(R.dimen.nice_choice_cell_14dp);
                        }
                    }
                }

                //最后一项根据累计宽度调整右边距
                if (position ==items.size()-1) {
                    // Available width is the screen width less dimens_102dp. If the last two items
                    // exceed it, the margin is the room left beside the last item. Otherwise, if
                    // the last three exceed it, the margin is the room left beside the last two.
                    // Example: available 600, widths 150, 200 and 250, gap 16 and end margin 28
                    // give lastItemWidth 294, tailWidthThree 510 and tailWidthFour 676, so the
                    // margin is 600 - 510 + 28 = 118.
                    int screenWidth = ScreenUtil.getScreenWidth(context)-(int)ResourceUtil.getDimension2(R.dimen.dimens_102dp);
                    if(tailWidthThree>screenWidth){
                        layoutParams.setMargins(0, 0, screenWidth - lastItemWidth + (int) ResourceUtil.getDimension2(R.dimen.nice_choice_cell_14dp), 0);
                        holder.itemView.setLayoutParams(layoutParams);
                    }else if(tailWidthFour>screenWidth){
                        layoutParams.setMargins(0, 0, screenWidth - tailWidthThree + (int) ResourceUtil.getDimension2(R.dimen.nice_choice_cell_14dp), 0);
                        holder.itemView.setLayoutParams(layoutParams);
                    }
                    // Later binds of the last item recompute the sums from the current list.
                    widthMeasured = true;
                }

                // A colour string is used only if it is non-empty, six characters long after
                // trimming and free of '#', and it is then parsed with '#' prepended: " ff8800 "
                // gives #ff8800, while "#ff880" gets the default. If parsing fails or the
                // background is not a GradientDrawable, control ends in the catch below, and the
                // text, badge and click listener are not updated.
                if (!TextUtils.isEmpty(items.get(position).getBgColor()) && items.get(position).getBgColor().trim().length() == 6 && !items.get(position).getBgColor().contains("#")) {
                    int customColor = Color.parseColor("#" + items.get(position).getBgColor().trim());
                    ((GradientDrawable) ((ViewHolder) holder).textViewThirdNameItemAllChannel.getBackground()).setColor(customColor);
                } else {
                    int customColor = Color.parseColor("#F3F7F8");
                    ((GradientDrawable) ((ViewHolder) holder).textViewThirdNameItemAllChannel.getBackground()).setColor(customColor);
                }
                if (!TextUtils.isEmpty(items.get(position).getFontColor()) && items.get(position).getFontColor().trim().length() == 6 && !items.get(position).getFontColor().contains("#")) {
                    int customColor = Color.parseColor("#" + items.get(position).getFontColor().trim());
                    ((ViewHolder) holder).textViewThirdNameItemAllChannel.setTextColor(customColor);
                } else {
                    int customColor = Color.parseColor("#666666");
                    ((ViewHolder) holder).textViewThirdNameItemAllChannel.setTextColor(customColor);
                }
                ((ViewHolder) holder).textViewThirdNameItemAllChannel.setText(items.get(position).getTagName());
                // New takes priority over hot; with neither, resource 0 clears any badge left on a
                // recycled view.
                if (items.get(position).isNew()) {//最新
                    ((ViewHolder) holder).imageViewThirdNameItemAllChannel.setImageResource(R.mipmap.home_guide_new);
                } else if (items.get(position).isHot()) {//最热
                    ((ViewHolder) holder).imageViewThirdNameItemAllChannel.setImageResource(R.mipmap.home_guide_hot);
                } else {
                    ((ViewHolder) holder).imageViewThirdNameItemAllChannel.setImageResource(0);
                }

                ((ViewHolder) holder).textViewThirdNameItemAllChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The click builds a fresh ChannelTagInfo with hot and new both false,
                        // using the item at this bind's position. setListener must have run first,
                        // because the listener is called without a null check.
                        ChannelTagInfo channelTagInfo = new ChannelTagInfo();
                        channelTagInfo.setHot(false);
                        channelTagInfo.setNew(false);
                        channelTagInfo.setTagId(items.get(position).getTagId());
                        channelTagInfo.setName(items.get(position).getTagName());
                        listener.onItemSelected(channelTagInfo);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_thirdName_item_allChannel)
        TextView textViewThirdNameItemAllChannel;
        @BindView(R.id.imageView_thirdName_item_allChannel)
        ImageView imageViewThirdNameItemAllChannel;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills both fields through AllChannelThirdAdapter$ViewHolder$$ViewBinder, which sets
            // them by the ids in the annotations.
            ButterKnife.bind(this, itemView);
        }
    }
}

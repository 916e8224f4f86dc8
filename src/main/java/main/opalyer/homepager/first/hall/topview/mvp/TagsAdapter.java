/*
 * Shows at most ten TagData entries, each as a cell with an icon and a name, sized from a fifth of
 * the screen width. onCreateViewHolder fixes the cell size. onBindViewHolder hands the entry to
 * TagHolder.bind, which sets the text, loads the icon and attaches a click listener that carries
 * that entry. A click reaches the OnTagClickListener given to setListener, if there is one, with
 * the tag's id, name and url.
 */
package main.opalyer.homepager.first.hall.topview.mvp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.hall.data.TagData;

public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int itemSize;

    private List<TagData> tags;
    private Context context;

    public TagsAdapter(Context context, List<TagData> list) {
        this.context = context;
        this.tags = list;
        // A fifth of the screen width with integer division, so five cells span the screen: 1080
        // pixels gives 216.
        itemSize = (ScreenUtil.getScreenWidth(context) / 5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_tags_item, parent, false);

        // The height is the width plus 5dp, so with itemSize 216 the cell is 216 wide and 216 plus
        // dpToPx(5) high. These params replace whatever the inflated root had.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemSize, itemSize + CommonUtils.dpToPx(context, 5.0F));
        inflate.setLayoutParams(layoutParams);
        return new TagHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= 0 && position < tags.size()) {
            TagData tagData = tags.get(position);
            ((TagHolder) holder).bind(tagData);
        }
    }


    @Override
    public int getItemCount() {

        int maxSize = 10;
        // A null list counts as 0 and anything past ten is cut off, so 14 tags show 10 and the
        // last four are never bound.
        return tags == null ? 0 : tags.size() > 10 ? maxSize : tags.size();
    }

    OnTagClickListener listener;

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(String tagId, String name, String url);
    }

    public class TagHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public TagHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.hall_tag_img)
        public ImageView hallTagImg;
        @BindView(R.id.hall_tag_tv)
        public TextView hallTagTv;

        public void bind(TagData tagData) {
            hallTagTv.setText(tagData.tName);
            // A new listener is made on each bind, so a recycled holder reports the entry it shows
            // now, not an earlier one.
            hallTagImg.setOnClickListener(new TagHolder.TagClickListener(tagData));

            ImageLoad.getInstance().loadImage(context, 0, tagData.tIcon, hallTagImg, true,true);
        }

        public class TagClickListener implements View.OnClickListener {
            TagData tag;

            public TagClickListener(TagData tag) {
                this.tag = tag;
            }

            @Override
            public void onClick(View v) {
                dispatchClick(v, tag);
            }
        }

        void dispatchClick(View itemView, TagData tagBean) {
            // Clicks made before setListener is called, or after it is given null, are dropped.
            if (listener != null) {
                listener.onTagClick(tagBean.tid, tagBean.tName, tagBean.url);
            }
        }
    }
}

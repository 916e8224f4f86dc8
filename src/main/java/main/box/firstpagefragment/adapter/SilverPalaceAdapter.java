/*
 * Builds list rows from a list of SilverPalaceItem by view type. Type 0 is a banner with a paging
 * view and a dot indicator, linked through the matching scroll listener. Type 1 is a title row
 * with a fixed "more" label. Type 2 is a row with two images, each with a caption and a click
 * listener built from the image's link type. New rows are tagged with a SilverViewHolder, which
 * recycled type 1 and type 2 rows reuse, while banners are always inflated again. Section titles
 * come from separate type-1 items rather than from comparing titles.
 */
package main.box.firstpagefragment.adapter;

import main.opalyer.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import main.box.control.BCIndexViewPager;
import main.box.control.BCPointView;
import main.box.control.adapter.BCGameIndexList2;
import main.box.firstpagefragment.model.SilverPalaceItem;

public class SilverPalaceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is stored by reference, so later changes to that list show up here.
     */
    private List<SilverPalaceItem> items;
    /**
     * Replaced by each banner build, so it holds the indicator of the last banner built.
     */
    private BCPointView pointView;

    public SilverPalaceAdapter(Context context, List<SilverPalaceItem> items){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is no guard here, so the list passed to the constructor must not be null.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Must return 0, 1 or 2 to stay below getViewTypeCount(), as ListView recycling requires.
        return this.items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        int type = getItemViewType(pos);

        if (view == null){
            SilverViewHolder holder = new SilverViewHolder(this);
            if(type == 0){
                view = (LinearLayout) inflater.inflate(R.layout.bc_palace_banner, null);
                BCIndexViewPager pager = (BCIndexViewPager) view.findViewById(R.id.num_0);
                BCGameIndexList2 slidingAdapter = new BCGameIndexList2(context, 8, true, this.items.get(pos).banners);
                pager.setAdapter(slidingAdapter);
                // The indicator gets one dot per banner. For example, 5 banners start the pager at
                // page 500.
                pointView = (BCPointView) view.findViewById(R.id.point_group_view);
                pointView.count = this.items.get(pos).banners.size();
                pager.setOnPageChangeListener(new SilverPalaceAdapter$onMyPageScrollStatueChanged(this, pointView));
                // start far into the pages so the banner can be scrolled both ways
                pager.setCurrentItem(pointView.count * 100);
            }else if(type == 1){
                view = (LinearLayout) inflater.inflate(R.layout.bc_silver_palace_list_item_title, null);
                holder.titleView = (TextView) view.findViewById(R.id.header_title);
                holder.moreView = (TextView) view.findViewById(R.id.header_more);
                holder.titleView.setText(this.items.get(pos).title);
                // The label is fixed text, not item data, and it is set again on each bind.
                holder.moreView.setText("更多");
            }else if(type == 2){
                view = (LinearLayout) inflater.inflate(R.layout.bc_palace_list_item_adv_img, null);
                holder.leftImage = (ImageView) view.findViewById(R.id.left_img);
                holder.leftText = (TextView) view.findViewById(R.id.palace_list_item_num1_fc1);
                holder.rightImage = (ImageView) view.findViewById(R.id.right_img);
                holder.rightText = (TextView) view.findViewById(R.id.palace_list_item_num1_fc2);
                // Every type-2 item needs at least two imageItems, or get(1) throws
                // IndexOutOfBoundsException.
                holder.leftImage.setImageBitmap(this.items.get(pos).imageItems.get(0).getBitmap());
                holder.rightImage.setImageBitmap(this.items.get(pos).imageItems.get(1).getBitmap());
                // The link type is passed on as stored, without parsing. Every image gets a
                // listener and caption; no link type hides a half.
                holder.leftImage.setOnClickListener(new SilverClickListener(this, this.items.get(pos).imageItems.get(0).linkType));
                holder.rightImage.setOnClickListener(new SilverClickListener(this, this.items.get(pos).imageItems.get(1).linkType));
                holder.leftText.setText(this.items.get(pos).imageItems.get(0).name);
                holder.rightText.setText(this.items.get(pos).imageItems.get(1).name);
            }
            view.setTag(holder);
        }else {
            if(type == 0) {
                // A recycled banner row is discarded and rebuilt, so a new pager, indicator and
                // listener are made and pointView is replaced.
                view = (LinearLayout) inflater.inflate(R.layout.bc_palace_banner, null);
                BCIndexViewPager pager = (BCIndexViewPager) view.findViewById(R.id.num_0);
                BCGameIndexList2 slidingAdapter = new BCGameIndexList2(context, 8, true, this.items.get(pos).banners);
                pager.setAdapter(slidingAdapter);
                pointView = (BCPointView) view.findViewById(R.id.point_group_view);
                pointView.count = this.items.get(pos).banners.size();
                pager.setOnPageChangeListener(new SilverPalaceAdapter$onMyPageScrollStatueChanged(this, pointView));
                pager.setCurrentItem(pointView.count * 100);
            }else{
                // This is safe to cast because ListView only recycles a row into a position of the
                // same view type, so a type 1 or type 2 holder comes back here.
                SilverViewHolder holder = (SilverViewHolder) view.getTag();
                if(type == 1) {
                    holder.titleView.setText(this.items.get(pos).title);
                    holder.moreView.setText("更多");
                }else if(type == 2) {
                    holder.leftImage.setImageBitmap(this.items.get(pos).imageItems.get(0).getBitmap());
                    holder.rightImage.setImageBitmap(this.items.get(pos).imageItems.get(1).getBitmap());
                    // Listeners are replaced on every bind, so a reused row never keeps the
                    // previous item's link type.
                    holder.leftImage.setOnClickListener(new SilverClickListener(this, this.items.get(pos).imageItems.get(0).linkType));
                    holder.rightImage.setOnClickListener(new SilverClickListener(this, this.items.get(pos).imageItems.get(1).linkType));
                    holder.leftText.setText(this.items.get(pos).imageItems.get(0).name);
                    holder.rightText.setText(this.items.get(pos).imageItems.get(1).name);
                }
            }
        }
        return view;
    }

}

/*
 * Builds list rows from a list of PalaceItem, choosing each row's layout from the item's type.
 * Type 0 inflates a banner with a paging view and a dot indicator, wired together through the
 * scroll listener class. Type 2 inflates a row with two images and a section header. That header
 * is shown only where isSectionStart finds the item's title differs from the previous item's
 * title. As a SectionRenderer, getRowType and bindTitle report pinned-header state using
 * isSectionEnd. Each banner build replaces the shared pointView field, so it always holds the
 * indicator of the last banner built.
 */
package main.box.firstpagefragment.adapter;

import main.opalyer.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import main.box.control.SectionRenderer;
import main.box.control.adapter.BCGameIndexList3;
import main.box.firstpagefragment.model.PalaceItem;

public class PalaceAdapter extends BaseAdapter implements SectionRenderer{

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is stored by reference, so addAll's clear-and-refill also changes that
     * caller's list. Passing this same list back to addAll empties it, because it is cleared
     * before being copied from.
     */
    private List<PalaceItem> items;
    /**
     * Each type-0 build overwrites this, so after several banners it points at the last one built.
     */
    private BCPointView pointView;

    public void addAll(List<PalaceItem> items){
        this.items.clear();
        this.items.addAll(items);
    }

    public PalaceAdapter(Context context, List<PalaceItem> items){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list or any failure of size() yields 0, so the list shows empty instead of
        // throwing.
        try{
            return this.items.size();
        }catch (Exception e){
            return 0;
        }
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
        // ListView recycling needs this to be below getViewTypeCount(), so each item's type must
        // be 0, 1 or 2.
        return this.items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        int type = getItemViewType(pos);

        // A null view means a fresh row must be inflated. Otherwise the ListView is handing back a
        // recycled row of the same view type.
        if (view == null){
            // A holder is created and tagged for every new row, but for banners none of its fields
            // are filled.
            PalaceViewHolder holder = new PalaceViewHolder(this);
            if(type == 0){
                view = (LinearLayout) inflater.inflate(R.layout.bc_palace_banner, null);
                BCIndexViewPager pager = (BCIndexViewPager) view.findViewById(R.id.num_0);
                BCGameIndexList3 slidingAdapter = new BCGameIndexList3(context, 8, true, this.items.get(pos).banners);
                pager.setAdapter(slidingAdapter);
                pointView = (BCPointView) view.findViewById(R.id.point_group_view);
                // The indicator gets one dot per banner. For example, 4 banners give count 4, and
                // the pager starts at page 400.
                pointView.count = this.items.get(pos).banners.size();
                // The listener keeps its own reference to this indicator, so later overwrites of
                // the field do not redirect it.
                pager.setOnPageChangeListener(new PalaceAdapter$onMyPageScrollStatueChanged(this, pointView));
                // start far into the pages so the banner can be scrolled both ways
                pager.setCurrentItem(pointView.count * 100);
            }else if(type == 2){
                view = (LinearLayout) inflater.inflate(R.layout.bc_palace_list_item_adv_img, null);
                holder.headerLayout = (LinearLayout) view.findViewById(R.id.list_header_layout);
                holder.titleView = (TextView) view.findViewById(R.id.header_title);
                holder.moreView = (TextView) view.findViewById(R.id.header_more);
                holder.leftImage = (ImageView) view.findViewById(R.id.left_img);
                holder.leftText = (TextView) view.findViewById(R.id.palace_list_item_num1_fc1);
                holder.rightImage = (ImageView) view.findViewById(R.id.right_img);
                holder.rightText = (TextView) view.findViewById(R.id.palace_list_item_num1_fc2);
                // Every type-2 item needs at least two imageItems; with fewer, get(1) throws
                // IndexOutOfBoundsException.
                holder.leftImage.setImageBitmap(this.items.get(pos).imageItems.get(0).getBitmap());
                holder.rightImage.setImageBitmap(this.items.get(pos).imageItems.get(1).getBitmap());
                holder.leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
                holder.rightLayout = (LinearLayout) view.findViewById(R.id.right_layout);
                // The "more" label is hidden whenever the header is shown, and the title comes
                // from the current item.
                if (isSectionStart(pos)){
                    holder.headerLayout.setVisibility(LinearLayout.VISIBLE);
                    holder.moreView.setVisibility(LinearLayout.GONE);
                    holder.titleView.setText(this.items.get(pos).title);
                }else{
                    holder.headerLayout.setVisibility(LinearLayout.GONE);
                }
                // A link type of "0" hides that half. INVISIBLE keeps its space, so the other
                // image stays in place. Any other value must be a numeric string, or
                // Integer.valueOf throws NumberFormatException. For example, "3" becomes a click
                // listener built with 3.
                if(!this.items.get(pos).imageItems.get(0).getLinkType().equals("0")){
                    holder.leftLayout.setVisibility(LinearLayout.VISIBLE);
                    int leftLinkType = Integer.valueOf(this.items.get(pos).imageItems.get(0).getLinkType());
                    holder.leftImage.setOnClickListener(new PalaceClickListener(this, leftLinkType));
                    String ledft = this.items.get(pos).imageItems.get(0).getName();
                    holder.leftText.setText(ledft);
                }else{
                    holder.leftLayout.setVisibility(LinearLayout.INVISIBLE);
                }
                if(!this.items.get(pos).imageItems.get(1).getLinkType().equals("0")){
                    holder.rightLayout.setVisibility(LinearLayout.VISIBLE);
                    int rightLinkType = Integer.valueOf(this.items.get(pos).imageItems.get(1).getLinkType());
                    holder.rightImage.setOnClickListener(new PalaceClickListener(this, rightLinkType));
                    String right = this.items.get(pos).imageItems.get(1).getName();
                    holder.rightText.setText(right);
                }else{
                    holder.rightLayout.setVisibility(LinearLayout.INVISIBLE);
                }
            }
            // The tag lets the recycled branch get this holder back without more lookups.
            view.setTag(holder);
        }else {
            // A recycled banner view is thrown away and a fresh banner is inflated. So the pager,
            // its adapter, the indicator and the listener are all rebuilt, and pointView is
            // replaced.
            if(type == 0) {
                view = (LinearLayout) inflater.inflate(R.layout.bc_palace_banner, null);
                BCIndexViewPager pager = (BCIndexViewPager) view.findViewById(R.id.num_0);
                BCGameIndexList3 slidingAdapter = new BCGameIndexList3(context, 8, true, this.items.get(pos).banners);
                pager.setAdapter(slidingAdapter);
                this.pointView = (BCPointView) view.findViewById(R.id.point_group_view);
                this.pointView.count = this.items.get(pos).banners.size();
                pager.setOnPageChangeListener(new PalaceAdapter$onMyPageScrollStatueChanged(this, this.pointView));
                pager.setCurrentItem(pointView.count * 100);
            }else{
                // This cast relies on ListView returning a row built for the same view type, which
                // getItemViewType guarantees.
                PalaceViewHolder holder = (PalaceViewHolder) view.getTag();
                if(type == 2) {
                    holder.leftImage.setImageBitmap(this.items.get(pos).imageItems.get(0).getBitmap());
                    holder.rightImage.setImageBitmap(this.items.get(pos).imageItems.get(1).getBitmap());
                    holder.leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
                    holder.rightLayout = (LinearLayout) view.findViewById(R.id.right_layout);
                    // The header has to be set again on every bind, because a recycled row may
                    // have shown a header for a different position.
                    if (isSectionStart(pos)){
                        holder.headerLayout.setVisibility(LinearLayout.VISIBLE);
                        holder.moreView.setVisibility(LinearLayout.GONE);
                        holder.titleView.setText(this.items.get(pos).title);
                    }else{
                        holder.headerLayout.setVisibility(LinearLayout.GONE);
                    }
                    // On the hidden branch, the recycled row's earlier click listener and text
                    // stay on the now-invisible half; only its visibility changes.
                    if(!this.items.get(pos).imageItems.get(0).getLinkType().equals("0")){
                        holder.leftLayout.setVisibility(LinearLayout.VISIBLE);
                        int leftLinkType = Integer.valueOf(this.items.get(pos).imageItems.get(0).getLinkType());
                        holder.leftImage.setOnClickListener(new PalaceClickListener(this, leftLinkType));
                        String ledft = this.items.get(pos).imageItems.get(0).getName();
                        holder.leftText.setText(ledft);
                    }else{
                        holder.leftLayout.setVisibility(LinearLayout.INVISIBLE);
                    }
                    if(!this.items.get(pos).imageItems.get(1).getLinkType().equals("0")){
                        holder.rightLayout.setVisibility(LinearLayout.VISIBLE);
                        int rightLinkType = Integer.valueOf(this.items.get(pos).imageItems.get(1).getLinkType());
                        holder.rightImage.setOnClickListener(new PalaceClickListener(this, rightLinkType));
                        String right = this.items.get(pos).imageItems.get(1).getName();
                        holder.rightText.setText(right);
                    }else{
                        holder.rightLayout.setVisibility(LinearLayout.INVISIBLE);
                    }
                }
            }
        }
        return view;
    }

    /**
     * Position 0 always starts a section and negative positions never do. Otherwise a section
     * starts when this item's title differs from the previous item's title. A null item or null
     * title on either side gives false. For example, titles A, A, B make positions 0 and 2 section
     * starts.
     */
    private boolean isSectionStart(int section){
        if (section == 0) return true;
        if (section < 0) return false;
        PalaceItem sectionItem = items.get(section);
        PalaceItem sectionItem2 = items.get(section - 1);

        if (sectionItem == null || sectionItem2 == null) return false;
        String currentSection = sectionItem.title;
        String otherSection = sectionItem2.title;
        if (currentSection == null || otherSection == null)
            return false;

        return !currentSection.equals(otherSection);
    }

    private boolean isSectionEnd(int sectionA){
        PalaceItem sectionItemA = items.get(sectionA);
        // This reads the next item, so callers must keep sectionA below getCount() - 1, as
        // getRowType does.
        PalaceItem sectionItemB = items.get(sectionA + 1); // Next item the B section

        if (sectionItemA == null || sectionItemB == null) return false;
        String currentSection = sectionItemA.title;
        String otherSection = sectionItemB.title;
        if (currentSection == null || otherSection == null)
            return false;

        // For example, with titles A, A, B, position 1 returns true and position 0 returns false.
        return !currentSection.equals(otherSection);
    }

    // 0: no header, 1: header shown, 2: header pushed by the next section
    @Override
    public int getRowType(int section) {
        // An empty list or a negative position always gives 0.
        if (getCount() == 0 || section < 0) return 0;

        // The last row can never end a section, so it gets 1. With titles A, A, B, rows 0 and 2
        // give 1 and row 1 gives 2.
        if (section < getCount() - 1 && isSectionEnd(section)) return 2;
        else return 1;
    }

    @Override
    public void bindTitle(View view, int position, int viewType) {
        PalaceItem item = (PalaceItem) getItem(position);
        String title = item.title;
        if (!TextUtils.isEmpty(title)){
            TextView titleView = (TextView) view.findViewById(R.id.header_title);
            titleView.setText(title);
            Log.d("title", title);
        }
    }

}

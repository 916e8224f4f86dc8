/*
 * Shows the year labels as a vertical list with one selected row and reports taps to its listener.
 * The selected row has orange text, an orange arrow and a white background, and the others are
 * grey on a light grey background. items is held by reference, so it reflects the caller's list.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.YearItem;

public class YearSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at 0, so the first year is selected until setSelectedPosition or a tap changes it.
     */
    private int selectedPosition = 0;
    OnYearSelectedListener listener;
    List<YearItem> items;

    public YearSelectorAdapter(List<YearItem> items) {
        this.items = items;
    }

    public void setListener(OnYearSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_time_selector_year_item, parent, false);
        return new YearViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, final int position) {
        if (holder2 instanceof YearViewHolder) {
            if (position >= 0 && position < getItemCount()) {
                YearViewHolder holder = (YearViewHolder) holder2;
                holder.timeSeletorYearTv.setText(items.get(position).label);
                if (selectedPosition == position) {
                    applyYearStyle(holder.timeSeletorYearTv, true);
                    // The row background also marks the selection, on top of the text style.
                    holder.itemView.setBackgroundColor(ResourceUtil.getColor2(R.color.white));
                } else {
                    applyYearStyle(holder.timeSeletorYearTv, false);
                    holder.itemView.setBackgroundColor(ResourceUtil.getColor2(R.color.color_F8F8F8));
                }
            }

        }
        ((YearViewHolder) holder2).itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Only the old and new rows are rebound: the old one before the index changes so
                // it redraws as unselected, and the new one after so it redraws as selected.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
                // Called after the highlight moves, with the tapped position.
                if (listener != null)
                    listener.onYearSelected(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Returns early without a context; otherwise it sets an 8dp square arrow on the right, tinted
     * to match the text colour.
     */
    private void applyYearStyle(TextView view, boolean isCheck) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        Drawable drawable = context.getResources().getDrawable(R.mipmap.right_nc);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // arrow is not drawn.
        drawable.setBounds(ResourceUtil.dpToPx(0.0f, context), 0, ResourceUtil.dpToPx(8.0f, context), ResourceUtil.dpToPx(8.0f, context));
        if (isCheck) {
            view.setCompoundDrawables(null, null, ResourceUtil.tintDrawable(drawable, ColorStateList.valueOf(ResourceUtil.getColor2(R.color.color_orange_F66F0C))), null);
            view.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
        } else {
            view.setCompoundDrawables(null, null, ResourceUtil.tintDrawable(drawable, ColorStateList.valueOf(ResourceUtil.getColor2(R.color.color_666666))), null);
            view.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not notify, so the caller must refresh the list itself, as the popup does with
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    static class YearViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_seletor_year_tv)
        TextView timeSeletorYearTv;

        public YearViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnYearSelectedListener {
        public void onYearSelected(int index);
    }
}

/*
 * Shows a list of PayType entries as single-choice rows in a RecyclerView and tracks which row is
 * chosen. Each row is a Holder1 whose views are bound by ButterKnife. Its bindData draws the
 * divider, check mark, icon and name for one position. A click stores that position in
 * selectedPosition, which all holders share, then redraws the whole list so only one row shows the
 * check mark. After that it tells the optional listener. getSelectedItemId turns the stored
 * position into that entry's type, or -1.
 */
package main.opalyer.homepager.self.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.PayType;

public class PayWaysAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case getItemCount reports 0 and no rows are drawn.
     */
    List<PayType> items;
    private Context context;
    /**
     * A row index, not an entry type. It may lie outside the list, for example -1, and then no row
     * is checked.
     */
    private int selectedPosition;
    private OnPayWaySelectedListener listener;

    public PayWaysAdapter(Context context, List<PayType> items, int itemHeight, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list without notifying the adapter, so rows already on screen keep their old
     * content until a refresh is requested.
     */
    public void setItems(List<PayType> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so the row gets its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_self_pay_type_layout, parent, false);
        return new Holder1(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder1) {
            ((Holder1) holder).bindData(position);
        }
    }

    /**
     * With 3 items and selectedPosition 1 this returns items.get(1).type. With selectedPosition -1
     * or 3 it returns -1.
     */
    public int getSelectedItemId() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount())
            return items.get(selectedPosition).type;
        return -1;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnPayWaySelectedListener(OnPayWaySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row position, not the entry's type.
     */
    public interface OnPayWaySelectedListener {
        void onSelected(int position);
    }

    public class Holder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.paytype_img)
        ImageView payTypeImg;

        @BindView(R.id.paytype_name_txt)
        TextView payTypeName;

        @BindView(R.id.paytype_content_txt)
        TextView payTypeContent;

        @BindView(R.id.paytype_checke_img)
        ImageView paytypeCheckeImg;

        @BindView(R.id.paytype_checke_line)
        View paytypeLine;

        @BindView(R.id.paytype_rl)
        RelativeLayout paytypeRL;

        public Holder1(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(final int position) {
            // Skips a position that no longer fits the current list, for example after setItems
            // shortened it.
            if (position < 0 || position >= getItemCount()) return;

            // Only the last row hides its divider. With 4 items, position 3 hides it and positions
            // 0 to 2 show it.
            if (position == getItemCount() - 1) {
                paytypeLine.setVisibility(View.GONE);
            } else {
                paytypeLine.setVisibility(View.VISIBLE);
            }

            // Both branches set an image, so a reused holder never keeps a stale check mark.
            if (selectedPosition == position)
                paytypeCheckeImg.setImageResource(R.mipmap.pay_type_check);
            else
                paytypeCheckeImg.setImageResource(R.mipmap.pay_type_normol);

            payTypeImg.setImageResource(items.get(position).amount);
            payTypeName.setText(items.get(position).payCode);
            // The listener is replaced on every bind, and it captures this bind's position.
            paytypeRL.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, so the previously checked row loses
                    // its mark before the listener hears of the new choice.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onSelected(selectedPosition);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}

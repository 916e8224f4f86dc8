/*
 * Lists vouchers as cards in a RecyclerView with a single selection. The selection starts at the
 * first item. Tapping a card stores its position, tells the listener, and redraws every row so
 * that only the selected card is highlighted. maxUseCount caps the count shown on cards whose
 * voucher type is non-zero, and getSelectedAmount turns the selected voucher's count, type and
 * that cap into an amount.
 */
package main.opalyer.homepager.self.gameshop.cashdesk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.VoucherList;

/**
 * 非固定点需要调用 {@link #setMaxUseCount} 来设置最大的可使用点数
 * 非固定点需要调用 {@link #getSelectedAmount()} 来得到选中的实际点数
 */
public class SecuritiesKindsAdapter extends RecyclerView.Adapter {
    /**
     * An index into items. It stays 0 even for an empty list, so readers must check it against
     * getItemCount.
     */
    private int selectedPosition;
    private Context context;

    private List<VoucherList.Voucher> items;

    private int maxUseCount = 0;//非固定点所提供最大使用

    public SecuritiesKindsAdapter(Context context, List<VoucherList.Voucher> items, int maxUseCount) {
        this.context = context;
        this.items = items;
        this.maxUseCount = maxUseCount;
        this.selectedPosition = 0;// 默认选第一个
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.game_shop_cash_desk_securtieskinds_item, parent, false);
        // There is only one row layout, so viewType is ignored.
        return new SecuritiesKindsAdapter.Holder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only Holder instances are bound. Any other holder is left as it is.
        if (holder instanceof SecuritiesKindsAdapter.Holder) {
            ((SecuritiesKindsAdapter.Holder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setMaxUseCount(int maxUseCount) {
        this.maxUseCount = maxUseCount;

        // Redraws every row so the "used max" text reflects the new cap.
        notifyDataSetChanged();
    }

    public int getSelectedAmount() {
        int amount = 0;
        // An out-of-range selection, including one on an empty list, yields 0.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            if (items.get(selectedPosition).getVoucherCount() > maxUseCount) {
                // When the count exceeds the cap, the amount is max × (type + 1). Example: count
                // 5, max 3, type 2 gives 3 + 6 = 9.
                amount = maxUseCount + maxUseCount * items.get(selectedPosition).getVoucherType();
            } else {
                // When the count is at or below the cap, the amount is count × type + count, then
                // lowered by (count − max). Example: count 2, max 3, type 2 gives 4 + 2 = 6, minus
                // (2 − 3), which is 7.
                amount = items.get(selectedPosition).getVoucherCount() * items.get(selectedPosition)
                        .getVoucherType() + (items.get(selectedPosition).getVoucherCount());
                amount = amount - (items.get(selectedPosition).getVoucherCount() - maxUseCount);
            }
        }

        return amount;
    }

    public void setOnKindSelectedListener(OnKindSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null. The click handler checks it before calling.
     */
    private OnKindSelectedListener listener;

    public interface OnKindSelectedListener {

        void onKindSelected(int position);
    }

    /**
     * A non-static inner class, so it reads the adapter's selectedPosition, items, maxUseCount and
     * listener directly.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.securtieskinds_type_ll)
        LinearLayout securitiesChooseTypeLl;
        @BindView(R.id.securtieskinds_type_iv)
        TextView securitiesChooseTypeTxt;
        @BindView(R.id.securtieskinds_type_used)
        TextView securitiesChooseTypeUsedTxt;
        @BindView(R.id.securtieskinds_iv_is_check)
        ImageView mIsCheck;


        public Holder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated view binder.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {

            if (position >= 0 && position < getItemCount()) {
                // The selected card shows the check mark, orange text and the selected background.
                // Every other card resets to grey, which rebinding needs to clear styles left on
                // recycled rows.
                if (selectedPosition == position) {
                    mIsCheck.setVisibility(View.VISIBLE);
                    securitiesChooseTypeTxt.setTextColor(ResourceUtil.getColor2(R.color
                            .orange_FFAC28));
                    securitiesChooseTypeUsedTxt.setTextColor(ResourceUtil.getColor2(R.color
                            .orange_FFAC28));
                    securitiesChooseTypeLl.setBackgroundResource(R.drawable
                            .pay_count_bg_select_no_dui);
                } else {
                    mIsCheck.setVisibility(View.GONE);
                    securitiesChooseTypeTxt.setTextColor(ResourceUtil.getColor2(R.color
                            .color_929292));
                    securitiesChooseTypeUsedTxt.setTextColor(ResourceUtil.getColor2(R.color
                            .color_929292));
                    securitiesChooseTypeLl.setBackgroundResource(R.drawable.pay_count_bg_normal);
                }

                // Type 0 cards show only the name. The others also show the usable count, capped
                // at maxUseCount. Example: count 5 and max 3 show 3, while count 2 shows 2.
                if (items.get(position).getVoucherType() == 0) {
                    securitiesChooseTypeTxt.setText(items.get(position).getName());
                    securitiesChooseTypeUsedTxt.setVisibility(View.GONE);
                } else {
                    securitiesChooseTypeUsedTxt.setVisibility(View.VISIBLE);
                    int itemMaxUseCount = items.get(position).getVoucherCount() > maxUseCount ? maxUseCount : items.get(position).getVoucherCount();
                    securitiesChooseTypeTxt.setText(items.get(position).getName());
                    securitiesChooseTypeUsedTxt.setText("（" + ResourceUtil.getString2
                            (R.string.shop_sendflower_juan_usedmax) +
                            itemMaxUseCount + ResourceUtil.getString2(R.string
                            .shop_sendflower_juan_unit) + "）");
                }
                // The position is captured at bind time. notifyDataSetChanged rebinds every row,
                // so the previously selected card loses its highlight.
                securitiesChooseTypeLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        if (listener != null) {
                            listener.onKindSelected(selectedPosition);
                        }

                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}

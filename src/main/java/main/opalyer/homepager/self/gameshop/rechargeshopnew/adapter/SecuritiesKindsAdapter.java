/*
 * Shows voucher types as selectable rows and reports the chosen row to a listener. The adapter
 * holds the voucher list, the selected row index and a cap on how many vouchers may be used at
 * once. Each bind styles a row as selected or not, writes its name and usable count, and sets a
 * click handler that updates the selection, calls the listener and redraws all rows. computeOffset
 * derives a number from the selected voucher's type and usable count, and setSelectableCount
 * changes the cap and redraws.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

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
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.VoucherList;

public class SecuritiesKindsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VoucherList.Voucher> securities;
    private KindSelectListener listener;
    /**
     * Index into securities of the highlighted row, taken as given by the constructor. A value
     * outside the shown range highlights no row and makes computeOffset return 0.
     */
    private int selectedIndex;
    /**
     * Upper bound on vouchers usable at once; each row shows the smaller of this and the voucher's
     * own count.
     */
    private int selectableCount = 0;
    /**
     * When false and there are more than three vouchers, only the first three rows are shown.
     */
    boolean showAll;
    int extraOffset;

    public SecuritiesKindsAdapter(Context context, List<VoucherList.Voucher> securities, int count, int pos, boolean showAll, int offset) {
        this.context = context;
        this.securities = securities;
        this.selectableCount = count;
        this.showAll = showAll;
        this.extraOffset = offset;
        selectedIndex = pos;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_shop_cash_desk_securtieskinds_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            ((Holder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: with five vouchers this returns 3, or 5 when showAll is true.
        if (securities.size() > 3) {
            if (showAll) {
                return securities.size();
            }
            return 3;
        } else {
            return securities.size();
        }
    }

    public void setSelectableCount(int count) {
        selectableCount = count;
        // A full refresh, so every row's usable-count text reflects the new cap.
        notifyDataSetChanged();
    }

    public int computeOffset(int position) {
        // The range check uses the shown row count, so a selection among hidden rows yields 0.
        if (selectedIndex >= 0 && selectedIndex < getItemCount()) {
            // When the voucher has more than the cap, the cap alone is used. Example: cap 5, count
            // 8, type 2 gives 5*2+5 = 15 at position 3, or 15 plus extraOffset elsewhere.
            if (securities.get(selectedIndex).getVoucherCount() > selectableCount) {
                int realOffset = 0;
                if (position == 3) {
                    realOffset = selectableCount * securities.get(selectedIndex).getVoucherType() + selectableCount;
                } else {
                    realOffset = selectableCount * (securities.get(selectedIndex).getVoucherType()) + selectableCount +
                            extraOffset;
                }
                return realOffset;
            } else {
                // 有多少点多少.
                int realOffset = 0;
                if (position == 3) {
                    // The sum reduces to count*type + selectableCount. Example: cap 5, count 3,
                    // type 2 gives 3*2 + (3 + 2) = 11.
                    realOffset = securities.get(selectedIndex).getVoucherCount() * (securities.get(selectedIndex).
                            getVoucherType()) + (securities.get(selectedIndex).getVoucherCount() + (selectableCount -
                            securities.get(selectedIndex).getVoucherCount()));
                } else {
                    realOffset = securities.get(selectedIndex).getVoucherCount() * (securities.get(selectedIndex).
                            getVoucherType()) + (securities.get(selectedIndex).getVoucherCount() + (selectableCount -
                            securities.get(selectedIndex).getVoucherCount())) + extraOffset;


                }
                return realOffset;
            }
        }else{
            return 0;
        }

    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.securtieskinds_type_ll)
        LinearLayout securitiesChooseTypeLl;
        @BindView(R.id.securtieskinds_type_iv)
        TextView securitiesChooseTypeTxt;
        @BindView(R.id.securtieskinds_type_used)
        TextView securitiesChooseTypeUsedTxt;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final int position) {
            // Positions beyond the shown row count are ignored and the row is left as it was.
            if (position >= 0 && position < getItemCount()) {
                // 是否选中
                if (selectedIndex == position) {
                    securitiesChooseTypeTxt.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                    securitiesChooseTypeLl.setBackgroundResource(R.mipmap.quan_btm_checke);
                } else {
                    securitiesChooseTypeTxt.setTextColor(ResourceUtil.getColor2(R.color.color_FFC9A2));
                    securitiesChooseTypeLl.setBackgroundResource(R.mipmap.quan_btm_normol);
                }

                // Type 0 gets a fixed label, and its usable-count text is hidden.
                if (securities.get(position).getVoucherType() == 0) {
                    // 无券
                    securitiesChooseTypeTxt.setText(ResourceUtil.getString2(R.string.nousequan));
                    securitiesChooseTypeUsedTxt.setVisibility(View.GONE);
                } else {
                    securitiesChooseTypeUsedTxt.setVisibility(View.VISIBLE);
                    // 计算最多能用多少
                    int count = securities.get(position).getVoucherCount() > selectableCount ? selectableCount : securities.get(position).getVoucherCount();
                    securitiesChooseTypeTxt.setText(securities.get(position).getName());
                    // The label joins the max-use text, the count and the unit text. Example: cap
                    // 5 and voucher count 2 show 2.
                    securitiesChooseTypeUsedTxt.setText(ResourceUtil.getString2(R.string.shop_sendflower_juan_usedmax) + count + ResourceUtil.getString2(R.string.shop_sendflower_juan_unit));

                }

                securitiesChooseTypeLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // position is captured at bind time, so a tap selects the row as it was
                        // when bound.
                        selectedIndex = position;
                        if (listener != null) {
                            listener.onKindSelected(selectedIndex);
                        }
                        // Redrawing all rows is what moves the highlight off the previously
                        // selected row.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public void setKindSelectListener(KindSelectListener listener) {
        this.listener = listener;
    }

    public interface KindSelectListener {
        /**
         * Called with the tapped row's index into securities.
         */
        void onKindSelected(int paymentType);
    }
}

/*
 * Shows a selectable list of purchase counts in a RecyclerView and reports the chosen count. Each
 * CountItem's type picks its row: type 1 rows show a fixed text and count, and other types get a
 * row that opens an input dialog for a typed count. All rows share one selectedPosition. A click
 * updates it, calls notifyDataSetChanged so every row redraws its selected or plain look, and
 * passes the item's count to the listener set via setListener.
 */
package main.opalyer.homepager.self.gameshop.cashdesk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.self.gameshop.cashdesk.data.CountItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter.InputDialog;

public class CountAdapter extends RecyclerView.Adapter {

    /**
     * This is an index into items and starts at 0, so the first row shows as selected before any
     * click.
     */
    private int selectedPosition = 0;
    CountSelectListener listener;
    private Context context;
    /**
     * The adapter writes counts back into these CountItem objects. Because the reference is kept,
     * the edits show up in the caller's list too.
     */
    List<CountItem> items;
    public CountAdapter(Context context, List<CountItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // view type 1 is a preset count, any other type is the custom-input item
        if (viewType == 1) {

            View view = LayoutInflater.from(context).inflate(R.layout.game_shop_cash_desk_count_item, parent, false);
            viewHolder = new Holder1(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.game_shop_cash_desk_tv_item, parent, false);
            viewHolder = new Holder3(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder1) {
            ((Holder1) holder).bind(position);
        } else if (holder instanceof Holder3) {
            ((Holder3) holder).bind(position);
        }
    }

    public int getSelectedCount() {
        // Falls back to 1 when the index is out of range; for example, selectedPosition 5 with a
        // 3-item list returns 1. Any exception while reading the item also leaves 1.
        int p = 1;
        try {
            if (selectedPosition < 0 || selectedPosition >= items.size()) {
                return p;
            }

            p = items.get(selectedPosition).count;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return p;
    }

    // Restores the custom-input item's default count and selects the first item
    public void resetCustomItem() {
        try {
            for (int i = 0; i < items.size(); i++) {
                // Only the first type-2 item is reset. If there is none, nothing changes, not even
                // the selection or the redraw.
                if (items.get(i).type == 2) {
                    items.get(i).count = 18;
                    selectedPosition = 0;
                    notifyDataSetChanged();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class Holder1 extends RecyclerView.ViewHolder {

        @BindView(R.id.count_5_TextView)
        TextView count5TextView;

        @BindView(R.id.cash_desk_ll)
        LinearLayout cashDeskLl;

        @BindView(R.id.iv_is_check)
        ImageView mIsCheck;

        public Holder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            if (position < 0 ||position >= getItemCount()) {
                return;
            }
            // Both branches set every look property, because a recycled view still carries the
            // previous row's background, colour and check mark.
            if (selectedPosition == position) {
                cashDeskLl.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
                count5TextView.setTextColor(ResourceUtil.getColor2(R.color.orange_2));
                mIsCheck.setVisibility(View.VISIBLE);
            } else {
                cashDeskLl.setBackgroundResource(R.drawable.pay_count_bg_normal);
                count5TextView.setTextColor(ResourceUtil.getColor2(R.color.color_929292));
                mIsCheck.setVisibility(View.GONE);
            }

            count5TextView.setText(items.get(position).text);
            cashDeskLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full redraw removes the highlight from the previously selected row. The
                    // listener receives the count, not the position.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        try {
                            int count = items.get(position).count;
                            listener.onCountSelected(count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public class Holder2 extends RecyclerView.ViewHolder {

        @BindView(R.id.cash_desk_ll)
        LinearLayout cashDeskLl;

        @BindView(R.id.nick_name_et)
        EditText nickNameEt;

        protected Holder2() {
            super(null);
        }
    }

    public class Holder3 extends RecyclerView.ViewHolder {

        @BindView(R.id.cash_desk_charge_type_ll)
        LinearLayout cashDeskChargeTypeLl;

        @BindView(R.id.count_5_TextView)
        TextView count5TextView;

        @BindView(R.id.iv_is_check)
        ImageView mIsCheck;

        public Holder3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            if (position < 0 ||position >= getItemCount()) {
                return;
            }
            // A selected row shows the numeric count, such as 18 right after a click. An
            // unselected row shows the item's text, so a typed number is visible only while this
            // row is chosen.
            if (selectedPosition == position) {
                cashDeskChargeTypeLl.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
                count5TextView.setText(String.valueOf(items.get(position).count));
                count5TextView.setTextColor(ResourceUtil.getColor2(R.color.orange_2));
                mIsCheck.setVisibility(View.VISIBLE);
            } else {
                cashDeskChargeTypeLl.setBackgroundResource(R.drawable.pay_count_bg_normal);
                count5TextView.setText(items.get(position).text);
                count5TextView.setTextColor(ResourceUtil.getColor2(R.color.color_929292));
                mIsCheck.setVisibility(View.GONE);
            }

            cashDeskChargeTypeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click first resets the count to 18. The listener therefore hears 18 at
                    // once, and the dialog opens prefilled with 18 before any typing.
                    items.get(position).count = 18;
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (selectedPosition < 0 || selectedPosition >= getItemCount()) {
                        return;
                    }

                    int count = items.get(selectedPosition).count;

                    if (listener != null) {
                        listener.onCountSelected(count);
                    }

                    final InputDialog inputDialog = new InputDialog(context, 1, "请输入购买数量", String.valueOf(items.get(position).count));
                    inputDialog.show();

                    inputDialog.setInputListener(new InputDialog.InputDialogListener() {
                        @Override
                        public void onInput(String text) {
                            try {
                                // Empty or non-digit input, such as "12a" or "-3", is ignored and
                                // keeps 18. Digits too large for an int make Integer.valueOf
                                // throw, and that exception is only logged.
                                if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
                                    return;
                                }

                                selectedPosition = position;

                                int count = Integer.valueOf(text);

                                // Writing into the shared item is what lets getSelectedCount and
                                // the selected label pick up the typed value.
                                items.get(position).count = count;

                                notifyDataSetChanged();

                                if (listener != null) {
                                    listener.onCountSelected(count);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }

    public interface CountSelectListener {
        public void onCountSelected(int count);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setListener(CountSelectListener listener) {
        this.listener = listener;
    }
}

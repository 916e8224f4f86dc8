/*
 * Shows cash-desk charge options in a RecyclerView and tracks which one the user picked. Each
 * CashDeskChargeItem's type chooses the row: type 5 becomes a text row (Holder2) and any other
 * type an icon row (Holder1). Clicking an icon row stores its position, redraws every row so that
 * only this one gets the selected background, and then notifies the listener. The listener can
 * read the choice through getSelectedItemType or isSelectedTypeFour. setRainbowAvailable rewrites
 * the text of type 5 rows and redraws the list.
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
import main.opalyer.homepager.self.gameshop.cashdesk.data.CashDeskChargeItem;

public class ChargeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts at 0, so the first item counts as selected before any click. It holds an adapter
     * position, not an item identity.
     */
    private int selectedPosition = 0;
    private ChargeSelectListener listener;

    /**
     * This is the caller's list, not a copy, so setRainbowAvailable edits these items in place.
     */
    List<CashDeskChargeItem> items;

    public ChargeAdapter(Context context, List<CashDeskChargeItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // type 5 is the text row, every other type is a charge option
        if (viewType != 5) {
            view = LayoutInflater.from(context).inflate(R.layout.game_shop_cash_desk_charge_item, parent, false);
            viewHolder = new Holder1(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.game_shop_cash_desk_tv_item, parent, false);
            viewHolder = new Holder2(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks for types only at positions below getItemCount, so a null list, which
        // getItemCount reports as empty, never reaches this lookup.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are dispatched by holder class rather than by item type, and each holder reads its
        // item from items by position.
        if (holder instanceof ChargeAdapter.Holder1) {
            ((Holder1) holder).bindItem(position);
        } else if (holder instanceof Holder2) {
            ((Holder2) holder).bindItem(position);
        }
    }

    public boolean isSelectedTypeFour(){
        // The bounds check keeps a position left stale by a shrinking list from throwing; for
        // example, with 3 items and selectedPosition 3, this returns false.
        return selectedPosition>=0 && selectedPosition<items.size() && items.get(selectedPosition).type==4;
    }

    public int getSelectedItemType(){
        // Returns -1 when the position is out of range; for example, an empty list with
        // selectedPosition 0 gives -1.
        return (selectedPosition>=0 && selectedPosition<items.size())?items.get(selectedPosition).type:-1;
    }

    /**
     * When false, each type 5 row gets the not-enough message; when true, it gets an empty string.
     * notifyDataSetChanged then redraws all rows, since more than one row may have changed.
     */
    public void setRainbowAvailable(boolean available){
        if(!available){
            for(CashDeskChargeItem item:items){
                if(item.type==5){
                    item.text = ResourceUtil.getString2(R.string.rainbow_no_enough);
                }
            }
        }else{
            for(CashDeskChargeItem item:items){
                if(item.type==5){
                    item.text = "";
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setSelectListener(ChargeSelectListener listener) {
        this.listener = listener;
    }

    public class Holder1 extends RecyclerView.ViewHolder {

        @BindView(R.id.cash_desk_charge_type_iv)
        ImageView cashDeskChargeTypeIv;

        @BindView(R.id.cash_desk_charge_type_ll)
        LinearLayout cashDeskChargeTypeLl;


        public Holder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            if (position < 0 || position >= getItemCount()) {
                return;
            }

            // Both branches set the background because holders are recycled; without the else, a
            // reused view would keep the selected background.
            if (selectedPosition == position) {
                cashDeskChargeTypeLl.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
            } else {
                cashDeskChargeTypeLl.setBackgroundResource(R.drawable.pay_count_bg_normal);
            }

            cashDeskChargeTypeIv.setImageResource(items.get(position).iconRes);
            cashDeskChargeTypeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time. notifyDataSetChanged rebinds every
                    // row so the previous selection loses its highlight, and the listener runs
                    // afterwards, when getSelectedItemType already returns the new choice.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onChargeSelected();
                    }

                }
            });
        }


    }

    public class Holder2 extends RecyclerView.ViewHolder {

        @BindView(R.id.count_5_TextView)
        TextView count5TextView;

        @BindView(R.id.cash_desk_charge_type_ll)
        LinearLayout cashDeskChargeTypeLl;


        public Holder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position) {
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            // After setRainbowAvailable(true) this text is empty, so the row stays in the list but
            // shows nothing.
            count5TextView.setText(items.get(position).text);
        }


    }

    /**
     * Called after every click on an icon row, including a repeat click on the row already
     * selected.
     */
    public interface ChargeSelectListener {
        void onChargeSelected();
    }
}

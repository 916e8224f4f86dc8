/*
 * Lists purchase-count choices for the recharge shop and tracks which one the user picked. Each
 * ExchangeItem's price chooses its row type: price 1 draws a fixed choice through Holder1, and any
 * other price draws a choice whose count can be typed in through Holder3. selectedPosition is the
 * state all rows share. A click stores the row index, reports the item's coins through
 * CountChangeListener, then notifyDataSetChanged redraws every row so only the chosen one looks
 * checked. Callers read the result back through getSelectedCount.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ExchangeItem;

public class CountAdapter extends RecyclerView.Adapter{
    /**
     * Package-visible and replaced by setItems; rows read coins and title from it, and clicks
     * write coins back into these same objects.
     */
    List<ExchangeItem> items;
    private Context context;

    /**
     * Index of the chosen row; it may hold a value outside the list, which bind and
     * getSelectedCount treat as no selection.
     */
    private int selectedPosition;

    public CountAdapter(Context context, List<ExchangeItem> items,int selectedPos) {
        selectedPosition=selectedPos;
        this.context=context;
        this.items=items;
    }
    /**
     * Swaps the list without a refresh, so the caller must call notifyDataSetChanged for the rows
     * to change.
     */
    public void setItems(List<ExchangeItem> items){
        this.items=items;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // View type 1 gets the fixed-count layout and Holder1; every other value, 2 included, gets
        // the other layout and Holder3.
        if(viewType==1){
            view = LayoutInflater.from(context).inflate(R.layout.game_shop_cash_desk_count_item, parent, false);
            return new Holder1(view);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.rechargeshop_other_desk_count_item_ll, parent, false);
            return new Holder3(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The price field doubles as the view type, so an item with price 1 becomes a Holder1 row
        // and one with price 2 a Holder3 row.
        return items.get(position).price;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof Holder1){
            Holder1 holder1= (Holder1) holder;
            holder1.bind(position);
        }else if(holder instanceof Holder3){
            Holder3 holder3= (Holder3) holder;
            holder3.bind(position);
        }

    }

    /**
     * Returns the chosen item's coins, or 1 when no valid row is chosen: selectedPosition -1, or 4
     * in a 3-item list, both give 1, and a null list throws inside the try and also gives 1.
     */
    public int getSelectedCount(){
        try {
            if(selectedPosition>=0&&selectedPosition<items.size()){
                return items.get(selectedPosition).coins;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Gives the first item with price 2 a count of 18, moves the selection to position 0 whatever
     * index that item has, and redraws. With no such item nothing changes, and the try also
     * absorbs a null list.
     */
    public void resetToDefault(){
        try {
            for (int i = 0; i < items.size(); i++) {
                if(items.get(i).price==2){
                    items.get(i).coins=18;
                    selectedPosition=0;
                    notifyDataSetChanged();
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    /**
     * Row for a fixed count: shows the item title and marks the row when it is the selected one.
     */
    public class Holder1 extends  RecyclerView.ViewHolder{

        @BindView(R.id.count_5_TextView)
        TextView count5TextView;
        @BindView(R.id.cash_desk_ll)
        LinearLayout cashDeskLl;
        @BindView(R.id.mIsCheck)
        ImageView mIsCheck;

        public Holder1(View v){
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(final int position){
            if(position>=0&&position<getItemCount()){
                // Both branches set every style because holders are recycled; a row that skipped
                // either branch would keep the look of whatever item it drew before.
                if (selectedPosition == position) {
                    cashDeskLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    count5TextView.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                    mIsCheck.setVisibility(View.VISIBLE);
                } else {
                    cashDeskLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    count5TextView.setTextColor(ResourceUtil.getColor2(R.color.color_333333));
                    mIsCheck.setVisibility(View.GONE);
                }
                count5TextView.setText(items.get(position).title);
                // The listener captures the position of this bind, so a later rebind replaces it
                // with one for the new position.
                cashDeskLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        selectedPosition = position;
                        if(listener!=null){
                            try {
                                // Coins are read before the reset below, so when the clicked row
                                // is itself the last of more than six items, the listener still
                                // gets its old value.
                                int coins=items.get(position).coins;
                                if(items.size()>6){
                                    // With more than six items the last item's coins drop to 0; if
                                    // that item is drawn by Holder3, it then shows its title
                                    // instead of a count.
                                    items.get(items.size()-1).coins=0;
                                }
                                listener.onCountChanged(coins,selectedPosition);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Redraws every row so the old selection loses its check mark; this runs
                        // even when no listener is set.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Row with an EditText whose hint is the item title; typing a number stores it as the item's
     * coins and reports it.
     */
    public class Holder2 extends  RecyclerView.ViewHolder{

        @BindView(R.id.nick_name_et)
        EditText nickNameEt;
        @BindView(R.id.cash_desk_ll)
        LinearLayout cashDeskLl;
        public Holder2(View v){
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(final int position){
            if(position>=0&&position<getItemCount()){
                if (selectedPosition == position) {
                    cashDeskLl.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
                    nickNameEt.setHint(items.get(position).title);
                } else {
                    cashDeskLl.setBackgroundResource(R.drawable.pay_count_bg_normal);
                    nickNameEt.setHint(items.get(position).title);
                }
                // Tapping either the field or the row layout enables touch focus on the field,
                // selects this row and redraws.
                nickNameEt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        nickNameEt.setFocusableInTouchMode(true);
                        selectedPosition=position;
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Leaves the field unfocused after every redraw.
                nickNameEt.clearFocus();
                nickNameEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(listener!=null){
                            String startString=s.toString();
                            // Empty text, as after deleting every digit, is ignored, so the item
                            // keeps its last coins.
                            if(TextUtils.isEmpty(startString)){
                                return;
                            }
                            // Only pure digit strings count: "25" stores and reports 25, while
                            // "2a" or "-3" changes nothing.
                            if (TextUtils.isDigitsOnly(startString)){
                                int value=Integer.valueOf(startString);
                                items.get(position).coins=value;
                                listener.onCountChanged(value,selectedPosition);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                cashDeskLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        nickNameEt.setFocusableInTouchMode(true);
                        selectedPosition=position;
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Row for a count the user enters: when unselected it shows the title, and when selected it
     * shows the stored count followed by the rainbow string.
     */
    public class Holder3 extends  RecyclerView.ViewHolder{

        @BindView(R.id.count_5_TextView)
        TextView count5TextView;
        @BindView(R.id.cash_desk_charge_type_ll)
        LinearLayout cashDeskChargeTypeLl;
        @BindView(R.id.mIsCheck)
        ImageView mIsCheck;
        public Holder3(View v){
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(final int position){
            if(position>=0&&position<getItemCount()){
                if (selectedPosition == position) {
                    cashDeskChargeTypeLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    // A zero count falls back to the title: with coins 5 the text is "5 " plus the
                    // rainbow string, and with coins 0 it is just the title.
                    if(items.get(position).coins!=0){
                        String price= String.valueOf(items.get(position).coins)+" "+ResourceUtil.getString2(R.string.rainbow);
                        count5TextView.setText(price);
                    }else {
                        count5TextView.setText(items.get(position).title);
                    }

                    count5TextView.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                    mIsCheck.setVisibility(View.VISIBLE);
                } else {
                    cashDeskChargeTypeLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    count5TextView.setText(items.get(position).title);
                    count5TextView.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));
                    mIsCheck.setVisibility(View.GONE);
                }

                cashDeskChargeTypeLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The selection and redraw happen before the dialog opens, so the row is
                        // marked whether or not any input follows.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if(selectedPosition>=0&&selectedPosition<getItemCount()){
                            int coins=items.get(selectedPosition).coins;
                            if(listener!=null){
                                // Reports the count already stored before any new input; the
                                // dialog's result is reported again below.
                                listener.onCountChanged(coins,selectedPosition);
                            }
                            InputDialog inputDialog = new InputDialog(context,1,"请输入购买数量",String.valueOf(items.get(position).coins));
                            inputDialog.show();
                            inputDialog.setInputListener(new InputDialog.InputDialogListener() {
                                @Override
                                public void onInput(String s) {
                                    try {
                                        if(TextUtils.isEmpty(s)){
                                            return;
                                        }
                                        if(TextUtils.isDigitsOnly(s)){
                                            selectedPosition=position;

                                            // The NumberFormatException catch covers digit strings
                                            // too large for an int, such as "3000000000", which
                                            // are then dropped.
                                            int value=Integer.valueOf(s);
                                            // Zero is reported but not stored, so entering "0"
                                            // sends 0 to the listener while the row and
                                            // getSelectedCount keep the old count.
                                            if(value!=0){
                                                items.get(position).coins=value;
                                            }
                                            notifyDataSetChanged();
                                            if(listener!=null){
                                                listener.onCountChanged(value,selectedPosition);
                                            }
                                        }

                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Shows the soft keyboard for the field after a 998 ms delay; the TimerTask runs on the
     * Timer's own thread, not the main thread.
     */
    private void showKeyboard(final EditText editText) {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 998);

    }


    /**
     * Set through setOnCountChangeListener; every place that reports a count checks it for null
     * first.
     */
    CountChangeListener listener;

    public interface CountChangeListener{
        /**
         * count is the coins reported for the chosen item, which may be 0 from the input dialog;
         * pos is selectedPosition at the moment of the report.
         */
        void onCountChanged(int count,int pos);
    }

    public void setOnCountChangeListener(CountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * -1 is ignored and the current selection stays; any other value is stored unchecked and
     * without a redraw, and an out-of-range value then selects no row.
     */
    public void setSelectedPosition(int position) {
        if(position!=-1){
            this.selectedPosition = position;
        }
    }
}

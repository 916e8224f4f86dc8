/*
 * Shows `cards.size() + 1` rows: every card row first, then one form row at the last position. The
 * adapter's only shared state is `chooseIndex`. A tap on a card row sets it, reports the kind,
 * resets the face value choice, and redraws every row so the mark moves and the form reloads. The
 * form's two text fields and its face value list report each change straight to the listener. The
 * card number, password and chosen face value therefore live in the listener, not here.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import main.box.data.DYibaoOrderTData;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * The charge card page: one row per card kind (tap to choose it), then the form with the goods,
 * the chosen kind's tip and face values, and the card number and password. Every choice is handed
 * to the ChooseCardListener.
 */
public class YiBaoAdapter extends RecyclerView.Adapter {

    /**
     * View types. `TYPE_FORM` is only ever given to the last position.
     */
    private static final int TYPE_CARD = 0;
    private static final int TYPE_FORM = 1;

    public interface ChooseCardListener {
        void setChooseCardIndex(int index);

        void setChooseCardPriceIndex(int priceIndex);

        void setChooseCardNumIndex(String numIndex);

        void setChooseCardPas(String pas);
    }

    private Context context;
    private List<DYibaoOrderTData> cards;
    private ChooseCardListener listener;
    private String goodName;
    private int goodNum;
    private int price;
    /**
     * -1 means no kind is chosen yet. The form then shows an empty tip and an empty face value
     * list.
     */
    private int chooseIndex = -1;

    public YiBaoAdapter(Context context, List<DYibaoOrderTData> cards, ChooseCardListener listener,
                        String goodName, int goodNum, int price) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
        this.goodName = goodName;
        this.goodNum = goodNum;
        this.price = price;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the form row, so a null or empty card list still shows the form on its
        // own.
        return (cards == null ? 0 : cards.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cards the count is 4, so positions 0 to 2 are `TYPE_CARD` and position 3 is
        // `TYPE_FORM`.
        return position < getItemCount() - 1 ? TYPE_CARD : TYPE_FORM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CARD) {
            return new CardHolder(LayoutInflater.from(context).inflate(R.layout.box_yibao_order_item, parent, false));
        }
        return new FormHolder(LayoutInflater.from(context).inflate(R.layout.pop_yibao_card_money_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardHolder) {
            ((CardHolder) holder).bind(position);
        } else if (holder instanceof FormHolder) {
            ((FormHolder) holder).bind();
        }
    }

    class CardHolder extends RecyclerView.ViewHolder {
        View button;
        TextView name;
        View sign;

        CardHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.order_button);
            name = (TextView) itemView.findViewById(R.id.order_name);
            sign = itemView.findViewById(R.id.order_sign);
        }

        /**
         * `position` is captured here, so a tap reports the index this row was bound with.
         */
        void bind(final int position) {
            name.setText(cards.get(position).name);
            sign.setVisibility(position == chooseIndex ? View.VISIBLE : View.INVISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseIndex = position;
                    if (listener != null) {
                        listener.setChooseCardIndex(position);
                        // Any earlier face value belonged to the previous kind, whose limits may
                        // differ. The listener is told that no face value is chosen.
                        listener.setChooseCardPriceIndex(-1);
                    }
                    // Rebinding every row moves the mark to the new card and refills the form with
                    // the new kind's tip and limits.
                    notifyDataSetChanged();
                }
            });
        }
    }

    class FormHolder extends RecyclerView.ViewHolder {
        TextView goodsName;
        TextView goodsNum;
        TextView goodsPrice;
        TextView tip;
        ListView moneyList;

        FormHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            goodsNum = (TextView) itemView.findViewById(R.id.goods_num);
            goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);
            tip = (TextView) itemView.findViewById(R.id.tip);
            moneyList = (ListView) itemView.findViewById(R.id.yibao_card_money_c_list);
            // The shared layout carries order buttons and fields this page does not show. They are
            // hidden once, when the holder is made.
            itemView.findViewById(R.id.go_back_game).setVisibility(View.GONE);
            itemView.findViewById(R.id.go_order).setVisibility(View.GONE);
            itemView.findViewById(R.id.gorder_chanel).setVisibility(View.GONE);
            itemView.findViewById(R.id.gorder_money).setVisibility(View.GONE);
            itemView.findViewById(R.id.order_num).setVisibility(View.GONE);
            itemView.findViewById(R.id.goods_one_price).setVisibility(View.GONE);
            EditText cardNo = (EditText) itemView.findViewById(R.id.card_no);
            EditText cardPwd = (EditText) itemView.findViewById(R.id.card_passward);
            // The watchers are added in the constructor, once per holder, so later `bind()` calls
            // do not stack them.
            cardNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (listener != null) {
                        // The text is reported on every keystroke, trimmed. The listener therefore
                        // always holds the latest number, without surrounding spaces.
                        listener.setChooseCardNumIndex(s.toString().trim());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            cardPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (listener != null) {
                        listener.setChooseCardPas(s.toString().trim());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Single choice keeps at most one face value checked at a time.
            moneyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            moneyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        // `position` indexes the chosen kind's `orderLimits`, in the order the
                        // values were added in `bind()`.
                        listener.setChooseCardPriceIndex(position);
                    }
                }
            });
        }

        void bind() {
            goodsName.setText(goodName);
            goodsNum.setText(String.valueOf(goodNum));
            // `price` is counted in hundredths. For example, 1250 gives "12.50", and 5 gives
            // "0.05", because the pattern keeps one integer digit and two decimals.
            goodsPrice.setText(new DecimalFormat("######0.00").format(price / 100.0) + " "
                    + ResourceUtil.getString2(R.string.pay_for_yibao_unit));
            List<String> values = new ArrayList<>();
            // When `chooseIndex` is -1, the first test fails before `cards.size()` is read. A null
            // card list can still bind the form. The upper bound guards an index left over from a
            // longer list.
            if (chooseIndex >= 0 && chooseIndex < cards.size()) {
                DYibaoOrderTData card = cards.get(chooseIndex);
                tip.setText(card.tip);
                for (Integer value : card.orderLimits) {
                    values.add(value + " " + ResourceUtil.getString2(R.string.pay_for_yibao_unit));
                }
            } else {
                tip.setText("");
            }
            // A fresh list adapter is set on each bind, built from the currently chosen kind's
            // limits.
            moneyList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, values));
        }
    }
}

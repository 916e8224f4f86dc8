/*
 * Lays out a selectable grid of gift packs and purchase counts and reports the user's pick.
 * getItemViewType and firstCountPosition turn a grid position into one of three things: a header,
 * a pack index (position - 1) or an item index (position - firstCountPosition()). Both holders
 * read the shared lists through these two methods. One selectedPosition, held as a grid position,
 * drives the highlight of every item tile; a tap updates it, rebinds the whole grid and calls the
 * listener. Items whose price is not 1 open an InputDialog whose confirmed value can overwrite the
 * item's coins.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ExchangeItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.FlowerResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.PopPromptDialog;

/**
 * The flower tab's grid. With gift packs: a header at 0, the packs at 1..n, a second header at n+1
 * and the counts after it; without packs: one header and the counts from 1. A tap reports the
 * count (a pack's price for packs, the item's coins for counts) and the grid position.
 */
public class CountFlowerAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType. onCreateViewHolder builds a plain TextView for
     * TYPE_HEADER and inflates the custom-count layout only for TYPE_INPUT, so packs and fixed
     * counts share one layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_WELFARE = 1;
    private static final int TYPE_COUNT = 2;
    private static final int TYPE_INPUT = 3;

    /**
     * Called on each tap and on each accepted custom entry with the amount and the grid position,
     * headers included, not the index into items.
     */
    public interface OnFlowerCountSelectedListener {
        void onFlowerCountSelected(int count, int position);
    }

    private Context context;
    private List<ExchangeItem> items;
    private List<ChargeWelfareData> welfareList;
    private boolean showSubTitle;
    /**
     * A grid position, not an index into items; setSelectedPosition converts an index, but the
     * constructor stores its argument as given.
     */
    private int selectedPosition;
    /**
     * Read only by the header click; while it is null or carries no flower text, tapping a header
     * does nothing.
     */
    private FlowerResponse chooseTabData;
    private OnFlowerCountSelectedListener listener;

    public CountFlowerAdapter(Context context, List<ExchangeItem> items, int selectedPosition,
                              List<ChargeWelfareData> welfareList, boolean showSubTitle) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.welfareList = welfareList;
        this.showSubTitle = showSubTitle;
    }

    public void setChooseTabData(FlowerResponse chooseTabData) {
        this.chooseTabData = chooseTabData;
    }

    public void setOnFlowerCountSelectedListener(OnFlowerCountSelectedListener listener) {
        this.listener = listener;
    }

    /** -1 keeps the current selection. */
    public void setSelectedPosition(int position) {
        // Adds the header offset to turn an item index into a grid position: with 3 packs, index 0
        // becomes 5; with no packs it becomes 1. There is no notifyDataSetChanged here, so the
        // highlight moves on the next rebind.
        if (position != -1) {
            selectedPosition = position + firstCountPosition();
        }
    }

    private int welfareCount() {
        return welfareList == null ? 0 : welfareList.size();
    }

    /** Grid position of the first count item. */
    private int firstCountPosition() {
        // Packs take one header before them and one after, so 3 packs put the first count at 0 + 3
        // + 1 + 1 = 5; without packs only the single header comes before the counts.
        return welfareCount() > 0 ? welfareCount() + 2 : 1;
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty, so the headers still show; for example, 3 packs and
        // no items give 5 rows.
        return firstCountPosition() + (items == null ? 0 : items.size());
    }

    @Override
    public int getItemViewType(int position) {
        int n = welfareCount();
        // Position 0 is always a header; the second header exists only when there are packs.
        if (position == 0 || (n > 0 && position == n + 1)) {
            return TYPE_HEADER;
        }
        if (n > 0 && position <= n) {
            return TYPE_WELFARE;
        }
        // Only positions past the headers reach here, so the index falls within items. Price 1
        // picks the fixed-count tile and any other price the custom-entry tile.
        return items.get(position - firstCountPosition()).price == 1 ? TYPE_COUNT : TYPE_INPUT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView header = new TextView(context);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
            return new HeaderHolder(header);
        }
        // Packs and fixed counts share game_shop_cash_desk_count_item; ItemHolder then looks up
        // views by id in whichever layout was inflated.
        int layout = viewType == TYPE_INPUT ? R.layout.rechargeshop_other_desk_count_item_ll
                : R.layout.game_shop_cash_desk_count_item;
        return new ItemHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bind(position);
        } else if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(position);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView;
        }

        void bind(int position) {
            // The shop-basket prompt goes on the first header only when packs exist; without
            // packs, header 0 shows the charge-ticket text, like the second header does.
            if (position == 0 && welfareCount() > 0) {
                title.setText(ResourceUtil.getString2(R.string.revision_shop_buy_basket_prompt));
            } else {
                title.setText(ResourceUtil.getString2(R.string.charge_tickets_ins));
            }
            // The listener is replaced on every bind, so a recycled header reads chooseTabData as
            // it stands at the moment of the tap.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseTabData != null && chooseTabData.getData() != null
                            && !TextUtils.isEmpty(chooseTabData.getData().getFlower())) {
                        new PopPromptDialog(context, 1, chooseTabData.getData().getFlower());
                    }
                }
            });
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        View background;
        TextView countTxt;
        ImageView checkImg;

        ItemHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.cash_desk_ll);
            // The two inflated layouts may give the tappable container different ids; the first id
            // found becomes the background and the click target.
            if (background == null) {
                background = itemView.findViewById(R.id.cash_desk_charge_type_ll);
            }
            countTxt = (TextView) itemView.findViewById(R.id.count_5_TextView);
            checkImg = (ImageView) itemView.findViewById(R.id.mIsCheck);
        }

        void bind(final int position) {
            final boolean isWelfare = CountFlowerAdapter.this.getItemViewType(position) == TYPE_WELFARE;
            String text;
            final int count;
            if (isWelfare) {
                // Packs start at grid position 1, so position 1 maps to welfareList index 0.
                ChargeWelfareData data = welfareList.get(position - 1);
                text = data.getName();
                if (showSubTitle && !TextUtils.isEmpty(data.getShortDesc())) {
                    text = text + "\n" + data.getShortDesc();
                }
                count = data.getPrice();
            } else {
                ExchangeItem item = items.get(position - firstCountPosition());
                // A custom-entry tile shows the entered amount plus a unit only while it is
                // selected and its coins are non-zero; otherwise, and for fixed counts, it shows
                // the item's title.
                if (CountFlowerAdapter.this.getItemViewType(position) == TYPE_INPUT && selectedPosition == position && item.coins != 0) {
                    text = item.coins + " " + ResourceUtil.getString2(R.string.share_duo);
                } else {
                    text = item.title;
                }
                if (showSubTitle && !TextUtils.isEmpty(item.giveText)) {
                    text = text + "\n" + item.giveText;
                }
                // Captured at bind time; after a custom entry, the rebind from
                // notifyDataSetChanged captures the new coins.
                count = item.coins;
            }
            countTxt.setText(text);
            boolean selected = selectedPosition == position;
            background.setBackgroundResource(selected ? R.drawable.xml_pay_count_bg_normal_check
                    : R.drawable.xml_pay_count_bg_normal_uncheck);
            countTxt.setTextColor(ResourceUtil.getColor2(selected ? R.color.color_orange_F66F0C : R.color.color_333333));
            checkImg.setVisibility(selected ? View.VISIBLE : View.GONE);
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before notifyDataSetChanged so the rebind moves the highlight from the
                    // old tile to this one.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onFlowerCountSelected(count, position);
                    }
                    // Custom-entry tiles first report their current coins above, then open a
                    // dialog prefilled with them; a confirmed value is reported a second time.
                    if (!isWelfare && CountFlowerAdapter.this.getItemViewType(position) == TYPE_INPUT) {
                        final ExchangeItem item = items.get(position - firstCountPosition());
                        InputDialog inputDialog = new InputDialog(context, 1, ResourceUtil.getString2(R.string.male_custom_num), String.valueOf(item.coins));
                        inputDialog.show();
                        // Set after show(); InputDialog reads its listener only when the user
                        // confirms, so this order still works.
                        inputDialog.setInputListener(new InputDialog.InputDialogListener() {
                            @Override
                            public void onInput(String s) {
                                // Empty text, or text with any non-digit, is dropped and leaves
                                // both the selection and the coins unchanged.
                                if (TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s)) {
                                    return;
                                }
                                try {
                                    // A digit string too large for an int, such as 99999999999,
                                    // throws NumberFormatException here and is only logged.
                                    int value = Integer.valueOf(s);
                                    // Zero keeps the item's previous coins, yet the listener below
                                    // still receives 0. A non-zero value changes the ExchangeItem
                                    // inside the list that was passed to the constructor.
                                    if (value != 0) {
                                        item.coins = value;
                                    }
                                    selectedPosition = position;
                                    notifyDataSetChanged();
                                    if (listener != null) {
                                        listener.onFlowerCountSelected(value, position);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}

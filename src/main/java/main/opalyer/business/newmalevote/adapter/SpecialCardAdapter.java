/*
 * Shows the special cards a player just obtained in a RecyclerView, each with its picture and a
 * name built from the shared roleName and the card's suffix. Every tap reports the same event,
 * with neither the card nor its position, and then passes the click to the Sensors Data tracker.
 */
package main.opalyer.business.newmalevote.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.util.CommonUtils;

/**
 * The special cards just obtained: each card's picture and "roleName[suffix]". Tapping a card tells
 * the listener that it was chosen.
 */
public class SpecialCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnCardChosenListener {
        void onCardChosen();
    }

    private List<CardData.DataBean.SpecialDataBean> cards;
    private String roleName;
    private OnCardChosenListener listener;

    /**
     * roleName is one value for every row, so cards differ only by picture and suffix; a null card
     * list gives no rows.
     */
    public SpecialCardAdapter(List<CardData.DataBean.SpecialDataBean> cards, String roleName) {
        this.cards = cards;
        this.roleName = roleName;
    }

    public void setOnCardChosenListener(OnCardChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_card_info_item, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardHolder cardHolder = (CardHolder) holder;
        CardData.DataBean.SpecialDataBean card = cards.get(position);
        // The picture is loaded with corners of 4 dp, converted to pixels for the device.
        ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 1, card.roleUrl, cardHolder.cardIv, CommonUtils.dpToPx(holder.itemView.getContext(), 4f), true);
        // With roleName "Ann" and suffix "Red", the row reads "Ann[Red]".
        cardHolder.nameTv.setText(roleName + "[" + card.roleNickSuffix + "]");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is optional; the tracking call below runs either way, after the
                // listener returns.
                if (listener != null) {
                    listener.onCardChosen();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    private static class CardHolder extends RecyclerView.ViewHolder {
        private ImageView cardIv;
        private TextView nameTv;

        CardHolder(View view) {
            super(view);
            cardIv = (ImageView) view.findViewById(R.id.card_img_iv);
            nameTv = (TextView) view.findViewById(R.id.card_name_tv);
        }
    }
}

/*
 * Binds NewUserAward items into hall_gift_item rows for a RecyclerView. The list is held by
 * reference and replaced whole through setData, which redraws every row. Each bind fills the texts
 * from one award and gives the button a fresh click listener. That listener reads the callback
 * only when tapped, so setCallback may be called before or after the rows are drawn.
 */
package main.opalyer.business.newuserfuli.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;

/**
 * Rows of the new-user award page: day, title, info and one button. Status 1 can be received,
 * status 2 has been received (a game award then offers to view the game), any other status is
 * not open yet. A tap on the button is handed to the callback with the row's position.
 */
public class NewUserMoreFuliAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null: getItemCount then reports zero rows and onBindViewHolder draws nothing.
     */
    private ArrayList<NewUserAward> giftList;
    private AdapterCallback callback;

    public NewUserMoreFuliAdapter(Context context, ArrayList<NewUserAward> giftList) {
        this.context = context;
        this.giftList = giftList;
    }

    public void setCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    /**
     * Keeps the caller's list itself, not a copy, so notifyDataSetChanged rebinds every row
     * against that same object.
     */
    public void setData(ArrayList<NewUserAward> giftList) {
        this.giftList = giftList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hall_gift_item, parent, false);
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder of another type, a null list or a position past the end returns early, so that
        // row keeps whatever texts an earlier bind left in it. A null award does the same.
        if (!(holder instanceof GiftHolder) || giftList == null || position >= giftList.size()) {
            return;
        }
        final GiftHolder giftHolder = (GiftHolder) holder;
        NewUserAward award = giftList.get(position);
        if (award == null) {
            return;
        }
        // The day number is appended to a fixed prefix; day 3 gives "Day3".
        giftHolder.dayTv.setText("Day" + award.getDay());
        giftHolder.titleTv.setText(award.getTitle());
        giftHolder.descTv.setText(award.getInfo());
        // Status 2 with type 2 shows the game-info label, while status 2 with type 1 shows the
        // received label. Every status other than 1 and 2, such as 0, falls to the coming-soon
        // text.
        if (award.getStatus() == 1) {
            giftHolder.confirmTv.setText(ResourceUtil.getString2(R.string.newuser_fuli_receive));
        } else if (award.getStatus() == 2) {
            if (award.getType() == 2) {
                giftHolder.confirmTv.setText(ResourceUtil.getString2(R.string.newuser_fuli_gameinfo));
            } else {
                giftHolder.confirmTv.setText(ResourceUtil.getString2(R.string.gift_had_get));
            }
        } else {
            giftHolder.confirmTv.setText(ResourceUtil.getString2(R.string.gift_coming_soon));
        }
        // Each bind replaces the previous listener. The position is taken from getAdapterPosition
        // at tap time, not from the bound position, so it follows rows that moved since binding.
        // It can be RecyclerView.NO_POSITION while a row is being removed.
        giftHolder.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.checkBtn(giftHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return giftList == null ? 0 : giftList.size();
    }

    class GiftHolder extends RecyclerView.ViewHolder {
        TextView dayTv;
        TextView titleTv;
        TextView descTv;
        TextView confirmTv;

        GiftHolder(View itemView) {
            super(itemView);
            dayTv = (TextView) itemView.findViewById(R.id.new_gift_day_tv);
            titleTv = (TextView) itemView.findViewById(R.id.new_gift_title_tv);
            descTv = (TextView) itemView.findViewById(R.id.new_gift_desc_tv);
            confirmTv = (TextView) itemView.findViewById(R.id.new_gift_confirm_tv);
        }
    }

    public interface AdapterCallback {
        void checkBtn(int position);
    }
}

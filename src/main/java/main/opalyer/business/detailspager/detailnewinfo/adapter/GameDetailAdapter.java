/*
 * Lays out the detail page's message rows in a RecyclerView and turns a tap on a row into one of
 * two listener calls, chosen by the row's type field. Each bind sets the title and text and
 * attaches a fresh click listener that captures that row's data and position. The author check
 * runs at tap time and compares the signed-in uid in MyApplication with the game bean's author uid
 * as text. setListener may be called after binding, because each click reads the listener field
 * only when it fires.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMessageData;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;

/**
 * The message rows of the detail page (introduction, daily update, ending, copyright), each a
 * title over its text. A tap on the daily-update row (type 2) asks for the update dialog, in
 * author mode when the signed-in user wrote the game; a tap on any other row asks for its text.
 */
public class GameDetailAdapter extends RecyclerView.Adapter<GameDetailAdapter.MessageHolder> {

    /**
     * Only this type value takes the daily-update path; a row with any other type goes to
     * onItemClick.
     */
    private static final int TYPE_DAILY_UPDATE = 2;

    private List<DetailMessageData> messages;
    private NewGameDetailBean bean;
    private DetailItemListener listener;

    public GameDetailAdapter(List<DetailMessageData> messages, NewGameDetailBean bean) {
        // A null list becomes an empty one, so counting and binding never meet null; the bean may
        // stay null, and isAuthor handles that case.
        this.messages = messages == null ? new ArrayList<DetailMessageData>() : messages;
        this.bean = bean;
    }

    public void setListener(DetailItemListener listener) {
        this.listener = listener;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_detail_message, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, final int position) {
        final DetailMessageData data = messages.get(position);
        holder.txtTitle.setText(data.name);
        holder.txtContent.setText(data.message);
        // A new listener is set on every bind, so a recycled view never keeps the click of the row
        // it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, a tap only reaches the tracking call below.
                if (listener != null) {
                    if (data.type == TYPE_DAILY_UPDATE) {
                        listener.onDailyUpClick(isAuthor());
                    } else {
                        // Passes the position captured at bind time; the row's type is not passed.
                        listener.onItemClick(position);
                    }
                }
                // Tracking runs after the listener call, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns false when no bean was given. Otherwise String.valueOf turns the author uid into
     * text, which must equal the login uid exactly: an author uid of 1024 matches a login uid of
     * "1024".
     */
    private boolean isAuthor() {
        return bean != null && MyApplication.userData.login.uid.equals(String.valueOf(bean.getAuthorUid()));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public interface DetailItemListener {
        void onItemClick(int position);

        void onDailyUpClick(boolean dailyupFlag);

        void onRatingSubmit(String string, int dcreditCount, int ucreditCount);
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtContent;

        MessageHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.game_detail_message_title);
            txtContent = (TextView) itemView.findViewById(R.id.game_detail_message_content);
        }
    }
}

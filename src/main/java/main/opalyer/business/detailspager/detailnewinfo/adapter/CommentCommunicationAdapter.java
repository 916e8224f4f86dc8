/*
 * Lays out the comment cards by position: an optional invitation card at 0 when checkRes is true,
 * then one card per comment, then a "more" card that is always last. Example: checkRes true with 3
 * comments gives 5 cards: 0 invites, 1 to 3 are comments, 4 asks for more. Every card uses one
 * layout and binding switches its content by type, so each bind resets the avatar visibility and
 * the click listener left by a recycled card. Taps on the invitation and more cards go to
 * CommunicationListener; comment cards take no taps.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

/**
 * The comment exchange of the detail page: a horizontal row of comment cards. When checkRes is
 * set a first card invites the user to write a comment; a last card asks for more comments.
 */
public class CommentCommunicationAdapter extends RecyclerView.Adapter<CommentCommunicationAdapter.CardHolder> {

    private static final int TYPE_PEN = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_MORE = 2;

    /**
     * An empty list when the data or its comments are null, so counting and lookup never meet
     * null.
     */
    private List<CommentBean> comments;
    private boolean checkRes;
    private CommunicationListener listener;

    public CommentCommunicationAdapter(CommentCommunicationData data, boolean checkRes) {
        this.comments = data == null || data.comments == null ? new ArrayList<CommentBean>() : data.comments;
        this.checkRes = checkRes;
    }

    public void setListener(CommunicationListener listener) {
        this.listener = listener;
    }

    /**
     * Number of cards before the comments: 1 with the invitation card, 0 without.
     */
    private int headCount() {
        return checkRes ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headCount()) {
            return TYPE_PEN;
        }
        // Positions past the comments can only be the one trailing card.
        if (position - headCount() < comments.size()) {
            return TYPE_COMMENT;
        }
        return TYPE_MORE;
    }

    @Override
    public int getItemCount() {
        // One more than header plus comments; with no comments and no invitation the list still
        // holds the more card alone.
        return headCount() + comments.size() + 1;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type; binding decides what it shows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_communication, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_COMMENT) {
            CommentBean bean = comments.get(position - headCount());
            // Made visible again because a recycled invitation or more card may have hidden it.
            holder.imgAvatar.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().loadImage(holder.itemView.getContext(), ImageLoad.GAME_COVER, bean.avatar, holder.imgAvatar, true, false);
            holder.txtName.setText(bean.username);
            holder.txtContent.setText(bean.content);
            // Removes a listener left by a recycled invitation or more card.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.imgAvatar.setVisibility(View.GONE);
        holder.txtName.setText("");
        if (type == TYPE_PEN) {
            holder.txtContent.setText(ResourceUtil.getString2(R.string.write_now));
        } else {
            holder.txtContent.setText(ResourceUtil.getString2(R.string.look_more));
        }
        // Copied into a final local for use in the click listener.
        final int clickType = type;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    if (clickType == TYPE_PEN) {
                        listener.onPenSignRequested();
                    } else {
                        listener.onBottomLoadRequested();
                    }
                }
                // The click is reported for tracking after the listener has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface CommunicationListener {
        void onTopLoadRequested();

        void onPenSignRequested();

        void onBottomLoadRequested();
    }

    /**
     * Holds the avatar, name and text views found once per inflated card.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatar;
        TextView txtName;
        TextView txtContent;

        CardHolder(View itemView) {
            super(itemView);
            imgAvatar = (ImageView) itemView.findViewById(R.id.comment_communication_item_avatar);
            txtName = (TextView) itemView.findViewById(R.id.comment_communication_item_name);
            txtContent = (TextView) itemView.findViewById(R.id.comment_communication_item_content);
        }
    }
}

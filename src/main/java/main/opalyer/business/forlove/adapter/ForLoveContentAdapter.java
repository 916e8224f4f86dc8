/*
 * Builds one RecyclerView row list from a single ForLoveGiftSet and passes every bind on to the
 * current ForLoveRankBinder. The row layout is positional: the first four positions are fixed
 * heads whose view type equals their position, the voter rows follow in list order, and the last
 * position is the footer. The setters change what later binds read, and only setCharacterInfo
 * requests a redraw.
 */
package main.opalyer.business.forlove.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.R;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.data.ForLoveGiftSet;

/**
 * The character page's list: the popularity row (0), the flower gifts (1), the ticket gifts (2),
 * the rank tabs (3), one row per voter of the shown rank, and a footer. ForLoveRankBinder fills
 * each row; with voting off the gift rows collapse.
 */
public class ForLoveContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The values 0 to 3 double as head positions, because getItemViewType returns a head's
     * position as its type; reordering these constants reorders the head rows.
     */
    private static final int TYPE_ALL_STAR = 0;
    private static final int TYPE_FLOWER_GIFT = 1;
    private static final int TYPE_POINT_GIFT = 2;
    private static final int TYPE_RANK_TITLE = 3;
    private static final int TYPE_RANK = 4;
    private static final int TYPE_RANK_FOOTER = 5;
    /**
     * Must equal the number of fixed types before TYPE_RANK. Both getItemCount and the voter index
     * offset in onBindViewHolder depend on it.
     */
    private static final int HEAD_ROWS = 4;

    /**
     * Read only when a gift row is bound. Changing it requests no refresh, so the gift rows show
     * the new state only after they are bound again.
     */
    public boolean voteEnabled = true;
    private ForLoveGiftSet giftSet;
    private BastManInfo characterInfo;
    private boolean emptyData;
    /**
     * Starts with a null listener, so rows bound before setActionListener is called get a binder
     * that has nothing to report to.
     */
    private ForLoveRankBinder binder = new ForLoveRankBinder(null);

    public ForLoveContentAdapter(ForLoveGiftSet giftSet, BastManInfo characterInfo) {
        this.giftSet = giftSet;
        this.characterInfo = characterInfo;
    }

    /**
     * Replaces the whole binder rather than storing the listener. Only rows bound after this call
     * use the new binder, and no refresh is requested here.
     */
    public void setActionListener(ForLoveActionListener listener) {
        binder = new ForLoveRankBinder(listener);
    }

    public void setCharacterInfo(BastManInfo characterInfo) {
        this.characterInfo = characterInfo;
        // Position 0 is the only row that reads characterInfo, so redrawing that one row is
        // enough.
        notifyItemChanged(0);
    }

    /**
     * true when the shown rank has nothing more to load: the footer then shows the end tips.
     */
    public void setEmptyData(boolean emptyData) {
        // No refresh is requested here. The footer reads the flag the next time it is bound, so
        // the caller must notify the adapter for the change to show.
        this.emptyData = emptyData;
    }

    @Override
    public int getItemCount() {
        // Four heads, one row per voter, and one footer. With 3 voters that gives 8 rows:
        // positions 0 to 3 are heads, 4 to 6 are voters and 7 is the footer. An empty list still
        // gives 5 rows, and giftSet and its thirdRankList must be non-null when this is called.
        return HEAD_ROWS + giftSet.thirdRankList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < HEAD_ROWS) {
            // A head's type is its own position, for example position 2 gives TYPE_POINT_GIFT.
            return position;
        }
        // The last position is always the footer. With an empty list that is position 4, so no
        // TYPE_RANK row exists at all.
        return position == getItemCount() - 1 ? TYPE_RANK_FOOTER : TYPE_RANK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ALL_STAR:
                return new ALLStarHolder(inflater.inflate(R.layout.item_forlove_all_star, parent, false));
            case TYPE_FLOWER_GIFT:
            // The flower and ticket rows share one layout and one holder class. Which gifts appear
            // is decided only by the bind call that onBindViewHolder chooses.
            case TYPE_POINT_GIFT:
                return new SendFlowerHolder(inflater.inflate(R.layout.item_forlove_gift, parent, false));
            case TYPE_RANK_TITLE:
                return new RankTitleHolder(inflater.inflate(R.layout.item_forlove_rank_title, parent, false));
            case TYPE_RANK:
                return new RankHolder(inflater.inflate(R.layout.item_forlove_rank, parent, false));
            default:
                // Only the footer reaches this branch, because getItemViewType produces no other
                // value.
                return new RankFooterHolder(inflater.inflate(R.layout.item_forlove_rank_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ALL_STAR:
                binder.bindAllStar(holder, characterInfo);
                break;
            case TYPE_FLOWER_GIFT:
                // With voting off the binder receives null in place of the gift config, which is
                // how the gift rows collapse. The same applies to the ticket row below.
                binder.bindFlowerGifts(holder, voteEnabled ? giftSet.giftConfig : null);
                break;
            case TYPE_POINT_GIFT:
                binder.bindPointGifts(holder, voteEnabled ? giftSet.giftConfig : null);
                break;
            case TYPE_RANK_TITLE:
                binder.bindRankTitle(holder);
                break;
            case TYPE_RANK:
                // This turns the adapter position into a list index: position 5 gives index 1, the
                // second voter.
                binder.bindRankItem(holder, giftSet.thirdRankList, position - HEAD_ROWS);
                break;
            default:
                // The footer gets the whole list along with emptyData so that the binder can
                // choose what the footer shows.
                binder.bindRankFooter(holder, giftSet.thirdRankList, emptyData);
                break;
        }
    }

    /**
     * Holds the views of the popularity row, which are filled from characterInfo.
     */
    public class ALLStarHolder extends RecyclerView.ViewHolder {
        TextView txtAllStarCount;
        TextView txtMouthStarCount;
        TextView txtMouthStarTitle;

        ALLStarHolder(View itemView) {
            super(itemView);
            txtAllStarCount = (TextView) itemView.findViewById(R.id.forlove_all_star_count_txt);
            txtMouthStarCount = (TextView) itemView.findViewById(R.id.forlove_mouth_star_count_txt);
            txtMouthStarTitle = (TextView) itemView.findViewById(R.id.forlove_mouth_star_title_txt);
        }
    }

    /**
     * Holds four fixed gift slots, each made of an image, a name, a price and its container. Both
     * gift rows use it.
     */
    public class SendFlowerHolder extends RecyclerView.ViewHolder {
        TextView txtSendStarShow;
        ImageView imgGif1;
        ImageView imgGif2;
        ImageView imgGif3;
        ImageView imgGif4;
        TextView txtGifName1;
        TextView txtGifName2;
        TextView txtGifName3;
        TextView txtGifName4;
        TextView txtGifPrice1;
        TextView txtGifPrice2;
        TextView txtGifPrice3;
        TextView txtGifPrice4;
        View llGif1;
        View llGif2;
        View llGif3;
        View llGif4;

        SendFlowerHolder(View itemView) {
            super(itemView);
            txtSendStarShow = (TextView) itemView.findViewById(R.id.forlove_send_star_show_txt);
            imgGif1 = (ImageView) itemView.findViewById(R.id.forlove_gift_img1);
            imgGif2 = (ImageView) itemView.findViewById(R.id.forlove_gift_img2);
            imgGif3 = (ImageView) itemView.findViewById(R.id.forlove_gift_img3);
            imgGif4 = (ImageView) itemView.findViewById(R.id.forlove_gift_img4);
            txtGifName1 = (TextView) itemView.findViewById(R.id.forlove_gift_name_txt1);
            txtGifName2 = (TextView) itemView.findViewById(R.id.forlove_gift_name_txt2);
            txtGifName3 = (TextView) itemView.findViewById(R.id.forlove_gift_name_txt3);
            txtGifName4 = (TextView) itemView.findViewById(R.id.forlove_gift_name_txt4);
            txtGifPrice1 = (TextView) itemView.findViewById(R.id.forlove_gift_price_txt1);
            txtGifPrice2 = (TextView) itemView.findViewById(R.id.forlove_gift_price_txt2);
            txtGifPrice3 = (TextView) itemView.findViewById(R.id.forlove_gift_price_txt3);
            txtGifPrice4 = (TextView) itemView.findViewById(R.id.forlove_gift_price_txt4);
            llGif1 = itemView.findViewById(R.id.forlove_gift_ll1);
            llGif2 = itemView.findViewById(R.id.forlove_gift_ll2);
            llGif3 = itemView.findViewById(R.id.forlove_gift_ll3);
            llGif4 = itemView.findViewById(R.id.forlove_gift_ll4);
        }
    }

    /**
     * Holds the rank tab group and its explanation text.
     */
    public class RankTitleHolder extends RecyclerView.ViewHolder {
        RadioGroup maleVoteTitleRg;
        TextView introductionTv;

        RankTitleHolder(View itemView) {
            super(itemView);
            maleVoteTitleRg = (RadioGroup) itemView.findViewById(R.id.forlove_rank_title_rg);
            introductionTv = (TextView) itemView.findViewById(R.id.forlove_rank_introduction_txt);
        }
    }

    /**
     * Holds the views of one voter row, which are filled from one entry of thirdRankList.
     */
    public class RankHolder extends RecyclerView.ViewHolder {
        View maleVoteItemLayout;
        TextView maleVoteRankItemRankTv;
        ImageView imgTitleVote;
        ImageView maleVoteRankItemRankIv;
        CircleImageView maleVoteRankItemFaceIv;
        ImageView maleVoteRankItemHeadImg;
        TextView maleVoteRankItemNameTv;
        TextView maleVoteRankItemLevelTv;
        ImageView maleVoteRankItemSignBadge;
        ImageView maleVoteRankItemBadgeOne;
        ImageView maleVoteRankItemBadgeTwo;
        TextView maleVoteRankItemCommTv;
        TextView maleVoteRankItemVoteNumTv;

        RankHolder(View itemView) {
            super(itemView);
            maleVoteItemLayout = itemView.findViewById(R.id.forlove_rank_item_layout);
            maleVoteRankItemRankTv = (TextView) itemView.findViewById(R.id.forlove_rank_item_rank_txt);
            imgTitleVote = (ImageView) itemView.findViewById(R.id.forlove_rank_item_title_img);
            maleVoteRankItemRankIv = (ImageView) itemView.findViewById(R.id.forlove_rank_item_rank_img);
            maleVoteRankItemFaceIv = (CircleImageView) itemView.findViewById(R.id.forlove_rank_item_face_img);
            maleVoteRankItemHeadImg = (ImageView) itemView.findViewById(R.id.forlove_rank_item_head_img);
            maleVoteRankItemNameTv = (TextView) itemView.findViewById(R.id.forlove_rank_item_name_txt);
            maleVoteRankItemLevelTv = (TextView) itemView.findViewById(R.id.forlove_rank_item_level_txt);
            maleVoteRankItemSignBadge = (ImageView) itemView.findViewById(R.id.forlove_rank_item_sign_badge_img);
            maleVoteRankItemBadgeOne = (ImageView) itemView.findViewById(R.id.forlove_rank_item_badge_one_img);
            maleVoteRankItemBadgeTwo = (ImageView) itemView.findViewById(R.id.forlove_rank_item_badge_two_img);
            maleVoteRankItemCommTv = (TextView) itemView.findViewById(R.id.forlove_rank_item_comment_txt);
            maleVoteRankItemVoteNumTv = (TextView) itemView.findViewById(R.id.forlove_rank_item_vote_num_txt);
        }
    }

    /**
     * Holds the footer's image, progress bar and text. The binder picks which of them to show from
     * the list and emptyData.
     */
    public class RankFooterHolder extends RecyclerView.ViewHolder {
        ImageView maleVoteItemFooterIv;
        ProgressBar maleVoteItemFooterPb;
        TextView maleVoteItemFooterTv;

        RankFooterHolder(View itemView) {
            super(itemView);
            maleVoteItemFooterIv = (ImageView) itemView.findViewById(R.id.forlove_rank_footer_img);
            maleVoteItemFooterPb = (ProgressBar) itemView.findViewById(R.id.forlove_rank_footer_pb);
            maleVoteItemFooterTv = (TextView) itemView.findViewById(R.id.forlove_rank_footer_txt);
        }
    }

    /**
     * These callbacks reach the binder through setActionListener. The adapter itself never calls
     * any of them.
     */
    public interface ForLoveActionListener {
        void opFriendly(String userName, String uid);

        void sendGif(int itemId, int giftId);

        void changeRankData(int itemId);
    }
}

/*
 * Feeds a RecyclerView where each row holds up to two visitors sharing a date, with a date title
 * above the first row of a date and a divider below its last. computeRows walks the whole list
 * once to record how many one-visitor rows precede each row. getItemCount and bind read those
 * counts to know how many rows exist and which visitor index each row starts at. Follow buttons
 * and user slots report back through VisitorActionListener with the visitor's list index, never
 * the row index. The button text chosen by getAttentionText decides which follow status a click
 * sends.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

/**
 * 每行最多显示两个访客
 */
public class VisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same list object the caller passed in; addVisitors appends to it.
     */
    private List<VisitorBean> visitors;
    private Context context;
    /**
     * After computeRows: the number of one-visitor rows, halved and rounded up.
     */
    private int headerCount = 0;
    /**
     * Visitor count as of the last computeRows; before that call it is 0, so getItemCount returns
     * 0 and bind never reads the still-null rowOffsets.
     */
    private int dataSize = 0;
    /**
     * Entry r holds how many one-visitor rows occur in rows 0 through r.
     */
    private List<Integer> rowOffsets;
    private VisitorActionListener listener;

    public VisitorAdapter(List<VisitorBean> visitors, Context context) {
        this.visitors = visitors;
        this.context = context;
    }

    /**
     * Both methods receive a visitor list index; onItemClick gets 1 to follow or 0 to unfollow as
     * its status.
     */
    public interface VisitorActionListener{
        void onItemClick(int action, int status,String talkId);
        void onUserClick(String uid, int position, String userName);
    }

    //集中处理每一行的偏移量
    public void computeRows() {
        // Must run after every change to the list, since bind's index math reads rowOffsets. A
        // visitor whose next neighbour has another date gets a row to itself and raises the count;
        // otherwise the pair shares a row and i skips the partner, and the final visitor also
        // takes this branch. Example: dates A,A,A,B,B give rows {0,1},{2},{3,4}, rowOffsets
        // [0,1,1] and headerCount 1.
        headerCount = 0;
        dataSize = visitors.size();
        rowOffsets = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            if (i + 1 < dataSize && !visitors.get(i).date.equals(visitors.get(i + 1).date)) {
                headerCount++;
            }else {
                i = i + 1;
            }
            rowOffsets.add(headerCount);
        }

        // Odd counts round up before halving: one one-visitor row gives 1, two give 1, three give
        // 2.
        if (headerCount % 2 != 0){
            headerCount ++;
        }
        headerCount = headerCount / 2;
        notifyDataSetChanged();
    }

    /**
     * Only appends and redraws; computeRows has to be called afterwards to rebuild the row layout.
     */
    public void addVisitors(List<VisitorBean> visitors){
        if (this.visitors != null) {
            this.visitors.addAll(visitors);
            notifyDataSetChanged();
        }
    }

    public void setActionListener(VisitorActionListener listener){
        this.listener = listener;
    }

    public List<VisitorBean> getVisitors() {
        return visitors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flower_rank_visitor,parent,false);
        return new VisitorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VisitorViewHolder)holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // For an even visitor count, half the visitors plus headerCount; for an odd one, half
        // rounded down plus one, with headerCount reduced by one when positive. With A,A,A,B,B:
        // 5/2 = 2, headers 1-1 = 0, total 3, matching the three rows.
        int count;
        if (dataSize % 2 == 0){
            count = dataSize / 2 + headerCount;
        }else{
            int headers = headerCount;
            if (headers > 0 ) {
                headers = headers - 1;
            }
            count = dataSize / 2 + headers + 1;
        }
        return count;
    }

    /**
     * One row: an optional date title, a left slot always filled, a right slot used only for a
     * same-date neighbour, and an optional divider.
     */
    private  class VisitorViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout titleLayout;
        private TextView dateText;

        private ImageView leftHeadImage;
        private TextView leftNameText;
        private TextView leftTimeText;
        private TextView leftAttentionText;
        private LinearLayout leftItemLayout;
        private LinearLayout rightItemLayout;
        private ImageView rightHeadImage;
        private TextView rightNameText;
        private TextView rightTimeText;
        private TextView rightAttentionText;

        private View divider;

        VisitorViewHolder(View itemView) {
            super(itemView);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.title_layout);
            rightItemLayout = (LinearLayout) itemView.findViewById(R.id.visitor_layout2);
            leftItemLayout = (LinearLayout) itemView.findViewById(R.id.visitor_layout1);
            leftHeadImage = (ImageView) itemView.findViewById(R.id.iv_visttor_head1);
            leftNameText  = (TextView) itemView.findViewById(R.id.tv_visotor_name1);
            leftTimeText = (TextView) itemView.findViewById(R.id.tv_visitor_time1);
            leftAttentionText = (TextView) itemView.findViewById(R.id.tv_visitor_attention1);
            dateText = (TextView) itemView.findViewById(R.id.tv_visitor_date);
            divider = itemView.findViewById(R.id.view_grey_space);

            rightHeadImage = (ImageView) itemView.findViewById(R.id.iv_visttor_head2);
            rightNameText  = (TextView) itemView.findViewById(R.id.tv_visotor_name2);
            rightTimeText = (TextView) itemView.findViewById(R.id.tv_visitor_time2);
            rightAttentionText = (TextView) itemView.findViewById(R.id.tv_visitor_attention2);
        }

        public void bind(int position){
            // Each earlier row used two visitors except the one-visitor rows, so the start is 2
            // times position minus their count; in the A,A,A,B,B example row 2 starts at 4 - 1 =
            // 3.
            int startIndex = position == 0 ? 0 : (position * 2 - rowOffsets.get(position - 1));
            // A start past the end hides the recycled row instead of reading out of range.
            if (startIndex > visitors.size() - 1){
                itemView.setVisibility(View.GONE);
            }else{
                itemView.setVisibility(View.VISIBLE);
                instantiateLeft(startIndex);
                instantiateRight(startIndex);
                // Every visibility is set on both branches because holders are recycled and would
                // otherwise keep a previous row's state.
                if (isFirstOfDate(startIndex)){
                    titleLayout.setVisibility(View.VISIBLE);
                }else {
                    titleLayout.setVisibility(View.GONE);
                }
                // instantiateRight has already set the right slot's visibility; the divider
                // follows the last visitor shown in the row, the right one when visible, else the
                // left.
                if (rightItemLayout.getVisibility() == View.VISIBLE) {
                    if (isLastOfDate(startIndex + 1)) {
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        divider.setVisibility(View.GONE);
                    }
                }else {
                    if (isLastOfDate(startIndex)) {
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        divider.setVisibility(View.GONE);
                    }
                }
            }
        }

        private void instantiateLeft(final int leftIndex){
            final VisitorBean visitorBean = visitors.get(leftIndex);
            ImageLoad.getInstance().loadImage(context, 3, visitorBean.userImg,leftHeadImage, true);
            leftNameText.setText(visitorBean.userName);
            leftTimeText.setText(visitorBean.time);
            // The title shows the left visitor's date, which is the first of its date whenever the
            // title is visible.
            dateText.setText(visitorBean.date);
            leftItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The index is rechecked at click time, and any exception from the
                        // listener is printed rather than thrown.
                        if (leftIndex < 0 || leftIndex >= visitors.size()) {
                            return;
                        }
                        listener.onUserClick(visitorBean.userId,leftIndex,visitorBean.userName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            String attentionText = getAttentionText(leftIndex);
            // Empty or null text hides the button, and the user's own row gives empty text; the
            // not-followed text gets white on the follow background, any other text grey on the
            // plain one.
            if (TextUtils.isEmpty(attentionText)) {
                leftAttentionText.setVisibility(View.GONE);
            }else if(attentionText.equals(ResourceUtil.getString2(R.string.flower_rank_no_attention))){
                leftAttentionText.setVisibility(View.VISIBLE);
                leftAttentionText.setTextColor(ResourceUtil.getColor2(R.color.text_color_FFFFFF));
                leftAttentionText.setBackgroundResource(R.drawable.visitor_pay_attention);
                leftAttentionText.setText(attentionText);
            }else{
                leftAttentionText.setVisibility(View.VISIBLE);
                leftAttentionText.setTextColor(ResourceUtil.getColor2(R.color.text_color_9E9E9E));
                leftAttentionText.setBackgroundResource(R.drawable.visitor_no_attention);
                leftAttentionText.setText(attentionText);
            }
            leftAttentionText.setOnClickListener(new AttentionClickListener(leftAttentionText,leftIndex,visitorBean.userId));
        }


        private void instantiateRight(int currentPosition){
            final int rightIndex = currentPosition + 1;
            if (rightIndex >= visitors.size()){
                rightItemLayout.setVisibility(View.GONE);
                return;
            }
            final VisitorBean rightData = visitors.get(rightIndex);
            // A neighbour with another date stays out of this row; computeRows gave the left
            // visitor a row of its own.
            if (!visitors.get(currentPosition).date.equals(rightData.date)){
                rightItemLayout.setVisibility(View.GONE);
            }else{
                rightItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onUserClick(rightData.userId,rightIndex,rightData.userName);
                    }
                });
                rightItemLayout.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context, 3, rightData.userImg,rightHeadImage, true);
                rightNameText.setText(rightData.userName);
                rightTimeText.setText(rightData.time);
                String attentionText = getAttentionText(rightIndex);
                if (TextUtils.isEmpty(attentionText)) {
                    // INVISIBLE, unlike the left button's GONE, keeps the button's space in the
                    // layout.
                    rightAttentionText.setVisibility(View.INVISIBLE);
                }else if(attentionText.equals(ResourceUtil.getString2(R.string.flower_rank_no_attention))){
                    rightAttentionText.setVisibility(View.VISIBLE);
                    rightAttentionText.setTextColor(ResourceUtil.getColor2(R.color.text_color_FFFFFF));
                    rightAttentionText.setBackgroundResource(R.drawable.visitor_pay_attention);
                    rightAttentionText.setText(attentionText);
                }else{
                    rightAttentionText.setVisibility(View.VISIBLE);
                    rightAttentionText.setTextColor(ResourceUtil.getColor2(R.color.text_color_9E9E9E));
                    rightAttentionText.setBackgroundResource(R.drawable.visitor_no_attention);
                    rightAttentionText.setText(attentionText);
                }
                rightAttentionText.setOnClickListener(new AttentionClickListener(rightAttentionText,rightIndex,rightData.userId));
            }
        }
    }

    /**
     * True for index 0 and when the date differs from the previous visitor's; a null bean or null
     * previous date gives false.
     */
    private boolean isFirstOfDate(int pos){
        if (pos == 0){
            return true;
        }else if (pos < 0){
            return false;
        }

        VisitorBean current = visitors.get(pos);
        VisitorBean last = visitors.get(pos - 1);
        if (current == null || last == null){
            return false;
        }
        String currentData = current.date;
        String lastDate = last.date;
        return lastDate != null && !currentData.equals(lastDate);
    }

    /**
     * True for the final visitor and when the next visitor's date differs; comparisons mirror
     * isFirstOfDate.
     */
    private boolean isLastOfDate(int pos){
        if (pos < 0){
            return false;
        }
        VisitorBean current = visitors.get(pos);
        if (pos + 1 >= visitors.size()){
            return true;
        }
        VisitorBean last = visitors.get(pos + 1);
        if (current == null || last == null){
            return false;
        }
        String currentData = current.date;
        String lastDate = last.date;
        return lastDate != null && !currentData.equals(lastDate);
    }

    private String getAttentionText(int pos){
        // The logged-in user's own row gets empty text. Codes "1", "2" and "3" all read as
        // followed, "101" as not followed, "0" as the blacklist text, and any other code returns
        // null, which callers treat like empty.
        String currentUid = MyApplication.userData.login.uid;
        if ( visitors.get(pos).userId.equals(currentUid)){
            return "";
        }
        if (visitors.get(pos).typeAttention.equals("0")){
            return ResourceUtil.getString2(R.string.flower_rank_pull_black);
        }
        if (visitors.get(pos).typeAttention.equals("1")){
            return ResourceUtil.getString2(R.string.flower_rank_have_attention);
        }
        if (visitors.get(pos).typeAttention.equals("2")){
            return ResourceUtil.getString2(R.string.flower_rank_have_attention);
        }
        if (visitors.get(pos).typeAttention.equals("3")){
            return ResourceUtil.getString2(R.string.flower_rank_have_attention);
        }
        if (visitors.get(pos).typeAttention.equals("101")){
            return ResourceUtil.getString2(R.string.flower_rank_no_attention);
        }
        return null;
    }

    /**
     * Decides the action from the text shown on the button rather than from the bean, so it
     * matches what the user saw.
     */
    private class AttentionClickListener implements View.OnClickListener {
        TextView attentionView;
        private int position;
        private String talkId ;

        AttentionClickListener(TextView attentionView,int position,String talkId){
            this.attentionView = attentionView;
            this.position = position;
            this.talkId = talkId;
        }

        @Override
        public void onClick(View v) {
            String attentionText = attentionView.getText().toString();
            // Both button ids run the same logic; a logged-out user gets a login prompt instead.
            // Not-followed text sends status 1, followed text sends 0, and the blacklist text
            // sends nothing.
            switch (v.getId()){
                case R.id.tv_visitor_attention1:
                    if (!MyApplication.userData.login.isLogin) {
                        new LoginPromptDialog(context,1,1).show2();
                    }else{
                        if (attentionText.equals(ResourceUtil.getString2(R.string.flower_rank_no_attention))) {
                            listener.onItemClick( position, 1,talkId);
                        } else if (attentionText.equals(ResourceUtil.getString2(R.string.flower_rank_have_attention))) {
                            listener.onItemClick( position, 0,talkId);
                        }
                    }

                    break;
                case R.id.tv_visitor_attention2:
                    if (!MyApplication.userData.login.isLogin) {
                        new LoginPromptDialog(context, 1,1).show2();
                    }else{
                        if (attentionText.equals(ResourceUtil.getString2(R.string.flower_rank_no_attention))) {
                            listener.onItemClick( position, 1,talkId);
                        } else if (attentionText.equals(ResourceUtil.getString2(R.string.flower_rank_have_attention))) {
                            listener.onItemClick(position, 0,talkId);
                        }
                    }

                    break;
            }
        }
    }


}

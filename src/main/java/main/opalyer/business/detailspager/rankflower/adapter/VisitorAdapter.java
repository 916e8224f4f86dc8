/*
 * Lays out a visitor list, whose equal dates must sit next to each other, as rows of up to two
 * visitors, where a row never mixes two dates. A date header shows on the first row of each date,
 * and a grey spacer follows its last row. setVisitors loads the list and zeroes the header tally.
 * computeDateGroups must then run before binding, because it fills dateOffsets and the counts that
 * getItemCount and bindData read. bindData turns an adapter position into a data index with those
 * offsets, fills both slots and wires profile and follow clicks. Follow clicks go through
 * AttentionClickListener, which reads the label text back to pick the action sent to
 * OnVisitorActionListener.
 */
package main.opalyer.business.detailspager.rankflower.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

public class VisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, kept as the same instance: setVisitors and clear change its contents in place,
     * and getVisitors returns this live list.
     */
    private List<VisitorBean> visitors;
    /**
     * One entry per row, filled by computeDateGroups. For row r it holds how many rows up to and
     * including r carry a single visitor because the next visitor has another date. bindData reads
     * entry r-1 to find where row r starts in the data.
     */
    private List<Integer> dateOffsets;
    /**
     * Counts date changes while computeDateGroups runs, then is rounded up and halved. Counting
     * starts from the value it already holds, so setVisitors resets it to 0 first.
     */
    private int headerCount = 0;
    /**
     * Size of visitors as of the last computeDateGroups; getItemCount uses this value, not the
     * live list size.
     */
    private int dataCount = 0;
    private Context context;
    private OnVisitorActionListener listener;

    public VisitorAdapter(Context context) {
        this.context = context;
        visitors = new ArrayList<>();
    }

    /**
     * 计算每个item对应的date差异，及天数数量
     */
    public void computeDateGroups() {
        // Walks the list one row per loop pass. When the next visitor shares the date, i skips
        // past it so both share a row; when the date differs, the current visitor takes the row
        // alone and the tally grows. Example with dates A, B, B: i=0 sees A≠B, tally 1, offsets
        // [1]; i=1 sees B=B and skips to 2, offsets [1,1]. That gives two rows, (A) and (B,B).
        dataCount = visitors.size();
        dateOffsets = new ArrayList<>();
        int i = 0;
        for (i = 0; i < dataCount; i++) {
            // The last visitor, having no next one, closes its row alone without touching the
            // tally.
            if (i + 1 < dataCount) {
                if (!visitors.get(i).date.equals(visitors.get(i + 1).date)) {
                    headerCount++;
                } else {
                    i++;
                }
            }
            dateOffsets.add(headerCount);
        }
        // Rounds the tally up before halving, so 1 becomes 1 and 3 becomes 2; getItemCount adds
        // the result to dataCount / 2.
        if (headerCount % 2 != 0) {
            headerCount += 1;
        }
        headerCount = headerCount / 2;
    }

    /**
     * 设置数据
     *
     * @param data 新的数据
     */
    public void setVisitors(List<VisitorBean> data) {
        // A notification is sent only when old items are removed; none follows the addAll. The
        // counts getItemCount reads keep their old values until computeDateGroups runs.
        if (!visitors.isEmpty()) {
            visitors.clear();
            notifyDataSetChanged();
        }
        visitors.addAll(data);
        // Zeroed here because computeDateGroups adds onto the current value.
        headerCount = 0;
    }

    public void setListener(OnVisitorActionListener listener) {
        this.listener = listener;
    }

    public List<VisitorBean> getVisitors() {
        return visitors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flower_rank_visitor, parent, false);
        // Only one view type exists; every row uses the same two-slot layout, with its header and
        // spacer toggled in bindData.
        return new VisitorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VisitorViewHolder holder = (VisitorViewHolder) viewHolder;
        // position is the adapter row, not a data index; bindData converts it.
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // Derives the row count from the numbers saved by computeDateGroups. For dates A, B, B:
        // dataCount 3 is odd, so 3/2 gives 1 pair, headerCount 1 drops to 0, and 1 is added for
        // the odd visitor, giving 2 rows.
        int normalCount = dataCount / 2;
        int totalCount = 0;
        int extraCount = headerCount;
        if (dataCount % 2 == 0) {
            totalCount = normalCount + headerCount;
        } else {
            if (extraCount > 0) {
                extraCount = extraCount - 1;
            }
            totalCount = normalCount + extraCount + 1;
        }
        return totalCount;
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        // Only the list is emptied. dataCount, headerCount and dateOffsets keep their last values,
        // so getItemCount still reports the old row count, and bindData hides each of those rows
        // because its index points past the data.
        if (!visitors.isEmpty()) {
            visitors.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 判断是不是一个新日期分组
     *
     * @param position 当前数据所在position
     * @return true：是新的一组，false：不是新的一组
     */
    private boolean isNewDateGroup(int position) {
        // Index 0 always starts a group, so the first row always shows its header.
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        // Compares this visitor's date with the one before it. A null previous date, or a null
        // bean on either side, counts as the same group. bindData only calls this with an index it
        // has already checked against the list size.
        VisitorBean current = visitors.get(position);
        VisitorBean previous = visitors.get(position - 1);
        if (current != null && previous != null) {
            boolean result = false;
            String currentDate = current.date;
            String lastDate = previous.date;
            if (lastDate != null) {
                if (!currentDate.equals(lastDate))
                    result = true;
            }
            return result;
        }
        return false;
    }

    /**
     * 获取关注text
     *
     * @param position 当前数据所在position
     * @return 文字
     */
    private String getAttentionText(int position) {
        // The logged-in user's own entry gets an empty label, which bindData treats as hidden.
        // Codes 1, 2 and 3 share the flower_rank_have_attention label, 101 gives
        // flower_rank_no_attention and 0 gives flower_rank_pull_black. Any other code leaves null,
        // which TextUtils.isEmpty also treats as empty.
        String uid = MyApplication.userData.login.uid;
        String text = null;
        if (visitors.get(position).userId.equals(uid)) {
            text = "";
        } else if (visitors.get(position).typeAttention.equals("0")) {
            text = ResourceUtil.getString2(R.string.flower_rank_pull_black);
        } else if (visitors.get(position).typeAttention.equals("1")) {
            text = ResourceUtil.getString2(R.string.flower_rank_have_attention);
        } else if (visitors.get(position).typeAttention.equals("2")) {
            text = ResourceUtil.getString2(R.string.flower_rank_have_attention);
        } else if (visitors.get(position).typeAttention.equals("3")) {
            text = ResourceUtil.getString2(R.string.flower_rank_have_attention);
        } else if (visitors.get(position).typeAttention.equals("101")) {
            text = ResourceUtil.getString2(R.string.flower_rank_no_attention);
        }
        return text;
    }

    /**
     * 判断是不是当前日期分组的最后一个
     *
     * @param position 当前item的position
     * @return true ：是最后一个，false：不是最后一个
     */
    private boolean isLastOfDateGroup(int position) {
        if (position < 0) {
            return false;
        }
        // Returns true for the final visitor in the list or when the next visitor's date differs.
        // A null next date or a null bean on either side gives false, so no spacer is drawn there.
        VisitorBean current = visitors.get(position);
        boolean result = false;
        if (position + 1 < visitors.size()) {
            VisitorBean next = visitors.get(position + 1);
            if (current != null && next != null) {
                String currentDate = current.date;
                String nextDate = next.date;
                if (nextDate != null) {
                    if (!currentDate.equals(nextDate))
                        result = true;
                }
                return result;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * 跳转到他人主页
     */
    private void openProfile(String uid, String author) {
        // Opens FriendlyActivity with the user's id and name under the extras uid and userName.
        Intent intent = new Intent(context, FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", author);
        context.startActivity(intent);
    }

    /**
     * Holds both slots of one row. Slot 1 (visitorLayout1 and the views ending in 1) is filled for
     * every visible row; slot 2 is filled only when a same-date visitor follows. The row also
     * holds the date header and the grey spacer.
     */
    private class VisitorViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout titleLayout;
        private LinearLayout visitorLayout2;
        private ImageView headImage1;
        private LinearLayout visitorLayout1;
        private TextView nameText1;
        private TextView timeText1;
        private TextView attentionText1;
        private TextView dateText;
        private View greySpace;
        private ImageView headImage2;
        private TextView nameText2;
        private TextView timeText2;
        private TextView attentionText2;

        VisitorViewHolder(View itemView) {
            super(itemView);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.title_layout);
            visitorLayout2 = (LinearLayout) itemView.findViewById(R.id.visitor_layout2);
            visitorLayout1 = (LinearLayout) itemView.findViewById(R.id.visitor_layout1);
            headImage1 = (ImageView) itemView.findViewById(R.id.iv_visttor_head1);
            nameText1 = (TextView) itemView.findViewById(R.id.tv_visotor_name1);
            timeText1 = (TextView) itemView.findViewById(R.id.tv_visitor_time1);
            attentionText1 = (TextView) itemView.findViewById(R.id.tv_visitor_attention1);
            dateText = (TextView) itemView.findViewById(R.id.tv_visitor_date);
            greySpace = itemView.findViewById(R.id.view_grey_space);
            headImage2 = (ImageView) itemView.findViewById(R.id.iv_visttor_head2);
            nameText2 = (TextView) itemView.findViewById(R.id.tv_visotor_name2);
            timeText2 = (TextView) itemView.findViewById(R.id.tv_visitor_time2);
            attentionText2 = (TextView) itemView.findViewById(R.id.tv_visitor_attention2);
        }

        public void bindData(int position) {
            // 每行两个访客，减去之前日期分组的偏移得到实际数据中的index
            int index;
            if (position == 0) {
                index = 0;
            } else {
                // Worked with dates A, B, B and offsets [1,1]: row 0 maps to index 0, and row 1
                // maps to 1*2 - 1 = 1, so row 1 starts at the first B.
                index = position * 2 - dateOffsets.get(position - 1);
            }
            // A row whose computed index lies past the data is hidden rather than bound.
            if (index > visitors.size() - 1) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                // 显示隐藏title
                if (isNewDateGroup(index)) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
                // bean and visitorIndex are final copies, so the click listener below keeps the
                // values from this bind.
                final VisitorBean bean = visitors.get(index);
                final int visitorIndex = index;
                ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER, bean.userImg, headImage1, true);
                nameText1.setText(bean.userName);
                timeText1.setText(bean.time);
                // The date header shows slot 1's date; slot 2 is only used when its date is the
                // same.
                dateText.setText(bean.date);
                visitorLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        try {
                            // The profile opens only while the captured index is still inside the
                            // list. Analytics properties are attached after it, any exception is
                            // printed and swallowed, and the click is tracked either way.
                            if (visitorIndex >= 0 && visitorIndex < visitors.size()) {
                                openProfile(bean.userId, bean.userName);
                            }
                            //神策
                            HashMap<String,String> valuesMap = SensorsTracker.getClickProperties();
                            valuesMap.put("$element_content",bean.userId);
                            valuesMap.put("$element_position",String.valueOf(visitorIndex));
                            valuesMap.put("profile_name","访客");
                            SensorsTracker.setViewPropsMap(view,valuesMap);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // The text stored on the label here is what AttentionClickListener reads back on
                // click to choose follow or unfollow. The flower_rank_no_attention label gets
                // white text on visitor_pay_attention; other labels get grey text on
                // visitor_no_attention.
                String attention = getAttentionText(index);
                if (TextUtils.isEmpty(attention)) {
                    attentionText1.setVisibility(View.GONE);//自己不显示关注
                } else {
                    if (attention.equals(ResourceUtil.getString2(R.string.flower_rank_no_attention))) {
                        attentionText1.setVisibility(View.GONE);
                        attentionText1.setTextColor(ResourceUtil.getColor2(R.color.text_color_FFFFFF));
                        attentionText1.setBackgroundResource(R.drawable.visitor_pay_attention);
                        attentionText1.setText(attention);
                    } else {
                        attentionText1.setVisibility(View.GONE);
                        attentionText1.setTextColor(ResourceUtil.getColor2(R.color.text_color_9E9E9E));
                        attentionText1.setBackgroundResource(R.drawable.visitor_no_attention);
                        attentionText1.setText(attention);
                    }
                }

                // Slot 2 takes the next visitor only if one exists and shares slot 1's date;
                // otherwise the row holds one visitor, matching how computeDateGroups counted it.
                int index2 = index + 1;
                if (index2 >= visitors.size()) {
                    visitorLayout2.setVisibility(View.GONE);
                } else {
                    final VisitorBean bean2 = visitors.get(index2);
                    if (!bean.date.equals(bean2.date)) {
                        visitorLayout2.setVisibility(View.GONE);
                    } else {
                        visitorLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                openProfile(bean2.userId, bean2.userName);
                                //神策
                                HashMap<String,String> valuesMap = SensorsTracker.getClickProperties();
                                valuesMap.put("$element_content",bean2.userId);
                                // Slot 2's analytics position is the data index right after slot
                                // 1's.
                                valuesMap.put("$element_position",String.valueOf(visitorIndex + 1));
                                valuesMap.put("profile_name","访客");
                                SensorsTracker.setViewPropsMap(view,valuesMap);

                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        visitorLayout2.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER, bean2.userImg, headImage2, true);
                        nameText2.setText(bean2.userName);
                        timeText2.setText(bean2.time);
                        String attention2 = getAttentionText(index2);
                        if (TextUtils.isEmpty(attention2)) {
                            attentionText2.setVisibility(View.GONE);
                        } else {
                            if (attention2.equals(ResourceUtil.getString2(R.string.flower_rank_no_attention))) {
                                attentionText2.setVisibility(View.GONE);
                                attentionText2.setTextColor(ResourceUtil.getColor2(R.color.text_color_FFFFFF));
                                attentionText2.setBackgroundResource(R.drawable.visitor_pay_attention);
                                attentionText2.setText(attention2);
                            } else {
                                attentionText2.setVisibility(View.GONE);
                                attentionText2.setTextColor(ResourceUtil.getColor2(R.color.text_color_9E9E9E));
                                attentionText2.setBackgroundResource(R.drawable.visitor_no_attention);
                                attentionText2.setText(attention2);
                            }
                        }
                        // The data index, not the adapter position, is what later reaches
                        // onItemAttention.
                        attentionText2.setOnClickListener(new AttentionClickListener(attentionText2, index2, bean2.userId));
                    }
                }
                attentionText1.setOnClickListener(new AttentionClickListener(attentionText1, index, bean.userId));
                // The spacer depends on whichever visitor ends the row: slot 2 when it is shown,
                // otherwise slot 1.
                if (visitorLayout2.getVisibility() == View.VISIBLE) {
                    if (isLastOfDateGroup(index2)) {
                        greySpace.setVisibility(View.VISIBLE);
                    } else {
                        greySpace.setVisibility(View.GONE);
                    }
                } else {
                    if (isLastOfDateGroup(index)) {
                        greySpace.setVisibility(View.VISIBLE);
                    } else {
                        greySpace.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private class AttentionClickListener implements View.OnClickListener {
        /**
         * Keeps the label view, data index and user id of one slot from the bind that created it.
         */
        TextView textView;
        private String userId;
        private int position;

        AttentionClickListener(TextView textView, int position, String userId) {
            this.textView = textView;
            this.position = position;
            this.userId = userId;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The action is chosen from the label's current text. flower_rank_no_attention sends
            // 1, flower_rank_have_attention sends 0, and any other text, including
            // flower_rank_pull_black, sends nothing. Logged-out users get a LoginPromptDialog
            // instead. setListener must have been called before a logged-in click.
            String attention = textView.getText().toString();
            // Both slot ids run the same logic; any other id is only tracked.
            switch (view.getId()) {
                case R.id.tv_visitor_attention1:
                    if (!MyApplication.userData.login.isLogin) {
                        new LoginPromptDialog(context, 1, 1).show2();
                    } else {
                        if (attention.equals(ResourceUtil.getString2(R.string.flower_rank_no_attention))) {
                            listener.onItemAttention(position, 1, userId);
                        } else if (attention.equals(ResourceUtil.getString2(R.string.flower_rank_have_attention))) {
                            listener.onItemAttention(position, 0, userId);
                        }
                    }
                    break;
                case R.id.tv_visitor_attention2:
                    if (!MyApplication.userData.login.isLogin) {
                        new LoginPromptDialog(context, 1, 1).show2();
                    } else {
                        if (attention.equals(ResourceUtil.getString2(R.string.flower_rank_no_attention))) {
                            listener.onItemAttention(position, 1, userId);
                        } else if (attention.equals(ResourceUtil.getString2(R.string.flower_rank_have_attention))) {
                            listener.onItemAttention(position, 0, userId);
                        }
                    }
                    break;
                default:
                    break;
            }
            // The analytics click is tracked for every id, logged in or not.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * 访客接口
     */
    public interface OnVisitorActionListener {
        /**
         * 点击item关注
         *
         * @param position 位置
         */
        void onItemAttention(int position, int isAttent, String userId);

        void onUserAttention(String userId, int isAttent, String userName);
    }

    /**
     * Tags a view with the same profile_name analytics property that the slot clicks attach,
     * without tracking a click.
     */
    public void trackVisitorClick(View view){
        HashMap<String,String> valuesMap = SensorsTracker.getClickProperties();
        valuesMap.put("profile_name","访客");
        SensorsTracker.setViewPropsMap(view,valuesMap);
    }
}

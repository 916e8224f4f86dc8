/*
 * Binds the comment list into a RecyclerView with one extra footer row at the end. getItemViewType
 * returns a layout resource id, which onCreateViewHolder inflates directly and maps to a comment
 * or footer holder, so the layout ids also serve as view types. Comment rows read the shared
 * comments list: addComments appends to it and addComment prepends to it, and each is followed by
 * a full refresh. The footer holder decides nothing itself; it passes its progress bar and text to
 * the OnFooterLoadListener, which sets what the footer shows and when the next page is fetched.
 */
package engine.game.popLayout.comment.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

public class CommentAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CommentBean> comments;
    private OnFooterLoadListener footerListener;
    private boolean isLand;
    /**
     * Compared with each comment's uid; a match hides both flower counts and gives the row the
     * "作者" tag.
     */
    private int currentUid;

    public CommentAdapter(Context context, OnFooterLoadListener footerListener, boolean isLand, int currentUid) {
        this.context = context;
        this.footerListener = footerListener;
        this.isLand = isLand;
        this.currentUid = currentUid;
        comments = new ArrayList<>();
    }

    public void addComments(List<CommentBean> comments) {
        if (comments != null) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts one comment at the top, ahead of any loaded pages; the footer stays last because its
     * position is always comments.size().
     */
    public void addComment(CommentBean comment) {
        comments.add(0, comment);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.menu_pop_comm_item:
            case R.layout.menu_pop_comm_item_land:
                return new CommentViewHolder(view);
            case R.layout.home_first_rank_item_footer:
                return new FooterViewHolder(view);
            default:
                break;
        }
        // Reached only for a view type other than the three layouts above, and getItemViewType
        // returns none other.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type, not the position, decides the bind: a footer holder calls out to the
        // listener, and any other holder is a comment row.
        if (holder != null) {
            if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).bindFooter();
            } else {
                ((CommentViewHolder) holder).bind(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the comment count, for the footer; with no comments the footer is the only
        // row, at position 0.
        return comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 comments, positions 0 to 9 are comment rows and position 10 is the
        // footer; isLand chooses between the two comment layouts.
        if (position == comments.size()) {
            return R.layout.home_first_rank_item_footer;
        } else {
            if (isLand) return R.layout.menu_pop_comm_item_land;
            else return R.layout.menu_pop_comm_item;
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView systemBadge;
        private ImageView gameBadge;
        private ImageView authorFlag;
        private CircleImageView avatar;
        private TextView username;
        private TextView authorTag;
        private TextView levelText;
        private TextView timeText;
        private TextView content;
        private ImageView flowerIcon;
        private TextView flowerCount;
        private TextView wildFlowerCount;
        private ImageView wildFlowerIcon;
        private TextView runtime;
        private TextView deviceText;
        LinearLayout usernameLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.headImage);
            authorTag = (TextView) itemView.findViewById(R.id.user_is_author);
            username = (TextView) itemView.findViewById(R.id.username);
            authorFlag = (ImageView) itemView.findViewById(R.id.author_flag);
            systemBadge = (ImageView) itemView.findViewById(R.id.badge_one);
            gameBadge = (ImageView) itemView.findViewById(R.id.badge_two);
            levelText = (TextView) itemView.findViewById(R.id.user_lv);
            flowerIcon = (ImageView) itemView.findViewById(R.id.user_send_flowers_img);
            flowerCount = (TextView) itemView.findViewById(R.id.user_send_flowers);
            wildFlowerIcon = (ImageView) itemView.findViewById(R.id.user_send_wildflow_img);
            wildFlowerCount = (TextView) itemView.findViewById(R.id.user_send_wild_flowers);
            usernameLayout = (LinearLayout) itemView.findViewById(R.id.username_ll);
            content = (TextView) itemView.findViewById(R.id.comment_text);
            runtime = (TextView) itemView.findViewById(R.id.user_runtime);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            deviceText = (TextView) itemView.findViewById(R.id.user_type);
        }

        public void bind(int position) {
            // Guards against a position outside the list, in which case the row is left as it was.
            if (position >= 0 && position < comments.size()) {
                CommentBean comment = comments.get(position);
                //设置头像
                ImageLoad.getInstance().loadImage(context, 3, comment.avatar, avatar, true);
                //设置用户名
                String name;
                // Names longer than 13 characters are cut to their first 13; a 20-character name
                // shows only characters 0 to 12.
                if (comment.username.length() > 13)
                    name = comment.username.substring(0, 13);
                else
                    name = comment.username;
                username.setText(name);
                //设置等级
                levelText.setText("Lv." + comment.userLevel);
                //设置花朵
                if (comment.giveFlower == 0 || currentUid == comment.uid) {
                    flowerIcon.setVisibility(View.GONE);
                    flowerCount.setVisibility(View.GONE);
                } else {
                    flowerCount.setVisibility(View.VISIBLE);
                    flowerIcon.setVisibility(View.VISIBLE);
                    flowerCount.setText(String.valueOf(comment.giveFlower));
                }
                //设置野花
                if (comment.giveWildFlower <= 0 || currentUid == comment.uid) {
                    wildFlowerCount.setVisibility(View.GONE);
                    wildFlowerIcon.setVisibility(View.GONE);
                } else {
                    wildFlowerCount.setVisibility(View.VISIBLE);
                    wildFlowerIcon.setVisibility(View.VISIBLE);
                    int wildFlower = comment.giveWildFlower;
                    String wildFlowText;
                    if (wildFlower % 100 == 0)
                        wildFlowText = String.valueOf(wildFlower / 100);
                    else
                        wildFlowText = String.valueOf(Float.valueOf(wildFlower) / 100F);
                    wildFlowerCount.setText(wildFlowText);
                }
                //设置内容
                content.setText(comment.content);

                //设置在线时长
                if (!comment.runtime.equals("")) {
                    runtime.setText("在线时长：" + comment.runtime);
                } else {
                    runtime.setText("");
                }
                //设置时间
                timeText.setText(formatTime(position));
                //设置设备类型
                if (comment.deviceType.equals("")) {
                    deviceText.setText("");
                } else {
                    deviceText.setText("来自：" + comment.deviceType);
                }
                //设置作者标签
                if (currentUid == comment.uid) {
                    // The first matching rule wins: the own uid gives "作者", a superLv of 1 or more
                    // gives "编辑", and an authorAassistant of 1 gives "助理". The first two also
                    // blank the runtime line.
                    authorTag.setText("作者");
                    runtime.setText("");
                } else if (comment.superLv >= 1) {
                    authorTag.setText("编辑");
                    runtime.setText("");
                } else if (comment.authorAassistant == 1) {
                    authorTag.setText("助理");
                } else {
                    authorTag.setText("");
                }
                // Visibility follows the text just set, so an empty tag takes no space.
                if ("".equals(authorTag.getText().toString())) {
                    authorTag.setVisibility(View.GONE);
                } else {
                    authorTag.setVisibility(View.VISIBLE);
                }
                //竖屏且无在线时长时，设备类型显示在在线时长的位置
                if (runtime.getText().toString().equals("") && !isLand) {
                    // Reached only in portrait, when runtime is empty because there was none or
                    // because an author or editor tag cleared it. The device text moves into the
                    // runtime slot and the device field is emptied; an editor's comment from
                    // device X shows "来自：X" in runtime.
                    runtime.setVisibility(View.VISIBLE);
                    if (!comment.deviceType.equals("")) {
                        runtime.setText("来自：" + comment.deviceType);
                    } else {
                        runtime.setText("");
                    }
                    deviceText.setText("");
                }
                // Checked after the portrait move, so in portrait the device field is hidden
                // whenever its text was moved; in landscape it shows whenever deviceType is
                // non-empty.
                if (deviceText.getText().toString().equals("")) {
                    deviceText.setVisibility(View.GONE);
                } else {
                    deviceText.setVisibility(View.VISIBLE);
                }
                //设置作者标志
                if (comment.authorFlag >= 2) {
                    authorFlag.setVisibility(View.VISIBLE);
                } else {
                    authorFlag.setVisibility(View.GONE);
                }
                //设置勋章
                try {
                    // Each badge is hidden when its URL is null or empty and is otherwise loaded
                    // into its slot; an exception here is printed, and the rest of the row stays
                    // bound.
                    if (comment.gameWearBadge == null || "".equals(comment.gameWearBadge)) {
                        gameBadge.setVisibility(View.GONE);
                    } else {
                        gameBadge.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(context, 2, comment.gameWearBadge, gameBadge, true);
                    }

                    if (comment.systemWearBadge == null || "".equals(comment.systemWearBadge)) {
                        systemBadge.setVisibility(View.GONE);
                    } else {
                        systemBadge.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(context, 2, comment.systemWearBadge, systemBadge, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * 今年及以后显示为 月-日 时:分
         * 往年显示为 年-月-日 时:分
         */
        public String formatTime(int position) {
            String simpleDateFormat;
            try {
                // addTime is in seconds, so it is scaled to milliseconds, with the multiply done
                // in long arithmetic.
                long longTime = comments.get(position).addTime * 1000L;
                Date date = new Date(longTime);
                Date currentDate = new Date(System.currentTimeMillis());
                // Both getYear values count from 1900, so only the comparison matters: a comment
                // from the current year shows "MM-dd HH:mm", and one from an earlier year adds a
                // two-digit year, as "yy-MM-dd HH:mm".
                if (currentDate.getYear() <= date.getYear()) {
                    simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm").format(longTime);
                } else {
                    simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm").format(longTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a bad position, yields the fixed "时间未知" text instead of
                // throwing out of bind.
                simpleDateFormat = "时间未知";
            }
            return simpleDateFormat;
        }
    }

    /**
     * Holds the footer's progress bar and text so the listener can update them directly.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressBar);
            footerText = (TextView) itemView.findViewById(R.id.footer_tv);
        }

        public void bindFooter() {
            if (footerListener != null) {
                footerListener.onFooterBind(progressBar, footerText);
            }
        }
    }

    /**
     * Implemented by the list's owner and called on every footer bind with that footer's views,
     * which the implementer may keep and update later.
     */
    public interface OnFooterLoadListener {
        void onFooterBind(ProgressBar progressBar, TextView footerText);
    }

}

/*
 * Binds either the follow list or the fan list of the concern page, chosen once by index, into a
 * RecyclerView that always ends with one footer row. Callers hand in data through setFollowUsers
 * or setFans, update totalCount and loadState, and then refresh the adapter themselves, because
 * nothing here calls notify. Row taps go out through ItemActionListener by position: the avatar
 * and name open a profile, a badge opens its popup, and the follow button asks to unfollow or to
 * follow back. Binding the footer asks for the next page while rows remain.
 */
package main.opalyer.business.myconcern.myconcencernedpeople;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowConstants;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowListResponse;
import main.opalyer.business.myconcern.myconcencernedpeople.mvp.ConcernPeoplePresenter;

/**
 * The follow list (index 1) or the fan list (index 2): one row per user with avatar, name, worn
 * badges and the follow button, and a footer that shows the load state and asks for more.
 */
public class FocusOnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ConcernPeoplePresenter presenter;
    private int pageIndex;
    /**
     * The total the list should reach; the footer compares it with the rows held to decide whether
     * more can be loaded.
     */
    private int totalCount;
    private ItemActionListener listener;
    /**
     * 1 selects followUsers and 2 selects fans; any other value shows no rows, only the footer.
     */
    private int index;
    private int loadState = FollowConstants.LOAD_STATE_NONE;
    private List<FollowListResponse.FollowUser> followUsers = new ArrayList<>();
    private List<FanList.UserInfo> fans = new ArrayList<>();

    public FocusOnAdapter(Context context, ConcernPeoplePresenter presenter, int pageIndex, int totalCount,
                          ItemActionListener listener, int index) {
        this.context = context;
        this.presenter = presenter;
        this.pageIndex = pageIndex;
        this.totalCount = totalCount;
        this.listener = listener;
        this.index = index;
    }

    public void setFollowUsers(List<FollowListResponse.FollowUser> followUsers) {
        // The list is kept by reference as given, so the caller's later changes to it show after
        // the next refresh. It must not be null, because rowCount reads its size.
        this.followUsers = followUsers;
    }

    public void setFans(List<FanList.UserInfo> fans) {
        this.fans = fans;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One of FollowConstants' LOAD_STATE values; the footer shows it on its next bind.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    private int rowCount() {
        // Only the list for the current index counts, so the other list's contents never affect
        // positions.
        return index == 1 ? followUsers.size() : index == 2 ? fans.size() : 0;
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still shows it. For example, with three
        // follow users there are four items, and position 3 is the footer.
        return rowCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always at the last position, right after the rows.
        return position == rowCount() ? FollowConstants.VIEW_TYPE_FOOTER : FollowConstants.VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FollowConstants.VIEW_TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_loading_view, parent, false));
        }
        return new UserHolder(LayoutInflater.from(context).inflate(R.layout.item_focus_on, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type, not the position, decides what is bound; any non-footer holder is
        // filled from the list picked by index.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind();
        } else if (index == 1) {
            ((UserHolder) holder).bindFollowUser(position);
        } else if (index == 2) {
            ((UserHolder) holder).bindFan(position);
        }
    }

    class UserHolder extends RecyclerView.ViewHolder {
        ImageView face;
        TextView name;
        ImageView systemBadge;
        ImageView gameBadge;
        TextView follow;

        UserHolder(View itemView) {
            super(itemView);
            face = (ImageView) itemView.findViewById(R.id.focus_on_face_iv);
            name = (TextView) itemView.findViewById(R.id.focus_on_name_tv);
            systemBadge = (ImageView) itemView.findViewById(R.id.focus_on_system_badge_iv);
            gameBadge = (ImageView) itemView.findViewById(R.id.focus_on_game_badge_iv);
            follow = (TextView) itemView.findViewById(R.id.focus_on_follow_tv);
        }

        void bindFollowUser(final int position) {
            // position is the adapter position at bind time, and the click listeners below capture
            // it, so a click reports the row as it was when bound.
            FollowListResponse.FollowUser user = followUsers.get(position);
            ImageLoad.getInstance().loadImage(context, 3, user.getAvatarUrl(), face, true);
            name.setText(user.getUserName());
            FollowListResponse.FollowUser.Badge badge = user.getBadge();
            // A missing badge object or a missing system badge gives null, which hides the view in
            // bindBadge; the game badge is handled the same way.
            bindBadge(systemBadge, badge == null || badge.getSystemBadge() == null ? null
                    : badge.getSystemBadge().getSmallPicUrl(), position, 1);
            bindBadge(gameBadge, badge == null || badge.getGameBadge() == null ? null
                    : badge.getGameBadge().getSmallPicUrl(), position, 2);
            // Everyone on the follow list is followed; the button asks before unfollowing.
            follow.setText(ResourceUtil.getString2(R.string.my_follow_already_follow));
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showUnfollowDialog(position);
                }
            });
            bindOpenProfile(position);
        }

        void bindFan(final int position) {
            FanList.UserInfo fan = fans.get(position);
            ImageLoad.getInstance().loadImage(context, 3, fan.getAvatar(), face, true);
            name.setText(fan.getUname());
            FanList.UserInfo.UserBadge badge = fan.getBadge();
            bindBadge(systemBadge, badge == null || badge.getSystem() == null ? null
                    : badge.getSystem().getSmallPic(), position, 1);
            bindBadge(gameBadge, badge == null || badge.getGame() == null ? null
                    : badge.getGame().getSmallPic(), position, 2);
            // Only RELATION_FOLLOWING shows as followed with no click action. Clearing the
            // listener matters because holders are reused and may still carry one from an earlier
            // row.
            if (fan.getRelation() == FollowConstants.RELATION_FOLLOWING) {
                follow.setText(ResourceUtil.getString2(R.string.my_follow_already_follow));
                follow.setOnClickListener(null);
            } else {
                // A fan not yet followed back gets the follow button.
                follow.setText(ResourceUtil.getString2(R.string.my_follow_follow));
                follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap passes the fan's position to onUnfollowClick, the same position
                        // that the profile and badge taps report.
                        listener.onUnfollowClick(position);
                    }
                });
            }
            bindOpenProfile(position);
        }

        /**
         * mode 1 is the system badge and 2 the game badge; BadgePopup shows the one tapped.
         */
        private void bindBadge(ImageView view, String picUrl, final int position, final int mode) {
            // A null or empty URL hides the view, since a reused holder may still show the
            // previous row's badge.
            if (TextUtils.isEmpty(picUrl)) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().loadImage(context, 1, picUrl, view, true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A badge tap reports the position and mode through onAvatarClick; the avatar
                    // image itself opens the profile instead.
                    listener.onAvatarClick(position, mode);
                }
            });
        }

        private void bindOpenProfile(final int position) {
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openUserProfile(position);
                }
            };
            // Face and name share one listener, so either one opens the same user's profile.
            face.setOnClickListener(open);
            name.setOnClickListener(open);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progress;
        TextView text;

        FooterHolder(View itemView) {
            super(itemView);
            progress = (ProgressBar) itemView.findViewById(R.id.loading_progress);
            text = (TextView) itemView.findViewById(R.id.loading_text);
        }

        /**
         * While more rows remain, reaching the footer asks for them.
         */
        void bind() {
            // The end check comes first: LOAD_STATE_END, or holding at least totalCount rows,
            // shows the no-more message, for example 20 rows of 20. With totalCount 0, an empty
            // list shows it at once.
            if (loadState == FollowConstants.LOAD_STATE_END || rowCount() >= totalCount) {
                progress.setVisibility(View.GONE);
                text.setText(ResourceUtil.getString2(FollowConstants.MSG_NO_MORE));
            } else if (loadState == FollowConstants.LOAD_STATE_ERROR || loadState == FollowConstants.LOAD_STATE_RETRY) {
                progress.setVisibility(View.GONE);
                text.setText(ResourceUtil.getString2(FollowConstants.MSG_NET_ERROR));
            } else {
                progress.setVisibility(View.VISIBLE);
                text.setText(ResourceUtil.getString2(FollowConstants.MSG_LOADING));
                // loadMore is called on every bind of the footer in this state, including a rebind
                // after a refresh while a page is still loading.
                listener.loadMore();
            }
        }
    }

    /**
     * Every callback except loadMore carries the row's position in the list chosen by index.
     */
    public interface ItemActionListener {
        void loadMore();

        /**
         * location is the row position, and upColor receives the badge mode passed by bindBadge.
         */
        void onAvatarClick(int location, int upColor);

        void openUserProfile(int position);

        void showUnfollowDialog(int data);

        void onUnfollowClick(int data);
    }
}

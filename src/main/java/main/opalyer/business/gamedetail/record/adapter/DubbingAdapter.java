/*
 * Shows a game's dubbing roles in a RecyclerView, followed by one extra footer row that reports
 * paging state. Callers drive it through setRoleList, setLoadState and setPlayingPosition, and
 * each of these replaces its state and redraws every row. User actions flow back out through
 * ItemActionListener as role clicks, audition play and stop, and load-more requests.
 * playingPosition is shared between the adapter and its rows: the row at that index spins its
 * audition icon, and the audition click updates the index itself before telling the listener.
 */
package main.opalyer.business.gamedetail.record.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.record.data.DDubGameRecommed;
import engine.game.async.NetworkUtil;

public class DubbingAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    // 1 loading, 0 load more, 2 no more, 4 network abnormal
    private int loadState = 1;
    private List<DDubGameRecommed.RoleListBean> roleList;
    /**
     * Holds the index of the role whose audition is playing, or -1 for none, which matches no row.
     */
    private int playingPosition;
    /**
     * Loaded once in the constructor and started only on the row whose index equals
     * playingPosition.
     */
    Animation rotateAnimation;


    private ItemActionListener listener;

    public DubbingAdapter(Context c) {
        context = c;
        playingPosition = -1;
        roleList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_360);
    }

    /**
     * There is no range check here: a value other than 0, 1, 2 or 4 leaves the footer text
     * unchanged and visible, and a footer bind still calls onLoadMore.
     */
    public void setLoadState(final int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    // the item after the last role is the load footer
    @Override
    public int getItemViewType(int position) {
        // Type 0 is a role row and type 1 is the footer; with three roles the types are 0,0,0,1,
        // and with an empty list position 0 is already the footer.
        if (position < roleList.size()) {
            return 0;
        } else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.dubbing_show_role_item, parent, false);
            return new RecyclerHolder(view);
        } else {
            View view = inflater.inflate(R.layout.recycler_bottom, parent, false);
            return new LoadHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerHolder) {
            ((RecyclerHolder) holder).bindRole(position);
            holder.itemView.setTag(holder);
        } else {
            ((LoadHolder) holder).bindState(position);
            holder.itemView.setTag(holder);
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // The +1 is the footer row, so the count is at least 1 even before any roles arrive.
        return roleList.size() + 1;
    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's list, so later
     * changes to the argument do not reach the adapter.
     */
    public void setRoleList(List<DDubGameRecommed.RoleListBean> roleList) {
        this.roleList.clear();
        this.roleList.addAll(roleList);
        notifyDataSetChanged();
    }

    /**
     * Passing -1 clears the highlight; every row is redrawn so the previously playing row loses
     * its animation.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        notifyDataSetChanged();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dub_toleitem_tolename)
        TextView txtToleName;//tole名字
        @BindView(R.id.dub_toleitem_dubstaff)
        TextView txtDubStaff;
        @BindView(R.id.dub_toleitem_moredub)
        ImageView imgMoreDub;//更多配音
        @BindView(R.id.dub_toleitem_audition)
        ImageView imgAudition;//试音

        @BindView(R.id.dub_toleitem_tolename_line)
        View viewline1;
        @BindView(R.id.dub_toleitem_tolename_line2)
        View viewline2;
        @BindView(R.id.dub_toleitem_tolename_ll)
        LinearLayout rlIntent;//角色意向

        @BindView(R.id.dub_toleitem_audition_ll)
        LinearLayout llVoice;

        @BindView(R.id.dub_toleitem_line1)
        View viewLine1;

        @BindView(R.id.dub_toleitem_line2)
        View viewLine2;

        public RecyclerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bindRole(final int postion) {
            // Returns early for a position past the end of the list, which would otherwise throw
            // in roleList.get.
            if (postion >= roleList.size()) return;
            // Top dividers show only on the first row; the last row swaps viewLine1 for viewLine2.
            // With a single role both conditions hold, so that row shows viewline1, viewline2 and
            // viewLine2.
            if (postion == 0) {
                viewline1.setVisibility(View.VISIBLE);
                viewline2.setVisibility(View.VISIBLE);
            } else {
                viewline1.setVisibility(View.GONE);
                viewline2.setVisibility(View.GONE);
            }
            if (postion == roleList.size() - 1) {
                viewLine1.setVisibility(View.GONE);
                viewLine2.setVisibility(View.VISIBLE);
            } else {
                viewLine1.setVisibility(View.VISIBLE);
                viewLine2.setVisibility(View.GONE);
            }
            txtToleName.setText(roleList.get(postion).getName());

            // The fallback texts are used only when both names are empty: the no-data text if the
            // role reports empty, otherwise the not-chosen text. If just one name is present the
            // line is still built, e.g. an empty mod name gives "title： - author".
            if (TextUtils.isEmpty(roleList.get(postion).getWmodName()) && TextUtils.isEmpty(roleList.get(postion).getAuthorName())) {
                if (roleList.get(postion).isEmpty()) {
                    txtDubStaff.setText(ResourceUtil.getString2(R.string.dub_nodata_detail));
                    txtDubStaff.setTextColor(ResourceUtil.getColor2(R.color.text_color_9FA1A5));
                } else {
                    txtDubStaff.setText(ResourceUtil.getString2(R.string.dub_nochoose_detail));
                    txtDubStaff.setTextColor(ResourceUtil.getColor2(R.color.text_color_9FA1A5));
                }
            } else {
                txtDubStaff.setText(ResourceUtil.getString2(R.string.record_downtitle) + "：" + roleList.get(postion).getWmodName() + " - " + roleList.get(postion).getAuthorName());
                txtDubStaff.setTextColor(ResourceUtil.getColor2(R.color.color_2e2f31));

            }

            // Rows are recycled, so every row that is not playing must clear the animation, or a
            // reused view would keep spinning.
            if (playingPosition == postion) {
                imgAudition.startAnimation(rotateAnimation);
            } else {
                imgAudition.clearAnimation();
            }

            // Audition is offered only when the role has a mod name and a nonzero recommend value;
            // the tag stores the row index for the click handler.
            if (TextUtils.isEmpty(roleList.get(postion).getWmodName()) || roleList.get(postion).getRecommendWmod() == 0) {
                llVoice.setVisibility(View.GONE);
            } else {
                llVoice.setVisibility(View.VISIBLE);
                llVoice.setTag(postion);
            }

            // The listener is reattached on every bind and captures this bind's position.
            rlIntent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRoleClick(postion);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            llVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // Clicking the playing row resets the index to -1 and stops the audition.
                        // Clicking another row starts its audition only when the network is
                        // available; when offline, nothing changes except the redraw. The index is
                        // updated before the listener is called.
                        int i = (Integer) v.getTag();
                        if (i == playingPosition) {
                            playingPosition = -1;
                            if (listener != null) {
                                listener.onStopAudition();
                            }
                        } else if (NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
                            playingPosition = i;
                            if (listener != null) {
                                listener.onPlayAudition(postion);
                            }
                        }
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    class LoadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;

        public LoadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The footer background is set once at creation, not on each bind.
            rvBottomLl.setBackgroundResource(R.color.color_f5f6f8);
        }

        public void bindState(int postion) {
            // The text is shown again first because a holder reused after the no-more state would
            // otherwise stay hidden.
            rvBottomTv.setVisibility(View.VISIBLE);
            if (loadState == 1) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceUtil.getString2(R.string.loading_text));
            } else if (loadState == 0) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceUtil.getString2(R.string.record_detail_load_more));
            } else if (loadState == 2) {
                rvBottomTv.setVisibility(View.GONE);
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceUtil.getString2(R.string.no_more_load));
            } else if (loadState == 4) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceUtil.getString2(R.string.network_abnormal));
            }
            // A footer bind asks the listener for more unless the state is no more or network
            // abnormal. That includes rebinds caused by notifyDataSetChanged while the footer is visible.
            if (listener != null && loadState != 2 && loadState != 4)
                listener.onLoadMore();
        }
    }

    /**
     * This is what the host implements; with no listener set, audition clicks do nothing and no
     * load-more requests are made.
     */
    public interface ItemActionListener {
        void onPlayAudition(int position);

        void onStopAudition();

        void onRoleClick(int postion);

        void onLoadMore();
    }
}

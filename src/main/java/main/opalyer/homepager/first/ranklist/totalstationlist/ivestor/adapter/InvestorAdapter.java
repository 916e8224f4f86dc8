/*
 * Drives a ranked investor list in a RecyclerView: each row shows a rank badge or number, avatar,
 * name, flower income, a follow button and a horizontal list of that investor's games, and an
 * optional trailing footer shows a loading or no-more state. The caller feeds data through
 * appendInvestors, setHasFooter and setNoMoreData, then triggers refreshes; row holders read the
 * shared investors list, noMoreData, startOffset, fadeDistance and listener straight from the
 * adapter. Taps on avatar or name, follow toggles and reaching the end of a row's game list are
 * reported to the InvestorActionListener, and are dropped while none is set.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.CenterSnapHelper;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.AcquireGate;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.StringUtils;

/**
 * 收金达人适配器
 */

public class InvestorAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty ArrayList and can be replaced by the caller's own list on the first
     * append; with the footer on, the footer's position equals investors.size().
     */
    private List<AcquireGate> investors;
    private Context context;
    /**
     * View type codes: 1 marks an investor row and 0 the footer; getItemViewType returns only
     * these, and onCreateViewHolder treats anything but 1 as the footer.
     */
    private int normalViewType = 1;
    private int bottomViewType = 0;
    /**
     * Offsets given to the constructor; startOffset feeds each row's snap helper and the fade
     * start, fadeDistance is the width over which the first game card fades in.
     */
    private int startOffset, fadeDistance;
    /**
     * Read only when the footer binds, so changing it shows only after the footer is rebound.
     */
    private boolean noMoreData = false;
    private boolean hasFooter = false;

    /**
     * 追加数据
     */
    public void appendInvestors(List<AcquireGate> investors) {
        // On an empty list the caller's list object is adopted as is, so the caller and adapter
        // then share it; otherwise the new items are added to the end. Neither path notifies the
        // adapter.
        if (this.investors.isEmpty()) {
            this.investors = investors;
        } else {
            this.investors.addAll(investors);
        }

    }

    /**
     * 获取列表数据
     */
    public List<AcquireGate> getInvestors() {
        // Returns the live list, not a copy, so edits by the caller change what the rows show on
        // their next bind.
        return this.investors;
    }

    public void setListener(InvestorActionListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; every click and scroll callback in the rows checks it before calling.
     */
    private InvestorActionListener listener;

    public InvestorAdapter(Context context, int endOffset, int startOffset) {
        this.context = context;
        this.investors = new ArrayList<>();
        // The constructor's endOffset argument becomes fadeDistance, not an end position.
        this.fadeDistance = endOffset;
        this.startOffset = startOffset;
    }

    /**
     * 获取是否没有更多数据
     */
    public boolean getNoMoreData() {
        return this.noMoreData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //正常viewType
        if (viewType == normalViewType) {
            //返回布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_first_rank_list_invest_layout, parent, false);
            // The row layout must hold every id that NormalViewHolder binds, since all its lookups
            // are required.
            return new NormalViewHolder(view);
        } else {
            // Reached for bottomViewType, which getItemViewType returns only for the slot after
            // the last investor.
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_bottom, parent, false);
            return new BottomViewHolder(view);
        }

    }

    /**
     * Dispatches by holder class rather than view type; rows read investors at the given position,
     * while the footer ignores position and only reflects noMoreData and list emptiness.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //正常viewHolder
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bindItem(position);
        } else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).updateFooter();
        }
    }

    @Override
    public int getItemCount() {
        // The footer adds one slot, so 10 investors give 11 with the footer and 10 without; a null
        // list gives 0 either way.
        if (hasFooter) {
            return investors == null ? 0 : investors.size() + 1;
        } else {
            return investors == null ? 0 : investors.size();
        }

    }

    public void setHasFooter(boolean hasFooter) {
        // Only stores the flag; since getItemCount and getItemViewType change with it, the adapter
        // is not told here and the caller must refresh.
        this.hasFooter = hasFooter;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFooter) {
            // The footer sits just past the last investor: with 10 investors, position 10 is the
            // footer and 0 to 9 are rows.
            return position == investors.size() ? bottomViewType : normalViewType;
        } else {
            return normalViewType;
        }

    }


    /**
     * Receives the clicks wired by InvestorAdapter$$ViewBinder on the name and head ids.
     */
    @OnClick({R.id.tv_investor_name, R.id.iv_investor_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_investor_name:
                break;
            case R.id.iv_investor_head:
                break;
        }
    }

    /**
     * 打开用户主页
     */
    private void openUserPage(String uid, String userName) {
        // The user id and name travel as extras under the keys uid and userName.
        Intent openHome = new Intent(context, FriendlyActivity.class);
        openHome.putExtra("uid", uid);
        openHome.putExtra("userName", userName);
        context.startActivity(openHome);
    }

    /**
     * Positions outside [0, getItemCount()) do nothing. With the footer on, the position is
     * shifted by one for the range check, and only the row at the given position is refreshed.
     * For example, 10 investors plus the footer gives a count of 11; position 3 refreshes just
     * row 3. An out-of-range result or any exception falls back to a full refresh.
     */
    public void refreshItem(int position) {
        try {
            if (position >= 0 && position < getItemCount()) {
                if (hasFooter)
                    position += 1;
                // The +1 above and the -1 here cancel, so positionStart is always the original
                // position whether or not the footer is on.
                int positionStart = hasFooter ? position - 1 : position;
                // With 10 investors and the footer (count 11), position 9 shifts to 10 and passes,
                // refreshing row 9; position 10, the footer, shifts to 11, fails the check and
                // triggers a full refresh.
                boolean isTwice = positionStart >= 0 && positionStart < getItemCount() && position >= 0 && position < getItemCount();
                if (isTwice) {
                    notifyItemRangeChanged(positionStart, 1);
                } else {
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any exception from the range checks or notify calls is logged and answered with a
            // full refresh, so a caller never sees it.
            e.printStackTrace();
            notifyDataSetChanged();
        }

    }

    /**
     * 底部刷新viewHolder
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bottomPro)
        public Material1ProgressBar mBottomPro;
        @BindView(R.id.bottomTips)
        public TextView mBottomTips;
        @BindView(R.id.bottomLayout)
        public LinearLayout mBottomLayout;

        /**
         * 初始化底部布局
         */
        public BottomViewHolder(View itemView) {
            super(itemView);
            // Binding through ButterKnife fills the three footer fields before updateFooter can
            // read them.
            ButterKnife.bind(this, itemView);
        }

        /**
         * 更新状态
         */
        public void updateFooter() {
            // With no more data the spinner hides and the tip reads no-more, but an empty investor
            // list hides the tip as well, leaving a blank footer; otherwise spinner and loading
            // text both show.
            if (noMoreData) {
                mBottomPro.setVisibility(View.GONE);

                mBottomTips.setText(ResourceUtil.getString2(R.string.no_more_load));
                if (investors.isEmpty()) {
                    mBottomTips.setVisibility(View.GONE);
                } else {
                    mBottomTips.setVisibility(View.VISIBLE);
                }
            } else {
                mBottomPro.setVisibility(View.VISIBLE);
                mBottomTips.setVisibility(View.VISIBLE);
                mBottomTips.setText(ResourceUtil.getString2(R.string.loading));
            }
        }

    }

    /**
     * 正常的viewHolder
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_investor_number)
        ImageView mIvInvestorNumber;//用户对应的名次图标
        @BindView(R.id.tv_investor_number)
        TextView mTvInvestorNumber;//用户对应的名次
        @BindView(R.id.investor_number_layout)
        RelativeLayout mInvestorNumberLayout;
        @BindView(R.id.iv_investor_head)
        CircleImageView mIvInvestorHead;//用户头像
        @BindView(R.id.iv_user_head_second)
        CircleImageView mIvUserHeadSecond;//第二名的头像
        @BindView(R.id.iv_user_head_third)
        CircleImageView mIvUserHeadThird;//第三名的头像
        @BindView(R.id.tv_investor_name)
        TextView mTvInvestorName;//用户名字
        @BindView(R.id.tv_investor_name_income)
        TextView mTvInvestorNameIncome;//收益
        @BindView(R.id.tv_investor_attention)
        TextView mTvInvestorAttention;//关注
        @BindView(R.id.iv_investor_sign)
        ImageView mIvInvestorSign;//排名背景签
        @BindView(R.id.investor_game_rv)
        public RecyclerView mInvestorGameRv;//游戏列表

        /**
         * Kept so a recycled holder can remove the listener it added for its previous item;
         * without the removal, listeners would pile up and report loads for items it no longer
         * shows.
         */
        private RecyclerView.OnScrollListener gameScrollListener;

        public NormalViewHolder(View view) {
            super(view);
            // super has just set itemView to view, so binding from itemView reaches the same
            // layout.
            ButterKnife.bind(this, itemView);

        }


        public void bindItem(int position) {
            // position indexes investors directly, which holds because the footer, when present,
            // comes after every row.
            final AcquireGate item = investors.get(position);
            //排名
            if (position <= 2) {
                mIvInvestorNumber.setVisibility(View.VISIBLE);
                mTvInvestorNumber.setVisibility(View.GONE);
                mIvInvestorSign.setVisibility(View.VISIBLE);
                mIvInvestorHead.setBorderWidth(CommonUtils.dpToPx(context, 2f));
                mIvInvestorNumber.setImageResource(getRankIcon(position));
                mIvInvestorSign.setImageResource(getRankBackground(position));
                //头像
                if (position == 0) {
                    mIvInvestorHead.setVisibility(View.VISIBLE);
                    mIvUserHeadSecond.setVisibility(View.GONE);
                    mIvUserHeadThird.setVisibility(View.GONE);
                } else if (position == 1) {
                    mIvUserHeadSecond.setVisibility(View.VISIBLE);
                    mIvUserHeadThird.setVisibility(View.GONE);
                    ImageLoad.getInstance().loadImage(context, 3, item.rankUser.avatar, mIvUserHeadSecond, true);
                } else if (position == 2) {
                    mIvUserHeadSecond.setVisibility(View.GONE);
                    mIvUserHeadThird.setVisibility(View.VISIBLE);
                    ImageLoad.getInstance().loadImage(context, 3, item.rankUser.avatar, mIvUserHeadThird, true);
                }
            } else {
                mIvInvestorSign.setVisibility(View.GONE);
                mIvInvestorNumber.setVisibility(View.GONE);
                mTvInvestorNumber.setVisibility(View.VISIBLE);
                // Every field set for the top three is reset here, because a recycled holder may
                // last have shown a top-three row.
                mIvInvestorHead.setBorderWidth(0);
                mIvUserHeadSecond.setVisibility(View.GONE);
                mIvUserHeadThird.setVisibility(View.GONE);
                // Ranks of 100 or more use text size 8, lower ranks 12, so 99 gets 12 and 100 gets
                // 8.
                if (item.rankUser.rankOrder >= 100) {
                    mTvInvestorNumber.setTextSize(8);
                } else {
                    mTvInvestorNumber.setTextSize(12);
                }
                mTvInvestorNumber.setText(StringUtils.formatNumber(item.rankUser.rankOrder));
            }
            //头像
            ImageLoad.getInstance().loadImage(context, 3, item.rankUser.avatar, mIvInvestorHead, true);
            //名字
            mTvInvestorName.setText(item.rankUser.getUname());
            //收益
            mTvInvestorNameIncome.setText(MessageFormat.format("{0}  {1} {2}", ResourceUtil.getString2(R.string.invest_income_no_colon) + ":", ResourceUtil.formatCountRounded(item.rankUser.getFlower()), ResourceUtil.getString2(R.string.invest_income_flower)));
            //关注
            int attentionFlag = -1;
            // followType sets attentionFlag: "1" gives 0, already following; "101" gives 1, may
            // follow; "0" gives 2 and "-201" gives 3, both hidden; any other value leaves -1.
            String showAttention = item.rankUser.followType;
            switch (showAttention) {
                case "-201":
                    //隐藏关注
                    attentionFlag = 3;
                    break;
                case "101":
                    //显示关注
                    attentionFlag = 1;
                    break;
                case "0":
                    //隐藏关注
                    attentionFlag = 2;
                    break;
                case "1":
                    //显示已关注
                    attentionFlag = 0;
                    break;
            }


            // Only flags 0 and 1 show the button and set its text, color and background; every
            // other flag, including -1, hides it.
            switch (attentionFlag) {
                case 0:
                    //已关注
                    mTvInvestorAttention.setVisibility(View.VISIBLE);
                    mTvInvestorAttention.setText(ResourceUtil.getString2(R.string.my_follow_already_follow));
                    mTvInvestorAttention.setTextColor(ResourceUtil.getColor2(R.color.text_color_999999));
                    mTvInvestorAttention.setBackgroundResource(R.drawable.investor_is_attention_background);
                    break;
                case 1:
                    mTvInvestorAttention.setVisibility(View.VISIBLE);
                    mTvInvestorAttention.setText(ResourceUtil.getString2(R.string.flower_rank_attention));
                    mTvInvestorAttention.setTextColor(ResourceUtil.getColor2(R.color.white));
                    mTvInvestorAttention.setBackgroundResource(R.drawable.investor_un_attention_background);
                    break;
                case 2:
                    mTvInvestorAttention.setVisibility(View.GONE);
                    break;
                case 3:
                    //将关注隐藏
                    mTvInvestorAttention.setVisibility(View.GONE);
                    break;
                default:
                    mTvInvestorAttention.setVisibility(View.GONE);
                    break;
            }

            // Each bind replaces these listeners, so a tap reports the item and position of the
            // row's current binding.
            mIvInvestorHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onItemClick(item, position);
                }
            });
            mTvInvestorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onItemClick(item, position);
                }
            });
            mTvInvestorAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // The action is chosen from followType at tap time: "101" sends isFollow 1 and
                    // "1" sends isFollow 0; any other value sends nothing.
                    if (item.rankUser.followType.equals("101")) {
                        listener.onFollowChanged(item, position, 1);
                    } else if (item.rankUser.followType.equals("1")) {
                        listener.onFollowChanged(item, position, 0);
                    }
                }
            });
            // A new game adapter, layout manager and snap helper are created on every bind, so the
            // row's game list starts over each time the row is rebound.
            final InvestorGameAdapter adapter = new InvestorGameAdapter(item.rankUser.getGames(), context);
            // The scroll listener below reads adapter.hideFooter to stop asking for more games.
            adapter.setHideFooter(item.ready);
            MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mInvestorGameRv.setLayoutManager(manager);
            // Clears any fling listener left on this list by an earlier bind before a new snap
            // helper is attached to it.
            mInvestorGameRv.setOnFlingListener(null);
            CenterSnapHelper centerSnapHelper = new CenterSnapHelper(startOffset);
            centerSnapHelper.attachToRecyclerView(mInvestorGameRv);
            mInvestorGameRv.setAdapter(adapter);
            if (gameScrollListener != null) {
                mInvestorGameRv.removeOnScrollListener(gameScrollListener);
            }
            gameScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The cast relies on the layout manager set during bind being a
                    // LinearLayoutManager.
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    //滑到末尾时加载更多
                    if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                        if (listener != null) {
                            if (item.rankUser.ended) {
                                return;
                            }
                            if (item.acquired) {
                                return;
                            }
                            if (adapter.hideFooter) {
                                return;
                            }
                            listener.onLoadMore(item, position);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    //第一项随滑出距离渐隐
                    View view = layoutManager.getChildAt(0);
                    if (view != null) {
                        // distance is the first card's right edge minus startOffset. From 0 up to
                        // fadeDistance, alpha is distance / fadeDistance, e.g. 40 of 100 gives 0.4. At
                        // fadeDistance or beyond it is 1, and a negative distance leaves it 0.
                        int distance = view.getRight() - startOffset;
                        float alpha = 0.f;
                        if (distance < fadeDistance) {
                            if (distance >= 0 && distance < fadeDistance) {
                                alpha = distance * 1.f / fadeDistance;
                            } else if (Math.abs(distance) >= startOffset && distance >= 0) {
                                alpha = 1.f;
                            }
                        } else {
                            alpha = 1.f;
                        }
                        view.setAlpha(alpha);
                    }
                    View view1 = layoutManager.getChildAt(1);
                    if (view1 != null) {
                        view1.setAlpha(1.f);
                    }
                    View view2 = layoutManager.getChildAt(2);
                    if (view2 != null) {
                        view2.setAlpha(1.f);
                    }
                }
            };
            mInvestorGameRv.addOnScrollListener(gameScrollListener);
        }
    }

    /**
     * 获得排名的图片
     */
    private int getRankIcon(int position) {
        // Any position above 1 gets the third-place icon; bindItem only calls this for positions 0
        // to 2.
        if (position == 0) {
            return R.mipmap.rank_first;
        } else if (position == 1) {
            return R.mipmap.rank_second;
        } else {
            return R.mipmap.rank_third;
        }
    }

    /**
     * 获得排名的背景标签
     */
    private int getRankBackground(int position) {
        // Same mapping as getRankIcon, for the background sign behind the top three.
        if (position == 0) {
            return R.mipmap.rank_first_bg;
        } else if (position == 1) {
            return R.mipmap.rank_secend_bg;
        } else {
            return R.mipmap.rank_third_bg;
        }
    }

    /**
     * 设置是否没有更多数据
     */
    public void setNoMoreData(boolean noMoreData) {
        // Only stores the flag; the footer shows it after its next bind.
        this.noMoreData = noMoreData;
    }

    /**
     * 列表单独项目监听
     */
    public interface InvestorActionListener {
        /**
         * Sent when a row's avatar or name is tapped, with that row's adapter position.
         */
        void onItemClick(AcquireGate item, int position);

        /**
         * Sent when a row's game list changes scroll state with its last card visible and the item
         * can still load more.
         */
        void onLoadMore(AcquireGate item, int position);

        //关注状态改变
        void onFollowChanged(AcquireGate item, int position, int isFollow);

        void onViewItemClick(View view, int position);

        void onViewClick(View view, int position);
    }

}

/*
 * Feeds a RecyclerView with a flower ranking list: one row per FlowerRankBean plus, when enabled,
 * a trailing footer that shows either a loading spinner or an end-of-list tip. The view type from
 * getItemViewType decides which layout onCreateViewHolder inflates and which holder method
 * onBindViewHolder calls. Both holders are inner classes that read the adapter's dataList,
 * loadFinished, rankType and profileName directly, so changing those fields changes what the next
 * bind shows. Only clear notifies the RecyclerView; after setData, addItem, setShowBottom or
 * setLoadFinished the caller must refresh it.
 */
package main.opalyer.business.detailspager.rankflower.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.content.Intent;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.StringUtils;

public class RankFlowerAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list so counts and binds work before any data arrives. setData replaces
     * it with the caller's own list, which clear and addItem then modify in place.
     */
    private List<FlowerRankBean> dataList;
    private boolean showBottom=false;
    private int rankType;
    /**统计sa*/
    private String profileName;
    private RankFlowerListener listener;

    public RankFlowerAdapter(int rankType,String profileName){
        this.rankType=rankType;
        this.profileName = profileName;
        dataList=new ArrayList<>();
    }

    /**
     * Keeps the given list reference itself and does not notify, so the caller must refresh the
     * view afterwards.
     */
    public void setData(List<FlowerRankBean> data){
        this.dataList=data;
    }

    /**
     * 清空数据
     */
    public void clear(){
        // Empties the held list, which after setData is also the caller's list, and then notifies
        // in every case.
        if(!dataList.isEmpty()){
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    public void addItem(FlowerRankBean bean){
        // The null check only matters if setData was given null. No notify follows, so the new row
        // appears only after the caller refreshes.
        if(dataList!=null){
            dataList.add(bean);
        }
    }

    /**
     * 设置点击监听
     */
    public void setListener(RankFlowerListener listener){
        this.listener=listener;
    }

    /**
     * Type ids returned by getItemViewType; any view type other than normalViewType is inflated as
     * the footer.
     */
    private int normalViewType=1;
    private int bottomViewType=0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==normalViewType){
            View view= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rank_flower_layout,parent,false);
            return new NormalViewHolder(view);
        }else{
            View view= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_bottom,parent,false);
            return new BottomViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NormalViewHolder){
            ((NormalViewHolder) holder).bindItem(position);
        }else if(holder instanceof BottomViewHolder){
            ((BottomViewHolder) holder).updateFooter();
        }
    }

    @Override
    public int getItemCount() {
        if (showBottom) {
            // Both branches give size plus one, so an empty list still yields a single footer row:
            // 3 items give 4 positions, and 0 items give 1.
            return dataList.size()!=0?dataList.size() +1:1;//数据为空时也要显示底部
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showBottom) {
            // The footer sits at index dataList.size(), one past the last row. With 3 items,
            // position 3 is the footer and positions 0 to 2 are rows.
            if (position == dataList.size()) {
                return bottomViewType;
            } else {
                return normalViewType;
            }
        } else {
            return normalViewType;
        }
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    /**
     * Read by updateFooter at bind time: false shows the loading spinner and text, and true shows
     * the end tip.
     */
    private boolean loadFinished=false;//底部状态

    public void setLoadFinished(boolean isFinished){
        this.loadFinished=isFinished;
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bottom_pro)
        public Material1ProgressBar mBottomPro;
        @BindView(R.id.bottom_tips)
        public TextView mBottomTips;
        @BindView(R.id.bottom_layout)
        public LinearLayout mBottomLayout;

        public BottomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        public void updateFooter(){
            // Once loading is finished the spinner is hidden and the end tip shown, but an empty
            // list hides the tip as well, which leaves a blank footer.
            if(loadFinished){
                mBottomPro.setVisibility(View.GONE);
                mBottomTips.setText(ResourceUtil.getString2(R.string.gamedetail_game_detail_btm));
                if(dataList.isEmpty()){
                    mBottomTips.setVisibility(View.GONE);
                }else {
                    mBottomTips.setVisibility(View.VISIBLE);
                }
            }else{
                mBottomPro.setVisibility(View.VISIBLE);
                mBottomTips.setVisibility(View.VISIBLE);
                mBottomTips.setText(ResourceUtil.getString2(R.string.loading));
            }
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_rank_icon)
        ImageView mIvRankIcon;
        @BindView(R.id.tv_rank_number)
        TextView mTvRankNumber;
        @BindView(R.id.iv_user_head)
        CircleImageView mIvUserHead;
        @BindView(R.id.iv_user_head_second)
        CircleImageView mIvUserHeadSecond;
        @BindView(R.id.iv_user_head_third)
        CircleImageView mIvUserHeadThird;
        @BindView(R.id.iv_user_head_avatar)
        ImageView mIvUserAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_send_flower)
        TextView mTvSendFlower;
        @BindView(R.id.tv_flower_number)
        TextView mTvFlowerNumber;
        @BindView(R.id.rank_flower_layout)
        RelativeLayout mRankFlowerLayout;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,itemView);
        }

        public void bindItem(final int position){
            final FlowerRankBean bean=dataList.get(position);
            // The first three positions get a medal icon, a rank background image and a 2dp border
            // instead of a rank number. Positions are list indexes, so position 0 is first place.
            if(position<=2){
                mIvRankIcon.setVisibility(View.VISIBLE);
                mIvUserAvatar.setVisibility(View.VISIBLE);
                mIvUserHead.setBorderWidth(CommonUtils.dpToPx(itemView.getContext(),2.0F));
                mIvRankIcon.setImageResource(getRankIcon(position));

                if (position==0){
                    mIvUserHead.setVisibility(View.VISIBLE);
                    mIvUserHeadSecond.setVisibility(View.GONE);
                    mIvUserHeadThird.setVisibility(View.GONE);
                }else if(position==1){
                    mIvUserHeadSecond.setVisibility(View.VISIBLE);
                    mIvUserHeadThird.setVisibility(View.GONE);
                    ImageLoad.getInstance().loadImage(itemView.getContext(), ImageLoad.USER_HEAD_COVER,bean.imgUrl,mIvUserHeadSecond,true);
                }else if(position==2){
                    mIvUserHeadSecond.setVisibility(View.GONE);
                    mIvUserHeadThird.setVisibility(View.VISIBLE);
                    ImageLoad.getInstance().loadImage(itemView.getContext(), ImageLoad.USER_HEAD_COVER,bean.imgUrl,mIvUserHeadThird,true);
                }
                mIvUserAvatar.setImageResource(getRankBackground(position));
                mTvRankNumber.setVisibility(View.GONE);
            }else {
                // Each branch sets visibility and border explicitly because holders are recycled.
                // Without this, a row reused from a top-three position would keep its medal and
                // border.
                mIvUserHead.setBorderWidth(0);
                mIvRankIcon.setVisibility(View.GONE);
                mIvUserAvatar.setVisibility(View.GONE);
                mTvRankNumber.setVisibility(View.VISIBLE);
                mIvUserHeadSecond.setVisibility(View.GONE);
                mIvUserHeadThird.setVisibility(View.GONE);
                // A positive number from the bean is shown as the rank. Otherwise the rank is
                // position plus one, so index 4 with number 0 displays 5.
                if(bean.number>0){//本身就带不带位次，有就显示没有就顺序排名
                    String number = StringUtils.formatCount(bean.number);
                    mTvRankNumber.setText(number);
                }else {
                    mTvRankNumber.setText(StringUtils.formatCount(position + 1));
                }
            }
            // 自己
            if (bean.uid.equals(MyApplication.userData.login.uid)){
                mRankFlowerLayout.setBackgroundResource(R.drawable.xml_myvisitor_flower_background);
            }else {
                mRankFlowerLayout.setBackgroundResource(R.drawable.xml_myvisitor_flower_background_ff);
            }

            mTvName.setText(bean.userName);
            // rankType 0 and 1 show the flowers label and 3 shows the help label. Any other type
            // leaves the text as an earlier bind or the layout set it.
            if(rankType==0||rankType==1){
                mTvSendFlower.setText(ResourceUtil.getString2(R.string.send_flowers));
            }else if(rankType==3){
                mTvSendFlower.setText(ResourceUtil.getString2(R.string.send_help));
            }
            // The avatar is loaded into the main head view for every row, in addition to the
            // second or third head view that is loaded above for positions 1 and 2.
            ImageLoad.getInstance().loadImage(itemView.getContext(),ImageLoad.USER_HEAD_COVER,bean.imgUrl,mIvUserHead,true);
            mTvFlowerNumber.setText(StringUtils.formatCount(bean.flower));
            // The listener captures this bind's bean and position, and each rebind replaces it, so
            // a click acts on the row last bound to this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openUserProfile(itemView.getContext(),bean.uid,bean.userName);
                    // The analytics properties tag the click with the clicked user's uid, the row
                    // index and the adapter's profileName before the click is tracked.
                    HashMap<String, String> viewProps = SensorsTracker.getClickProperties();
                    viewProps.put("$element_content", bean.uid);
                    viewProps.put("$element_position", String.valueOf(position));
                    viewProps.put("profile_name", profileName);
                    SensorsTracker.setViewPropsMap(v, viewProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 打开个人信息
     */
    private void openUserProfile(Context context,String uid,String name){
        // Opens the profile screen and passes the viewed user's uid and name as extras under the
        // keys uid and userName.
        Intent intent=new Intent(context,FriendlyActivity.class);
        intent.putExtra("uid", uid);//被查看用户ID
        intent.putExtra("userName",name);
        context.startActivity(intent);
    }

    /**
     * 获取排名图标
     */
    private int getRankIcon(int position){
        // Any position other than 0 or 1 maps to the third-place icon; bindItem only calls this
        // for positions 0 to 2.
        if(position==0){
            return R.mipmap.rank_first;
        }else if(position==1){
            return R.mipmap.rank_secend;
        }else{
            return R.mipmap.rank_third;
        }
    }

    /**
     * 获取排名边框颜色
     */
    private int getRankBorderColor(int position){
        if(position==0){
            return R.color.border_color_FFD93A;
        }else if(position==1){
            return R.color.border_color_E6E2E1;
        }else{
            return R.color.border_color_D68E51;
        }
    }

    /**
     * 获取排名背景
     */
    private int getRankBackground(int position){
        // Uses the same mapping as getRankIcon: 0 is first, 1 is second and every other position
        // is third.
        if(position==0){
            return R.mipmap.rank_first_bg;
        }else if(position==1){
            return R.mipmap.rank_secend_bg;
        }else{
            return R.mipmap.rank_third_bg;
        }
    }

    /**
     * item 点击事件
     */
    public interface RankFlowerListener{
        void onItemClick(View itemView,int position);

        void onUserClick(String userId,String userName);
    }
}

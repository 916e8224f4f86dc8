/*
 * Displays a horizontal list of author reservation games. setItems replaces the list and refreshes
 * it, and each AuthorItemHolder fills its ButterKnife-bound views from the RecommendGame at its
 * position. Taps on a card or on its reservation button are passed by position to an optional
 * OnAuthorClickListener. The mode given to the constructor decides whether a tag image may replace
 * the normal title. Every row uses one layout, so viewType is ignored.
 */
package main.opalyer.cmscontrol.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.newchannelhall.bean.RecommendData2;

/**
 * 首页组件：横向滑动作者预约列表适配器
 *
 */

public class AuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts empty, so getItemCount returns 0 before setItems is called. setItems keeps the
     * caller's list object itself rather than a copy.
     */
    private List<RecommendData2.RecommendGame> items = new ArrayList<>();

    /**
     * Compared with "1" in bindItem; it must not be null, because equals is called on it.
     */
    private String mode;

    /**
     * Optional. Clicks are still passed to tracking when no listener is set.
     */
    public OnAuthorClickListener listener;

    public AuthorAdapter(String mode) {
        this.mode=mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_author_reserve_item, parent, false);
        return new AuthorItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only AuthorItemHolder rows are filled; any other holder is left untouched.
        if (holder instanceof AuthorItemHolder) {
            AuthorItemHolder vh = (AuthorItemHolder) holder;
            vh.bindItem(position);
        }
    }

    public List<RecommendData2.RecommendGame> getItems() {
        return items;
    }

    /**
     * The list must not be null, because getItemCount and bindItem call methods on it.
     */
    public void setItems(List<RecommendData2.RecommendGame> list){
        this.items=list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AuthorItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_author_reserve_back)
        public RelativeLayout rlBack;//背景
        @BindView(R.id.img_author_reserve)
        public ImageView imgBack;//背景图片
        @BindView(R.id.txt_author_reserve_time)
        public TextView txtTitle;//时间
        @BindView(R.id.txt_author_reserve_count)
        public TextView txtCount;//预约人数
        @BindView(R.id.txt_author_reserve_game_name)
        public TextView txtGname;//游戏名
        @BindView(R.id.txt_author_reserve_game_author_name)
        public TextView txtAname;//作者名
        @BindView(R.id.img_author_reserve_ischeck)
        public ImageView imgIsCheck;//预约图标
        @BindView(R.id.txt_author_reserve_ischeck)
        public TextView txtIsCheck;//预约文案
        @BindView(R.id.ll_author_reserve_ischeck)
        public LinearLayout llIsCheck;//预约背景

        @BindView(R.id.nomol_title_ll)
        public LinearLayout llNormol;//普通标题

        @BindView(R.id.sign_author_img)
        public ImageView imgSign;//标志图片

        @BindView(R.id.sign_author_txt)
        public TextView txtSign;//标志文字


        public AuthorItemHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; this must happen before bindItem uses any
            // of them.
            ButterKnife.bind(this, itemView);
        }


        /**
         * A position outside the list hides the row, shrinks its layout params to 0x0 and returns
         * before any data is read.
         */
        public void bindItem(final int position) {
            if (position < 0 || position >= items.size()) {
                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) itemView.getLayoutParams();
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
                int w = -1;
                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) itemView.getLayoutParams();
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                params.width = w;
                itemView.setAlpha(1);

                float totalMarge = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 2;
                int screenWidth = ScreenUtil.getScreenWidth(itemView.getContext());
                // Card width is half of what is left after two outer margins and one gap. If the
                // 10dp dimension is 30px on a 1080px screen, (1080 - 60 - 30) / 2 = 495px.
                int wid = (screenWidth - (int) totalMarge - (int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp)) / 2;

                LinearLayout.LayoutParams llparams =
                        new LinearLayout.LayoutParams(wid,LinearLayout.LayoutParams.WRAP_CONTENT);

                // The first card gets zero margins and the last gets a 14dp right margin. Cards in
                // between keep the LinearLayout defaults.
                if (position == 0) {
                    llparams.setMargins(0, 0, 0, 0);
                } else if (position == items.size() - 1) {
                    llparams.setMargins(0, 0, CommonUtils.dpToPx(itemView.getContext(), 14.0F), 0);
                }
                // These new params replace the RecyclerView params adjusted above.
                itemView.setLayoutParams(llparams);
            }
            RecommendData2.RecommendGame data = items.get(position);


            // In mode "1", a non-empty tag picture hides the normal title and is loaded into
            // imgSign. Otherwise, and in every other mode, the title is shown and imgSign is
            // hidden. Each branch sets both visibilities because holders are reused.
            if (mode.equals("1")){//这是个字段好像是控制显示模式
                if (!TextUtils.isEmpty(data.getTagPic())){
                    llNormol.setVisibility(View.GONE);
                    imgSign.setVisibility(View.VISIBLE);
                    ImageLoad.getInstance().loadImage(itemView.getContext(), 1,
                            data.getTagPic(), imgSign, true);
                }else {
                    llNormol.setVisibility(View.VISIBLE);
                    imgSign.setVisibility(View.GONE);
                }
            }else {
                llNormol.setVisibility(View.VISIBLE);
                imgSign.setVisibility(View.GONE);
            }


            txtTitle.setText(data.getPubDate());
            txtAname.setText(data.getAuthorUname());
            txtGname.setText(data.getGname());
            // Shows the reservation count followed by a localized suffix string.
            txtCount.setText(data.getFvTimes() + ResourceUtil.getString2(R.string.author_reserve_count));
            // Reserved games show the booked icon, grey text and a grey background; others show
            // the add icon with orange text. Each branch sets all four views, so a reused holder
            // never keeps the other state.
            if (data.isFavGame()) {
                imgIsCheck.setImageResource(R.mipmap.author_reserve_booked);
                txtIsCheck.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
                txtIsCheck.setText(ResourceUtil.getString2(R.string.author_reserve_booked));
                llIsCheck.setBackgroundResource(R.drawable.xml_f4f5f8_circle_4dp);
            } else {
                imgIsCheck.setImageResource(R.mipmap.author_reserve_add);
                txtIsCheck.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                txtIsCheck.setText(ResourceUtil.getString2(R.string.author_reserve_add));
                llIsCheck.setBackgroundResource(R.drawable.xml_circle_fff5ef_4dp);
            }

            //根据时间改变颜色
            if (data.isSameDay()){
                // A publish date on the same day is highlighted in orange; any other date is grey.
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
            }else {
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
            }

            //点击监听
            rlBack.setOnClickListener(new View.OnClickListener() {
                // Each bind installs new listeners that capture this bind's position, replacing
                // the listeners from earlier binds on the reused holder.
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                    // Click tracking runs whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            llIsCheck.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The reservation button reports onCheckClick, which is separate from the
                        // card's onItemClick but uses the same position.
                        listener.onCheckClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //图片
            ImageLoad.getInstance().loadImage(itemView.getContext(), 1,
                    data.getPosterImg(), imgBack, true);
            // txtSign shows the publish date, the same text as txtTitle.
            txtSign.setText(data.getPubDate());

        }

    }


    /**
     * Can be set before or after setItems, because the click handlers read this field only when a
     * click happens.
     */
    public void setListener(OnAuthorClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the position captured at bind time.
     */
    public interface OnAuthorClickListener {
        void onItemClick(int postion);

        void onCheckClick(int postion);
    }
}

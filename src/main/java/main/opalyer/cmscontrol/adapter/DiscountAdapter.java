/*
 * Shows discounted games as RecyclerView rows. setItems replaces the list and redraws every row.
 * It also passes that same list to the owning OgRcyclerView to start its discount countdown, so
 * the adapter and the view share one list. onBindViewHolder hands the work to
 * DiscountViewHolder.bindItem. bindItem reads the item at its position from the outer adapter's
 * items, sizes the row, fills the cover, name, prices, time or stock line and corner badge, and
 * sends clicks to CmsActionHandler.
 */
package main.opalyer.cmscontrol.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import main.opalyer.business.detailspager.detailnewinfo.DetailNewInfoUtils;
import main.opalyer.cmscontrol.CmsActionHandler;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.cmscontrol.cms.GameListResponse;
import main.opalyer.cmscontrol.control.OgRcyclerView;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

public class DiscountAdapter extends RecyclerView.Adapter {

    /**
     * The list starts empty, so getItemCount returns 0 before setItems runs. setItems then stores
     * the caller's list reference itself.
     */
    private List<GameListResponse.GameItem> items = new ArrayList();
    /**
     * This may be null; setItems then skips starting the countdown.
     */
    private OgRcyclerView recyclerView;

    public DiscountAdapter(OgRcyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false so that RecyclerView can add it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_channel_discount_item, parent, false);
        return new DiscountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates DiscountViewHolder, so this check holds for every
        // holder this adapter makes.
        if (holder instanceof DiscountViewHolder) {
            ((DiscountViewHolder) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setItems(List<GameListResponse.GameItem> newItems) {
        items = newItems;
        notifyDataSetChanged();
        // The countdown receives the same list instance that the rows read after
        // notifyDataSetChanged.
        if (recyclerView != null) {
            recyclerView.startDiscountCountdown(items);
        }
    }

    /**
     * 获取角标图片资源：精优先，其次完结，都没有时返回 0
     */
    private int getSignIconRes(GameListResponse.GameItem item) {
        // editorLove is checked before completeFlag, so an item with both flags set gets rank_rec.
        // bindItem treats the 0 result as "hide the badge view".
        if (item == null) return 0;
        if (item.getEditorLove() == 1) {
            return R.mipmap.rank_rec; // 精
        }
        if (item.getCompleteFlag() == 1) {
            return R.mipmap.rank_fin; // 完结
        }
        return 0;
    }

    /**
     * This is an inner, non-static class, so bindItem can read the adapter's current items and
     * call getItemCount.
     */
    public class DiscountViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.channle_discount_signin_item_gameimg)
        ImageView gameImg;
        @BindView(R.id.channle_discount_discount_flower_txt)
        TextView gameFlowerTxt;
        @BindView(R.id.channle_discount_flower_txt)
        TextView gameFlowerUsedTxt;
        @BindView(R.id.channle_discoun_item_gameimg_sign)
        ImageView gameSignImg;
        @BindView(R.id.channle_discount_signin_item_gametimeinfo_txt)
        public TextView gameTimeInfoTxt;
        @BindView(R.id.channle_discount_signin_item_gametime_txt)
        TextView gameTimeTxtBack;
        @BindView(R.id.channle_discount_word_txt)
        TextView gameWordTxt;
        @BindView(R.id.channle_discount_gname_txt)
        TextView gameNameTxt;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinder; they stay null until
            // this call.
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {

            // Skips a position that no longer exists, for example after setItems replaced the list
            // with a shorter one.
            if (position < 0 || position >= items.size()) return;

            final GameListResponse.GameItem item = items.get(position);
            int screenWidth = ScreenUtil.getScreenWidth(itemView.getContext());

            // Row width is screen width minus 136 dp and height wraps the content. For example, on
            // a 1080 px screen where 136 dp converts to 408 px, the row is 672 px wide.
            int margin = CommonUtils.dpToPx(itemView.getContext(), 136);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(screenWidth - margin, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Only the last row gets a 14 dp right margin; every other row gets zero margins.
            if (position == DiscountAdapter.this.getItemCount() - 1) {
                params.setMargins(0, 0, CommonUtils.dpToPx(itemView.getContext(), 14), 0);
                itemView.setLayoutParams(params);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            itemView.setLayoutParams(params);

            // word 图标
            if (!TextUtils.isEmpty(item.getWordText())) {
                // The word text is drawn in the icon font when CmsValueParser can load it.
                // Otherwise the view keeps whatever typeface it already had.
                Typeface typeface = CmsValueParser.getTypeface("iconfont.ttf");
                if (typeface != null) {
                    gameWordTxt.setTypeface(typeface);
                }
                gameWordTxt.setText(CmsValueParser.replacePlaceholders(item.getWordText()));
            } else {
                // The text is cleared so that a recycled row does not keep the previous item's
                // word text.
                gameWordTxt.setText("");
            }

            // 封面
            ImageLoad.getInstance().loadImage(itemView.getContext(), 1, item.getIconUrl(),
                    gameImg, true);
            gameNameTxt.setText(item.getName());
            gameFlowerTxt.setText(item.getFlowerUnlockText());
            // The strike-through is added to the paint's flags, so anti-aliasing stays on.
            gameFlowerTxt.getPaint().setFlags(gameFlowerTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            gameFlowerUsedTxt.setText(item.getDiscountFlowerText());

            // 时长/份数：折扣类型为 2 时优先显示剩余时间，其次显示剩余份数
            gameTimeInfoTxt.setVisibility(View.VISIBLE);
            // Remaining time wins over remaining count, and only discountType 2 shows the line.
            // With type 2, endTime 3600 and surplusNum 5, only the time line appears. With type 2,
            // endTime 0 and surplusNum 5, the line reads the discount_count string, a space and 5.
            // Any other type hides the line.
            if (item.getEndTime() != 0 && item.getDiscountType() == 2) {
                gameTimeInfoTxt.setVisibility(View.VISIBLE);
                String countdownText = DetailNewInfoUtils.formatCountdown(item.getEndTime());
                if (TextUtils.isEmpty(countdownText)) {
                    // 无法格式化时直接显示秒数
                    gameTimeInfoTxt.setText(ResourceUtil.getString2(R.string.discount_time) + " " + item.getEndTime() + "S");
                } else {
                    gameTimeInfoTxt.setText(ResourceUtil.getString2(R.string.discount_time) + " " + countdownText);
                }
            } else if (item.getSurplusNum() != 0 && item.getDiscountType() == 2) {
                gameTimeInfoTxt.setVisibility(View.VISIBLE);
                gameTimeInfoTxt.setText(ResourceUtil.getString2(R.string.discount_count) + " " + item.getSurplusNum());
            } else {
                gameTimeInfoTxt.setVisibility(View.GONE);
            }

            // 角标（优先级：精 > 完结）
            int badgeRes = getSignIconRes(item);
            // Visibility is set on both branches so that a recycled row never keeps a badge from
            // an earlier item.
            if (badgeRes != 0) {
                gameSignImg.setVisibility(View.VISIBLE);
                gameSignImg.setImageResource(badgeRes);
            } else {
                gameSignImg.setVisibility(View.GONE);
            }
            // 折扣底标文字
            gameTimeTxtBack.setText(item.getDiscountName());

            // A new listener is set on each bind and captures this row's item, so a click acts on
            // the item bound last. The same fixed label is passed twice to handleAction.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CmsActionHandler.handleAction(item.getOnClick(), v.getContext(), "折扣作品",
                            v, "折扣作品");
                    // The click is reported to Sensors Data after the CMS action has been handled.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}

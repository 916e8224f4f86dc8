/*
 * Shows a ranked list of games in a RecyclerView, with one row per GameRankItem and a trailing
 * footer row that shows loading state and asks for more data. The constructor turns the rank type,
 * hot flag and condition into a sortType. Together with rankType, sortType picks the icon and the
 * value each row shows. onBindViewHolder fills in the medal or numeric rank, cover, status label,
 * up to three tag icons from getTagIcons, author, favourite mark and counts. Callers fill the list
 * with setItems or addItems and then notify the adapter themselves. Row clicks, favourite-area
 * clicks and the footer's load request reach the caller through ItemClickListener, and row clicks
 * also attach analytics properties.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.ImageView16b9;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.GameRankItem;

public class ChannelRankNormolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onItemClick and onSignClick both receive the bound item's gameName and gameIndex. onLoadMore
     * is called while the footer is bound and noMore is false.
     */
    public static interface ItemClickListener {
        void onItemClick(String name, String id);

        void onSignClick(String name, String id);

        void onLoadMore();
    }

    private ItemClickListener listener;

    /**
     * The ordinals serve as the RecyclerView view-type ints: NORMAL_TYPE is 0 and PROGRESS_TYPE is
     * 1. getItemViewType and onCreateViewHolder both go through ordinal(), so the two stay
     * consistent.
     */
    public static enum RankViewType {
        NORMAL_TYPE, PROGRESS_TYPE
    }

    /**
     * Created empty in the constructor, and only ever replaced with a new list, so it is not null
     * after construction.
     */
    private List<GameRankItem> items;
    /**
     * Picks the hot-value icon and the field shown in rankHotProTv. The constructor derives it,
     * and setSortAndCondition can overwrite it later.
     */
    private int sortType;
    private boolean hot;
    private String condition;
    /**
     * Tag icon size in pixels, worked out once in the constructor from the screen width.
     */
    private int tagWidth;
    private int tagHeight;
    private int rankType;
    /**
     * When true, the footer shows the no-more text and no longer asks the listener for data.
     */
    private boolean noMore;
    /**
     * Sent as the click_value analytics property whenever a row is clicked.
     */
    private String clickValue;

    /**
     * If rankType is 1 and hot is false, condition.isEmpty() is called, so condition must not be
     * null in that case.
     */
    public ChannelRankNormolAdapter(int rankType, String condition, boolean hot) {
        this.rankType = rankType;
        this.condition = condition;
        this.hot = hot;
        items = new ArrayList<>();
        int[] tagSizes = computeTagSizes();
        tagWidth = tagSizes[0];
        tagHeight = tagSizes[1];
        //根据榜单类型确定展示的热度值类型
        switch (rankType) {
            // For rankType 1, hot wins first. Otherwise an empty condition gives 12 and a
            // non-empty one gives 1. For example, hot=false with condition "" gives 12.
            case 1:
                if (hot) {
                    sortType = 11;
                } else if (condition.isEmpty()) {
                    sortType = 12;
                } else {
                    sortType = 1;
                }
                break;
            // Rank types 6 and 7 give 2, 8 and 9 give 8, 10 gives 11, 11 and 16 give 13, and 17
            // gives 9. Any other rank type, such as 2 or 5, gives 11 when hot and 1 otherwise.
            case 6:
            case 7:
                sortType = 2;
                break;
            case 8:
            case 9:
                sortType = 8;
                break;
            case 10:
                sortType = 11;
                break;
            case 11:
            case 16:
                sortType = 13;
                break;
            case 17:
                sortType = 9;
                break;
            default:
                if (hot) {
                    sortType = 11;
                } else {
                    sortType = 1;
                }
        }
    }

    /**
     * Returns {width, height}. Example with a 1080 px screen: 1080*0.36*0.5625 = 218.7, truncated
     * to 218. Then 218*0.247 = 53.8, truncated to 53, and 53*1.888 = 100.06, truncated to 100,
     * giving {100, 53}.
     */
    private int[] computeTagSizes() {
        int screenW = ScreenUtil.getScreenWidth(MyApplication.AppContext);
        // 0.5625 is 9/16, so this is the height of a cover that is 36% of the screen width.
        int imgHeight = (int) (screenW * 0.36f * 0.5625f); //图片高宽比为16:9
        int tagHeight = (int) (imgHeight * 0.247);
        int tagWidth = (int) (tagHeight * 1.888f);
        return new int[]{tagWidth, tagHeight};
    }

    /**
     * A null list is ignored. Items are appended without calling any notify method, so the caller
     * has to notify the adapter for new rows to appear.
     */
    public void addItems(List<GameRankItem> items) {
        if (items == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    /**
     * Replaces the contents of the adapter's own list instead of keeping the argument list, so the
     * caller can reuse its list afterwards. Passing null leaves the list empty. This method does
     * not notify the adapter either.
     */
    public void setItems(List<GameRankItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than NORMAL_TYPE's ordinal inflates the loading footer.
        if (viewType == RankViewType.NORMAL_TYPE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_list_totalstation_common_item, parent, false);
            return new CommonViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
            return new LoadMoreViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommonViewHolder) {
            // getItemCount includes the footer slot, so this check only rejects out-of-range
            // positions. The slot at items.size() never reaches this branch, because its view type
            // creates a LoadMoreViewHolder.
            if(position<0||position>=getItemCount()){
                return;
            }
            final GameRankItem item = items.get(position);
            // getTagIcons may also set item.isUpdate to false on the item itself.
            List<Integer> resIds = getTagIcons(item, rankType);
            final Context context = holder.itemView.getContext();
            // The first three rows resize the rank icon to 20x23 dp for the medal and hide the
            // number text. Because holders are recycled, every branch that shows a number sets the
            // size back to 20x20 dp and shows the text again.
            if (position >= 0 && position < 3) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceUtil.dpToPx(20f, context), ResourceUtil.dpToPx(23f, context));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                CommonViewHolder vholder = (CommonViewHolder) holder;
                vholder.rankIv.setLayoutParams(params);
                vholder.rankTv.setVisibility(View.GONE);
            }
            // For rankType 5, a medal appears only when the row's position matches the server
            // rank. For example, position 0 with bookRanking 2 falls through to the numbered badge
            // showing "2".
            if (rankType == 5) {//排名取接口返回的值而不是position的值
                if (position == 0 && item.bookRanking == 1) {
                    ((CommonViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_first);
                } else if (position == 1 && item.bookRanking == 2) {
                    ((CommonViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_second);
                } else if (position == 2 && item.bookRanking == 3) {
                    ((CommonViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_third);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceUtil.dpToPx(20f, context), ResourceUtil.dpToPx(20f, context));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    CommonViewHolder vholder = (CommonViewHolder) holder;
                    vholder.rankIv.setLayoutParams(params);
                    vholder.rankTv.setVisibility(View.GONE);
                    // The later setVisibility call wins, so the rank number is shown on top of the
                    // rank_no_bg badge.
                    vholder.rankTv.setVisibility(View.VISIBLE);
                    vholder.rankIv.setImageResource(R.drawable.rank_no_bg);
                    // Three-digit ranks use 8 sp text so they fit in the 20 dp badge. For example,
                    // a bookRanking of 100 shows "100" at size 8, and 99 shows at size 12.
                    if (item.bookRanking >= 100) {
                        vholder.rankTv.setTextSize(8);
                    } else {
                        vholder.rankTv.setTextSize(12);
                    }
                    vholder.rankTv.setText(String.valueOf(item.bookRanking));
                }
            } else {
                if (position == 0) {
                    ((CommonViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_first);
                } else if (position == 1) {
                    ((CommonViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_second);
                } else if (position == 2) {
                    ((CommonViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_third);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceUtil.dpToPx(20f, context), ResourceUtil.dpToPx(20f, context));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    CommonViewHolder vholder = (CommonViewHolder) holder;
                    vholder.rankIv.setLayoutParams(params);
                    vholder.rankTv.setVisibility(View.GONE);
                    vholder.rankTv.setVisibility(View.VISIBLE);
                    vholder.rankIv.setImageResource(R.drawable.rank_no_bg);
                    // The displayed rank is one-based. Position 99 shows "100" in the smaller text
                    // size.
                    int nowPosition = position + 1;
                    if (nowPosition >= 100) {
                        vholder.rankTv.setTextSize(8);
                    } else {
                        vholder.rankTv.setTextSize(12);
                    }
                    vholder.rankTv.setText(String.valueOf(nowPosition));
                }
            }
            ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, item.realThumb, ((CommonViewHolder) holder).rankCommomIv, false);
            // An empty or null label hides the tag text view, and any other label shows it with
            // that text.
            String statusLabel = item.getStatusLabel();
            if (TextUtils.isEmpty(statusLabel)) {
                ((CommonViewHolder) holder).rankCommomTagTv.setVisibility(View.GONE);
            } else {
                ((CommonViewHolder) holder).rankCommomTagTv.setVisibility(View.VISIBLE);
                ((CommonViewHolder) holder).rankCommomTagTv.setText(statusLabel);
            }
            // One LayoutParams instance is shared by all three tag icons. Its top margin is a
            // quarter of the tag height, for example 53 * 0.25 = 13 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tagWidth, tagHeight);
            lp.setMargins(0, (int) (tagHeight * 0.25f), 0, 0);
            ((CommonViewHolder) holder).rankTag1Iv.setLayoutParams(lp);
            ((CommonViewHolder) holder).rankTag2Iv.setLayoutParams(lp);
            ((CommonViewHolder) holder).rankTag3Iv.setLayoutParams(lp);
            // getTagIcons never returns more than three ids, so these four branches cover every
            // case it can produce.
            if (resIds.isEmpty()) {
                ((CommonViewHolder) holder).rankTag1Iv.setVisibility(View.GONE);
                ((CommonViewHolder) holder).rankTag2Iv.setVisibility(View.GONE);
                ((CommonViewHolder) holder).rankTag3Iv.setVisibility(View.GONE);
            } else if (resIds.size() == 1) {
                ((CommonViewHolder) holder).rankTag1Iv.setVisibility(View.VISIBLE);
                ((CommonViewHolder) holder).rankTag2Iv.setVisibility(View.GONE);
                ((CommonViewHolder) holder).rankTag3Iv.setVisibility(View.GONE);
                ((CommonViewHolder) holder).rankTag1Iv.setImageResource(resIds.get(0));
            } else if (resIds.size() == 2) {
                ((CommonViewHolder) holder).rankTag1Iv.setVisibility(View.VISIBLE);
                ((CommonViewHolder) holder).rankTag2Iv.setVisibility(View.VISIBLE);
                ((CommonViewHolder) holder).rankTag3Iv.setVisibility(View.GONE);
                ((CommonViewHolder) holder).rankTag1Iv.setImageResource(resIds.get(0));
                ((CommonViewHolder) holder).rankTag2Iv.setImageResource(resIds.get(1));
            } else if (resIds.size() == 3) {
                ((CommonViewHolder) holder).rankTag1Iv.setVisibility(View.VISIBLE);
                ((CommonViewHolder) holder).rankTag2Iv.setVisibility(View.VISIBLE);
                ((CommonViewHolder) holder).rankTag3Iv.setVisibility(View.VISIBLE);
                ((CommonViewHolder) holder).rankTag1Iv.setImageResource(resIds.get(0));
                ((CommonViewHolder) holder).rankTag2Iv.setImageResource(resIds.get(1));
                ((CommonViewHolder) holder).rankTag3Iv.setImageResource(resIds.get(2));
            }
            (( CommonViewHolder) holder).rankProGamenameTv.setText(item.gameName);
            // Places the author below the game name. Rank type 5 uses tighter margins (2 dp top, 6
            // dp bottom) than the other types (4 dp top, 10 dp bottom).
            if (rankType == 5) {
                RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nameParams.setMargins(0, ResourceUtil.dpToPx(2f,context), 0, ResourceUtil.dpToPx(6f,context));
                nameParams.addRule(RelativeLayout.BELOW, R.id.rank_pro_gamename_tv);
                ((CommonViewHolder) holder).rankAuthorTv.setLayoutParams(nameParams);
            } else {
                RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nameParams.setMargins(0,ResourceUtil.dpToPx(4f,context), 0, ResourceUtil.dpToPx(10f,context));
                nameParams.addRule(RelativeLayout.BELOW, R.id.rank_pro_gamename_tv);
                ((CommonViewHolder) holder).rankAuthorTv.setLayoutParams(nameParams);

            }
            ((CommonViewHolder) holder).rankAuthorTv.setText(item.userName);
            // The collect icon is tinted orange when the logged-in user's favourite list contains
            // item.gameIndex, and grey otherwise.
            Drawable dra = ResourceUtil.getDrawable2(R.mipmap.ic_mine_collect);

            Drawable endSign = null;
            if (MyApplication.userData.login.isFavListCotains(item.gameIndex)) {
                endSign = ResourceUtil.tintDrawable(dra, ColorStateList.valueOf(ResourceUtil.getColor2(R.color.color_orange_F66F0C)));
            } else {
                endSign = ResourceUtil.tintDrawable(dra, ColorStateList.valueOf(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9)));
            }
            ((CommonViewHolder) holder).rankColSignIv.setImageDrawable(endSign);

            // Rank type 5 shows the best ranking in rankNoTv and the number of weeks on the list
            // in rankHotProTv, in place of a hot value.
            if (rankType == 5) {
                Drawable wordSum = context.getResources().getDrawable(R.mipmap.newhall_word);
                wordSum.setBounds(0, 0, ResourceUtil.dpToPx(12f, context), ResourceUtil.dpToPx(12f, context));
                ((CommonViewHolder) holder).rankWordProTv.setCompoundDrawables(wordSum, null, null, null);
                ((CommonViewHolder) holder).rankNoTv.setVisibility(View.VISIBLE);
                ((CommonViewHolder) holder).rankNoTv.setText(ResourceUtil.getString2(R.string.best_ranking) + " " + ResourceUtil.getString2(R.string.No_) + " " + item.bestRanking + " " + ResourceUtil.getString2(R.string.ming));
                ((CommonViewHolder) holder).rankHotProTv.setText(ResourceUtil.getString2(R.string.last_bang) + " " + item.listWeek + " " + ResourceUtil.getString2(R.string.week));
                // The word count is written on every bind.
                ((CommonViewHolder) holder).rankWordProTv.setText(" " + ResourceUtil.formatCountRounded(item.releaseWordSum));
            } else {
                ((CommonViewHolder) holder).rankNoTv.setVisibility(View.GONE);
                // Picks the hot icon from sortType. Values 6 and 7 are never produced by the
                // constructor and only come from setSortAndCondition. A value with no branch, such
                // as 3, leaves hotIco null, so no icon is drawn.
                Drawable hotIco = null;
                if (sortType == 1) {
                    hotIco = context.getResources().getDrawable(R.mipmap.rank_list_flower);
                } else if (sortType == 2) {
                    hotIco = context.getResources().getDrawable(R.mipmap.rank_list_popular);
                } else if (sortType == 6) {
                    hotIco = context.getResources().getDrawable(R.mipmap.share_count);
                } else if (sortType == 7) {
                    hotIco = context.getResources().getDrawable(R.mipmap.rank_list_comment);
                } else if (sortType == 8) {
                    hotIco = context.getResources().getDrawable(R.mipmap.rank_list_praise);
                } else if (sortType == 13) {
                    hotIco = context.getResources().getDrawable(R.mipmap.home_self_forfriend);
                } else if (sortType == 9) {
                    hotIco = context.getResources().getDrawable(R.mipmap.newhall_word_up);
                } else if (sortType == 11) {
                    hotIco = context.getResources().getDrawable(R.mipmap.hot_icon);
                } else if (sortType == 12) {
                    hotIco = context.getResources().getDrawable(R.mipmap.orange_power_icon);
                }
                if (null != hotIco) {
                    // setCompoundDrawables draws the drawable at its own bounds, so the icon needs
                    // its 12 dp bounds set before it is attached.
                    hotIco.setBounds(0, 0, ResourceUtil.dpToPx(12f, context), ResourceUtil.dpToPx(12f, context));
                }
                // The value text depends first on rankType and then on sortType. When the chosen
                // field is null or empty, the text stays empty on this bind.
                ((CommonViewHolder) holder).rankHotProTv.setText("");
                // Unlike rankType 2, rankType 1 also handles sortType 12 by showing orangePower.
                // Love and orange-power values are set without the leading space that the other
                // values get.
                if (rankType == 1) {
                    if (sortType == 1) {
                        if (item.flower != null) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceUtil.formatCount(item.flower));
                        }
                    } else if (sortType == 2) {
                        if (item.rankFormattedValue != null) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(" " + (item.rankFormattedValue));
                        }
                    } else if (sortType == 6) {
                        ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceUtil.formatCount(String.valueOf(item.rankShare)));
                    } else if (sortType == 11) {
                        if (!TextUtils.isEmpty(item.rankLoveValue)) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(item.rankLoveValue);
                        }
                    } else if (sortType == 12) {
                        if (!TextUtils.isEmpty(item.orangePower)) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(item.orangePower);
                        }
                    }
                } else if (rankType == 2) {
                    if (sortType == 1) {
                        if (item.flower != null) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceUtil.formatCount(item.flower));
                        }
                    } else if (sortType == 2) {
                        if (item.rankFormattedValue != null) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(" " + (item.rankFormattedValue));
                        }
                    } else if (sortType == 6) {
                        ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceUtil.formatCount(String.valueOf(item.rankShare)));
                    } else if (sortType == 11) {
                        if (!TextUtils.isEmpty(item.rankLoveValue)) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(item.rankLoveValue);
                        }
                    }
                } else if (rankType == 6 || rankType == 7 || rankType == 8 || rankType == 9) {
                    if (sortType == 2) {
                        if (item.rankFormattedValue != null) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(MessageFormat.format(" {0}", (item.rankFormattedValue)));
                        }
                    } else if (sortType == 7) {
                        if (item.rankComment != null) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(MessageFormat.format(" {0}", ResourceUtil.formatCount(String.valueOf(item.rankComment))));
                        }
                    } else if (sortType == 8) {
                        if (item.rankLike != null) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(MessageFormat.format(" {0}", ResourceUtil.formatCount(String.valueOf(item.rankLike))));
                        }
                    }
                } else if (rankType == 16) {
                    if (sortType == 1) {
                        if (item.flower != null) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceUtil.formatCount(item.flower));
                        }
                    } else if (sortType == 13) {
                        if (!TextUtils.isEmpty(item.releaseDate)) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(" " + item.releaseDate);
                        }
                    }
                } else if (rankType == 17) {
                    if (item.upWordNum != null) {
                        ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceUtil.formatCount(item.upWordNum));
                    }
                } else if (rankType == 10) {
                    if (sortType == 6) {
                        ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceUtil.formatCount(String.valueOf(item.rankShare)));
                    } else if (sortType == 11) {
                        if (!TextUtils.isEmpty(item.rankLoveValue)) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(item.rankLoveValue);
                        }
                    }
                } else if (rankType == 11) {
                    if (!TextUtils.isEmpty(item.releaseDate)) {
                        ((CommonViewHolder) holder).rankHotProTv.setText(" " + item.releaseDate);
                    }
                }

                ((CommonViewHolder) holder).rankHotProTv.setCompoundDrawables(hotIco, null, null, null);
                // In both layouts the word-count icon is 12 dp and is followed by the rounded
                // total word count.
                Drawable wordSum = context.getResources().getDrawable(R.mipmap.newhall_word);
                wordSum.setBounds(0, 0, ResourceUtil.dpToPx(12f, context), ResourceUtil.dpToPx(12f, context));
                ((CommonViewHolder) holder).rankWordProTv.setCompoundDrawables(wordSum, null, null, null);
                ((CommonViewHolder) holder).rankWordProTv.setText(" " + ResourceUtil.formatCountRounded(item.releaseWordSum));

            }
            ((CommonViewHolder) holder).rankColSignLL.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSignClick(item.gameName, item.gameIndex);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            ((CommonViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item.gameName, item.gameIndex);
                        // The analytics properties are attached only when a listener is set.
                        // $element_position is the position this row had when it was last bound,
                        // and click_key is always the literal "condition".
                        HashMap<String,String> viewProp = SensorsTracker.getClickProperties();
                        viewProp.put("$element_content",item.gameIndex);
                        viewProp.put("$element_position",String.valueOf(position));
                        viewProp.put("click_key", "condition");
                        viewProp.put("click_value", clickValue);
                        SensorsTracker.setViewPropsMap(v,viewProp);


                    }
                    // trackViewOnClick runs on every click, whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof LoadMoreViewHolder) {
            // With noMore set, the footer hides the spinner and shows the no-more text. Otherwise
            // each bind of the footer calls onLoadMore, so the footer scrolling back into view can
            // request data again before an earlier load has finished.
            if (noMore) {
                ((LoadMoreViewHolder) holder).loadingProgress.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).loadingText.setText(R.string.no_more_load);
            } else {
                ((LoadMoreViewHolder) holder).loadingProgress.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).loadingText.setText(R.string.loading_text);
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is always one more slot than there are items, for the footer. An empty list gives
        // a count of 1, so only the footer is bound, and it asks for data at once unless noMore is
        // set.
        return items == null ? 0 : (items.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot is the footer. With 20 items, positions 0 to 19 are rows and position
        // 20 is the footer.
        if (position == items.size()) {
            return RankViewType.PROGRESS_TYPE.ordinal();
        } else {
            return RankViewType.NORMAL_TYPE.ordinal();
        }
    }

    public boolean isNoMore() {
        return noMore;
    }

    /**
     * No notify call is made here, so the footer changes its text only the next time it is bound.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress)
        Material1ProgressBar loadingProgress;
        @BindView(R.id.loading_text)
        TextView loadingText;
        @BindView(R.id.loading_view)
        LinearLayout loadingView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onLoadMore() {

        }
    }

    /**
     * Compares String.valueOf(gameIndex) with each item's gameIndex string and redraws only the
     * first match. For example, 1234 matches "1234" but not "01234". If nothing matches, position
     * stays -1 and nothing is redrawn. Any exception is printed and swallowed.
     */
    public void refreshItem(int gameIndex) {
       int position=-1;
        try{

            for(int i=0;i<items.size();i++){
                if(String.valueOf(gameIndex).equals(items.get(i).gameIndex)){
                    position=i;
                    break;
                }
            }
            if(position>=0&&position<getItemCount()){
                this.notifyItemChanged(position);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The widget fields are filled in by ButterKnife.bind in the constructor, through the matching
     * ViewBinder, before the first onBindViewHolder reads them.
     */
    static class CommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_iv)
        ImageView rankIv;
        @BindView(R.id.rank_tv)
        TextView rankTv;
        @BindView(R.id.rank_commom_iv)
        ImageView16b9 rankCommomIv;
        @BindView(R.id.rank_commom_tag_tv)
        TextView rankCommomTagTv;
        @BindView(R.id.rank_tag_1_iv)
        ImageView rankTag1Iv;
        @BindView(R.id.rank_tag_2_iv)
        ImageView rankTag2Iv;
        @BindView(R.id.rank_tag_3_iv)
        ImageView rankTag3Iv;
        @BindView(R.id.rank_pro_gamename_tv)
        TextView rankProGamenameTv;
        @BindView(R.id.rank_col_sign_ll)
        LinearLayout rankColSignLL;
        @BindView(R.id.rank_author_tv)
        TextView rankAuthorTv;
        @BindView(R.id.rank_hot_pro_tv)
        TextView rankHotProTv;
        @BindView(R.id.rank_word_pro_tv)
        TextView rankWordProTv;
        @BindView(R.id.rank_no_tv)
        TextView rankNoTv;
        @BindView(R.id.rank_col_sign_iv)
        public ImageView rankColSignIv;

        public CommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Returns at most three drawable ids, in this order: finished, then recommended or classic,
     * then new or updated. Example with rankType 3 and every flag true: isUpdate is cleared, the
     * list becomes [fin, rec], and because count is 2 only "new" is added. With rankType 2, the
     * same item gives [rec, new, up].
     */
    public List<Integer> getTagIcons(GameRankItem item, int rankType) {
        int count = 0;
        // This writes to the item itself, so later binds of the same item also see isUpdate as
        // false.
        if (rankType != 2 && item.isComplete && item.isUpdate) {
            item.isUpdate = false;
        }

        List<Integer> resIds = new ArrayList<>();
        if (item.isComplete && rankType != 2) {
            resIds.add(R.mipmap.rank_fin);
            count++;
        }
        if (item.isFine) {
            resIds.add(R.mipmap.rank_rec);
            count++;
        } else if (item.isClassic) {
            resIds.add(R.mipmap.rank_clssic);
            count++;
        }
        // Here the finished tag is never added, so recommended or classic, new and updated make at
        // most three tags.
        if (rankType == 2) {//rankType为2时不展示完结标签
            if (item.isNew) {
                resIds.add(R.mipmap.rank_new);
            }
            if (item.isUpdate) {
                resIds.add(R.mipmap.rank_up);
            }
        } else {
            // Once two tags are present, only one of new or updated is added, and new takes
            // priority. This keeps the list at three tags.
            if (count >= 2) {
                if (item.isNew) {
                    resIds.add(R.mipmap.rank_new);
                } else if (item.isUpdate) {
                    resIds.add(R.mipmap.rank_up);
                }
            } else {
                if (item.isNew) {
                    resIds.add(R.mipmap.rank_new);
                }
                if (item.isUpdate) {
                    resIds.add(R.mipmap.rank_up);
                }
            }
        }
        return resIds;
    }

    private boolean hasCondition() {
        return !TextUtils.isEmpty(condition);
    }

    /**
     * sortType is not recomputed here. To change what the rows show, use setSortAndCondition and
     * rebind.
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Overrides the sortType derived in the constructor, including values such as 6 or 7 that the
     * constructor never produces. It takes effect on the next bind, since nothing is notified
     * here.
     */
    public void setSortAndCondition(int sortType, String condition) {
        this.sortType=sortType;
        this.condition = condition;
    }

    /**
     * Stored as-is and sent as click_value on row clicks. It is null until this method is called.
     */
    public void setClickValue(String clickValue) {
        this.clickValue = clickValue;
    }
}

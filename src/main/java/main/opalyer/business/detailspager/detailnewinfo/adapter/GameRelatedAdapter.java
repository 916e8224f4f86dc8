/*
 * Turns a DetailRelateData into RecyclerView rows for at most four sections, always in the order
 * related games, other games, mentors, links. Each section appears only when its data is
 * non-empty. getItemCount counts the sections and raises the has* flags; getItemViewType reads
 * those flags to map a position to a section, so the count must be taken before types are
 * requested. The three game sections share one row layout, in which bindRelatedHolder shows one of
 * six sub-layouts chosen by the number of games and fills each slot through bindGameItem. The
 * links section renders HTML with custom link spans. Row sizes come from the screen width,
 * computed once in the constructor, and every click goes to the optional ClickListener and is then
 * reported to the Sensors analytics library.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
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
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.DetailLinkMovement;
import main.opalyer.CustomControl.DetailLinkSpan;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.detailspager.detailnewinfo.DetailNewInfoUtils;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

public class GameRelatedAdapter extends RecyclerView.Adapter {
    /**
     * Section flags. They are only ever set to true, and only inside getItemCount. Once raised
     * they stay true for this adapter's lifetime, and getItemViewType depends on them.
     */
    boolean hasRelateGames = false;
    boolean hasOtherGames = false;
    boolean hasMentors = false;
    boolean hasLink = false;
    public int selectedPosition = 0;
    /**
     * Pixel sizes computed once in the constructor from the screen width: row height, line limit
     * for the links text, and width of the five-game grid.
     */
    int maxLines, itemHeight, gridWidth;
    /**
     * Must be non-null, and so must its three lists, because getItemCount calls size() on each
     * without a check.
     */
    private DetailRelateData relateData;
    /**
     * May be null. The mentor and other-games sections then leave their title, "all" link and
     * click handler untouched.
     */
    private NewGameDetailBean gameDetail;
    /**
     * When 1, the other-games section uses the studio title string instead of the author one.
     */
    int detailType;

    /**
     * The constructor sizes rows from the application context's screen width, not the
     * RecyclerView's own width.
     */
    public GameRelatedAdapter(DetailRelateData relateData, NewGameDetailBean gameDetail, int type) {
        this.relateData = relateData;
        this.gameDetail = gameDetail;
        detailType = type;
        // itemHeight must be computed first, because both maxLines and calcGridWidth read it.
        itemHeight = calcItemHeight(MyApplication.AppContext);
        // Integer division floors the result. For example, with a row height of 1164 px and 1dp =
        // 3px: (1164 - 291) / 66 = 873 / 66 = 13 lines.
        maxLines = (itemHeight - CommonUtils.dpToPx(MyApplication.AppContext, 97f)) / CommonUtils.dpToPx(MyApplication.AppContext, 22f);
        // calcGridWidth reads the itemHeight field, so this must stay after the itemHeight
        // assignment.
        gridWidth = calcGridWidth(MyApplication.AppContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The three game sections share one row layout and RelatedHolder. Only the bound data
        // differs.
        if (viewType == ItemType.RELATE_TYPE.ordinal() || viewType == ItemType.OTHER_TYPE.ordinal() || viewType == ItemType.MENTOR_TYPE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_realatelayout_main, parent, false);
            return new RelatedHolder(view);
        } else {
            // Every other type value, which in practice is LINK_TYPE, gets the links layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_related_link_item, parent, false);
            return new LinksHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by view type. bindRelatedHolder works out which game
        // section it is from the position and flags again.
        if (holder instanceof RelatedHolder) {
            bindRelatedHolder(position, (RelatedHolder) holder);
        } else if (holder instanceof LinksHolder) {
            bindLinksHolder((LinksHolder) holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the first present section. When no game section exists it falls to LINK.
        if (position == 0) {
            if (hasRelateGames) {
                return ItemType.RELATE_TYPE.ordinal();
            } else if (hasOtherGames) {
                return ItemType.OTHER_TYPE.ordinal();
            } else if (hasMentors) {
                return ItemType.MENTOR_TYPE.ordinal();
            } else {
                return ItemType.LINK_TYPE.ordinal();
            }
        } else if (position == 1) {
            if (hasRelateGames) {
                if (hasOtherGames) {
                    return ItemType.OTHER_TYPE.ordinal();
                } else if (hasMentors) {
                    return ItemType.MENTOR_TYPE.ordinal();
                } else {
                    return ItemType.LINK_TYPE.ordinal();
                }
            } else {
                // Without related games, position 0 is taken by other games if present. Position 1
                // is then mentors only when both exist; otherwise it is the final links section.
                if (hasOtherGames && hasMentors) {
                    return ItemType.MENTOR_TYPE.ordinal();
                } else {
                    return ItemType.LINK_TYPE.ordinal();
                }
            }
        } else if (position == 2) {
            // Position 2 is mentors only when related, other and mentors all exist; in every other
            // case a third position can only be links.
            if (hasRelateGames) {
                if (hasOtherGames) {
                    if (hasMentors) {
                        return ItemType.MENTOR_TYPE.ordinal();
                    } else {
                        return ItemType.LINK_TYPE.ordinal();
                    }
                } else {
                    return ItemType.LINK_TYPE.ordinal();
                }
            } else {
                return ItemType.LINK_TYPE.ordinal();
            }
        } else {
            // A fourth position exists only when all four sections are present, and it is links.
            return ItemType.LINK_TYPE.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // The size() calls assume the list getters never return null.
        if (relateData.getRelateGames().size() > 0) {
            ++count;
            hasRelateGames = true;
        }
        if (relateData.getOtherGameList().size() > 0) {
            ++count;
            hasOtherGames = true;
        }
        if (relateData.getMentorList().size() > 0) {
            ++count;
            hasMentors = true;
        }
        // A null or empty link string adds no links section.
        if (!TextUtils.isEmpty(relateData.getLink())) {
            ++count;
            hasLink = true;
        }
        return count;
    }

    /**
     * Each constant's ordinal is used as the RecyclerView view type. Both sides read ordinal(), so
     * reordering the constants changes the numbers but keeps them consistent.
     */
    public enum ItemType {
        RELATE_TYPE, OTHER_TYPE, MENTOR_TYPE, LINK_TYPE
    }

    /**
     * Chooses the game list from the position and the flags, sizes the row, then shows the
     * sub-layout matching the list size. If no branch matches, beans stays empty and every
     * sub-layout stays hidden.
     */
    private void bindRelatedHolder(int position, final RelatedHolder holder) {
        List<RelateGamesBean> beans = new ArrayList<>();
        // 有相关游戏且当第一个item
        if (position == 0 && hasRelateGames) {
            // The "all" link appears only when the section's count getter exceeds the six slots
            // that can be drawn. That getter is used here, not the list size.
            if (relateData.getRelateGamesCount() <= 6)
                holder.txtMore.setVisibility(View.GONE);
            else
                holder.txtMore.setVisibility(View.VISIBLE);
            // Unlike the other two game sections, the related title and handler are set without
            // checking gameDetail.
            holder.txtTitle.setText(ResourceUtil.getString2(R.string.related_game));
            beans = relateData.getRelateGames();
            holder.txtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // The type value -1 tells the listener that "all" was pressed on the
                        // related section.
                        listener.onMoreClick(-1);
                    }
                    // The listener is notified before tracking. The analytics properties mark this
                    // as the "all" element of the related section.
                    HashMap<String, String> map = SensorsTracker.getClickProperties();
                    map.put("$element_content", "全部");
                    map.put("profile_name", "你可能还喜欢");
                    SensorsTracker.setViewPropsMap(v, map);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // 导师
        else if (getItemViewType(position) == ItemType.MENTOR_TYPE.ordinal()) {
            // When gameDetail is null, txtMore keeps whatever visibility and handler the recycled
            // holder last had.
            if (gameDetail != null) {
                if (relateData.getMentorListCount() <= 6)
                    holder.txtMore.setVisibility(View.GONE);
                else
                    holder.txtMore.setVisibility(View.VISIBLE);
                // With an empty author name, the title text and the "all" handler are not updated
                // for this bind.
                if (!TextUtils.isEmpty(gameDetail.getAuthorUname())) {
                    holder.txtTitle.setText(ResourceUtil.getString2(R.string.gamedetail_game_detail_mentor_title));
                    holder.txtMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onMoreClick(2);
                            HashMap<String, String> map = SensorsTracker.getClickProperties();
                            map.put("$element_content", "全部");
                            // The profile name is read from the title text when the click happens,
                            // not when the handler is bound.
                            map.put("profile_name", holder.txtTitle.getText().toString());
                            SensorsTracker.setViewPropsMap(v, map);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
            beans = relateData.getMentorList();
        }
        // 其他游戏
        else if (getItemViewType(position) == ItemType.OTHER_TYPE.ordinal()) {
            if (gameDetail != null) {
                // With six or fewer games, "all" is still shown when relateData reports a
                // collection button.
                if (relateData.getOtherGameCount() <= 6) {
                    if (relateData.isHasCollectionButton()) holder.txtMore.setVisibility(View.VISIBLE);
                    else holder.txtMore.setVisibility(View.GONE);
                } else
                    holder.txtMore.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(gameDetail.getAuthorUname())) {
                    if (detailType == 1)
                        holder.txtTitle.setText(ResourceUtil.getString2(R.string.gamedetail_game_detail_studiorelate_title));
                    else
                        holder.txtTitle.setText(ResourceUtil.getString2(R.string.gamedetail_game_relate_other_title_author));
                    holder.txtMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (listener != null) {
                                // For other games, the type passed is relateData.isStudio() rather
                                // than a fixed value.
                                listener.onMoreClick(relateData.isStudio());
                            }
                            HashMap<String, String> map = SensorsTracker.getClickProperties();
                            map.put("$element_content", "全部");
                            map.put("profile_name", holder.txtTitle.getText().toString());
                            SensorsTracker.setViewPropsMap(v, map);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
            beans = relateData.getOtherGameList();
        }
        // getItemCount recounts and re-raises the flags on each call. With a single section, one
        // game gets a fixed 410dp height, while more games get calcSingleItemHeight with a 16dp
        // right and bottom margin.
        if (getItemCount() == 1) {
            if (beans.size() == 1) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(holder.itemView.getContext(), 410));
                mParams.setMargins(0, 0, CommonUtils.dpToPx(holder.itemView.getContext(), 16), 0);
                holder.itemView.setLayoutParams(mParams);
            } else {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calcSingleItemHeight(holder.itemView.getContext()));
                mParams.setMargins(0, 0, CommonUtils.dpToPx(holder.itemView.getContext(), 16), CommonUtils.dpToPx(holder.itemView.getContext(), 16));
                holder.itemView.setLayoutParams(mParams);
            }

        } else {
            // Alpha is restored to 1 only in the multi-section branch.
            holder.itemView.setAlpha(1f);
            float dimension = ResourceUtil.getDimension2(R.dimen.dimens_25dp);
            // For example, a screen 1080 px wide with dimens_25dp at 75 px gives maxWidth = 1080 -
            // 150 = 930 px.
            int maxWidth = ScreenUtil.getScreenWidth(holder.itemView.getContext()) - (int) (dimension * 2);
            // The two- and five-game layouts wrap their content. Every other count uses the
            // computed maxWidth.
            int width = beans.size() == 2 || beans.size() == 5 ? ViewGroup.LayoutParams.WRAP_CONTENT : maxWidth;
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width, itemHeight);
            // Only the last row gets a 16dp right margin, and margins are reset on others because
            // holders are reused at different positions.
            if (position == getItemCount() - 1)
                mParams.setMargins(0, 0, CommonUtils.dpToPx(holder.itemView.getContext(), 16), 0);
            else
                mParams.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(mParams);
        }
        // 按游戏数量显示对应布局
        holder.llOneGame.setVisibility(View.GONE);
        // All six containers and the backdrop are hidden first because a recycled holder may still
        // show the layout for a different game count. The branch below then makes at most one
        // visible.
        holder.llTwoGame.setVisibility(View.GONE);
        holder.llThreeGame.setVisibility(View.GONE);
        holder.llFourGame.setVisibility(View.GONE);
        holder.llFiveGame.setVisibility(View.GONE);
        holder.llSixGame.setVisibility(View.GONE);
        holder.frameLayoutBack.setVisibility(View.GONE);
        // One game: show the backdrop and load a blurred version of the same cover into imgBack.
        if (beans.size() == 1) {
            holder.frameLayoutBack.setVisibility(View.VISIBLE);
            // isFullround true loads the cover without a corner radius. The other slots pass a 9dp
            // radius.
            bindGameItem(true, holder.llOneGame, holder.llOneGame, beans.get(0), holder.itemView.getContext(), holder.oneGameImg,
                    holder.oneGameFinishMark, holder.oneGameName, holder.oneGameWordNum, holder.txtTitle.getText().toString(), 0);
            ImageLoad.getInstance().displayGaussianLight(holder.itemView.getContext(), beans.get(0).getRealThumb(), holder.imgBack);
        } else if (beans.size() == 2) {
            // The two-game slots are RelativeLayouts, so the Relative variant is used here. No
            // word-count view is passed, so none is set.
            bindGameItemRelative(false, holder.llTwoGame, holder.llTwoGame1, beans.get(0), holder.itemView.getContext(), holder.twoGame1Img,
                    holder.twoGame1FinishMark, holder.twoGame1Name, null, holder.txtTitle.getText().toString(), 0);
            bindGameItemRelative(false, holder.llTwoGame, holder.llTwoGame2, beans.get(1), holder.itemView.getContext(), holder.twoGame2Img,
                    holder.twoGame2FinishMark, holder.twoGame2Name, null, holder.txtTitle.getText().toString(), 1);
        } else if (beans.size() == 3) {
            // Only the one-, three- and four-game layouts pass word-count views. All other layouts
            // pass null and bindGameItem skips the count.
            bindGameItem(false, holder.llThreeGame, holder.llThreeGame1, beans.get(0), holder.itemView.getContext(), holder.threeGame1Img,
                    holder.threeGame1FinishMark, holder.threeGame1Name, holder.threeGame1WordNum, holder.txtTitle.getText().toString(), 0);
            bindGameItem(false, holder.llThreeGame, holder.llThreeGame2, beans.get(1), holder.itemView.getContext(), holder.threeGame2Img,
                    holder.threeGame2FinishMark, holder.threeGame2Name, holder.threeGame2WordNum, holder.txtTitle.getText().toString(), 1);
            bindGameItem(false, holder.llThreeGame, holder.llThreeGame3, beans.get(2), holder.itemView.getContext(), holder.threeGame3Img,
                    holder.threeGame3FinishMark, holder.threeGame3Name, holder.threeGame3WordNum, holder.txtTitle.getText().toString(), 2);
        } else if (beans.size() == 4) {
            bindGameItem(false, holder.llFourGame, holder.llFourGame1, beans.get(0), holder.itemView.getContext(), holder.fourGame1Img,
                    holder.fourGame1FinishMark, holder.fourGame1Name, holder.fourGame1WordNum, holder.txtTitle.getText().toString(), 0);
            bindGameItem(false, holder.llFourGame, holder.llFourGame2, beans.get(1), holder.itemView.getContext(), holder.fourGame2Img,
                    holder.fourGame2FinishMark, holder.fourGame2Name, holder.fourGame2WordNum, holder.txtTitle.getText().toString(), 1);
            bindGameItem(false, holder.llFourGame, holder.llFourGame3, beans.get(2), holder.itemView.getContext(), holder.fourGame3Img,
                    holder.fourGame3FinishMark, holder.fourGame3Name, holder.fourGame3WordNum, holder.txtTitle.getText().toString(), 2);
            bindGameItem(false, holder.llFourGame, holder.llFourGame4, beans.get(3), holder.itemView.getContext(), holder.fourGame4Img,
                    holder.fourGame4FinishMark, holder.fourGame4Name, holder.fourGame4WordNum, holder.txtTitle.getText().toString(), 3);
        } else if (beans.size() == 5) {
            // The five-game container gets an explicit size. With 1dp = 3px and itemHeight 1164,
            // its height is 1164 - 129 - 24 = 1011 px and its width is gridWidth (835 px).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, itemHeight - ResourceUtil.dpToPx(43.0F, holder.itemView.getContext()) - CommonUtils.dpToPx(holder.itemView.getContext(), 8));
            params.setMargins(0, CommonUtils.dpToPx(holder.itemView.getContext(), 12), 0, CommonUtils.dpToPx(holder.itemView.getContext(), 8));
            holder.llFiveGame.setLayoutParams(params);
            // Of the five slots, only the first loads its cover without rounding.
            bindGameItem(true, holder.llFiveGame, holder.llFiveGame1, beans.get(0), holder.itemView.getContext(), holder.fiveGame1Img,
                    holder.fiveGame1FinishMark, holder.fiveGame1Name, null, holder.txtTitle.getText().toString(), 0);
            bindGameItem(false, holder.llFiveGame, holder.llFiveGame2, beans.get(1), holder.itemView.getContext(), holder.fiveGame2Img,
                    holder.fiveGame2FinishMark, holder.fiveGame2Name, null, holder.txtTitle.getText().toString(), 1);
            bindGameItem(false, holder.llFiveGame, holder.llFiveGame3, beans.get(2), holder.itemView.getContext(), holder.fiveGame3Img,
                    holder.fiveGame3FinishMark, holder.fiveGame3Name, null, holder.txtTitle.getText().toString(), 2);
            bindGameItem(false, holder.llFiveGame, holder.llFiveGame4, beans.get(3), holder.itemView.getContext(), holder.fiveGame4Img,
                    holder.fiveGame4FinishMark, holder.fiveGame4Name, null, holder.txtTitle.getText().toString(), 3);
            bindGameItem(false, holder.llFiveGame, holder.llFiveGame5, beans.get(4), holder.itemView.getContext(), holder.fiveGame5Img,
                    holder.fiveGame5FinishMark, holder.fiveGame5Name, null, holder.txtTitle.getText().toString(), 4);
        } else if (beans.size() >= 6) {
            bindGameItem(false, holder.llSixGame, holder.llSixGame1, beans.get(0), holder.itemView.getContext(), holder.sixGame1Img,
                    holder.sixGame1FinishMark, holder.sixGame1Name, null, holder.txtTitle.getText().toString(), 0);
            bindGameItem(false, holder.llSixGame, holder.llSixGame2, beans.get(1), holder.itemView.getContext(), holder.sixGame2Img,
                    holder.sixGame2FinishMark, holder.sixGame2Name, null, holder.txtTitle.getText().toString(), 1);
            bindGameItem(false, holder.llSixGame, holder.llSixGame3, beans.get(2), holder.itemView.getContext(), holder.sixGame3Img,
                    holder.sixGame3FinishMark, holder.sixGame3Name, null, holder.txtTitle.getText().toString(), 2);
            bindGameItem(false, holder.llSixGame, holder.llSixGame4, beans.get(3), holder.itemView.getContext(), holder.sixGame4Img,
                    holder.sixGame4FinishMark, holder.sixGame4Name, null, holder.txtTitle.getText().toString(), 3);
            bindGameItem(false, holder.llSixGame, holder.llSixGame5, beans.get(4), holder.itemView.getContext(), holder.sixGame5Img,
                    holder.sixGame5FinishMark, holder.sixGame5Name, null, holder.txtTitle.getText().toString(), 4);
            bindGameItem(false, holder.llSixGame, holder.llSixGame6, beans.get(5), holder.itemView.getContext(), holder.sixGame6Img,
                    holder.sixGame6FinishMark, holder.sixGame6Name, null, holder.txtTitle.getText().toString(), 5);
        }

    }

    /**
     * Example with a 1080 px screen and 1dp = 3px: 1080 - 234 = 846. Halved, that is 423, since
     * the compound *= truncates back to int. Then (int)(423 * 0.5625) = 237, times 3 is 711, plus
     * 453 gives 1164 px.
     */
    private int calcItemHeight(Context context) {
        // 单个item布局高度：item宽度 * 0.5625 * 3 + 指示器等高度
        int width = ScreenUtil.getScreenWidth(context); // 屏幕宽度
        width = width - CommonUtils.dpToPx(context, 78);
        width *= 0.5F;
        int height = (int) (width * 0.5625F);
        height *= 3;
        height += CommonUtils.dpToPx(context, 151);
        return height;
    }

    /**
     * Same formula as calcItemHeight but subtracting 66dp, so it is slightly taller. With the same
     * screen: 1080 - 198 = 882, halved is 441, then 248, times 3 is 744, plus 453 gives 1197 px.
     */
    private int calcSingleItemHeight(Context context) {
        // 单个item布局高度：item宽度 * 0.5625 * 3 + 指示器等高度
        int width = ScreenUtil.getScreenWidth(context); // 屏幕宽度
        width = width - CommonUtils.dpToPx(context, 66);
        width *= 0.5F;
        int height = (int) (width * 0.5625F);
        height *= 3;
        height += CommonUtils.dpToPx(context, 151);
        return height;
    }

    /**
     * Derived from itemHeight, so it is valid only after itemHeight is set. Example: 1164 - 129 -
     * 24 = 1011, times 0.465 is about 470.1, times 1.7777 is about 835.7, truncated to 835 px.
     */
    private int calcGridWidth(Context context) {
        // 五个游戏布局的宽度
        int width;
        float height = itemHeight - CommonUtils.dpToPx(context, 43);
        height = height - CommonUtils.dpToPx(context, 8);
        height *= 0.465F;
        width = (int) (height * 1.7777f);
        return width;
    }

    /**
     * Fills one game slot. It returns without changes if the container, slot region, cover, mark,
     * name view or bean is null. The word-count view is optional. The parameter named position
     * actually carries the section title, which becomes the analytics profile name.
     */
    private void bindGameItem(boolean isFullround, LinearLayout itemLl, LinearLayout rigionLl, RelateGamesBean bean, Context context, ImageView imageView, ImageView ivFinish, TextView gameNameTv, TextView gameWordNumTv, String position, int index) {
        if (itemLl == null || imageView == null || gameNameTv == null || ivFinish == null || rigionLl == null || bean == null)
            return;
        // The container is made visible per slot, so a sub-layout stays hidden when none of its
        // slots could be bound.
        itemLl.setVisibility(View.VISIBLE);
        if (isFullround)
            ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, bean.getRealThumb(), imageView, true);
        else
            ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, bean.getRealThumb(), imageView, CommonUtils.dpToPx(context, 9), true);
        gameNameTv.setText(bean.getGname());

        // The word count is the prefix string followed by getReleaseWordSum.
        if (gameWordNumTv != null)
            gameWordNumTv.setText(ResourceUtil.getString2(R.string.detail_word_num) + bean.getReleaseWordSum());
        // -1 means the game has no mark, so the mark view is hidden. This is needed because a
        // recycled slot may still show a previous game's mark.
        if (getMarkResId(bean) != -1) {
            ivFinish.setImageResource(getMarkResId(bean));
            ivFinish.setVisibility(View.VISIBLE);
        } else {
            ivFinish.setVisibility(View.GONE);
        }
        // The click handler goes on the slot region, not the whole container, so each slot reports
        // its own game and index. It is replaced on every bind.
        rigionLl.setOnClickListener(new GameClickListener(bean.getGindex(), bean.getGname(), position, index));
    }

    // 与 bindGameItem 相同，点击区域为 RelativeLayout
    private void bindGameItemRelative(boolean isFullround, LinearLayout itemLl, RelativeLayout rigionLl, RelateGamesBean bean, Context context, ImageView imageView, ImageView ivFinish, TextView gameNameTv, TextView gameWordNumTv, String position, int index) {
        if (itemLl == null || imageView == null || gameNameTv == null || ivFinish == null || rigionLl == null || bean == null)
            return;
        itemLl.setVisibility(View.VISIBLE);
        if (isFullround)
            ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, bean.getRealThumb(), imageView, true);
        else
            ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, bean.getRealThumb(), imageView, CommonUtils.dpToPx(context, 9), true);
        gameNameTv.setText(bean.getGname());
        if (gameWordNumTv != null)
            gameWordNumTv.setText(ResourceUtil.getString2(R.string.detail_word_num) + bean.getReleaseWordSum());
        if (getMarkResId(bean) != -1) {
            ivFinish.setImageResource(getMarkResId(bean));
            ivFinish.setVisibility(View.VISIBLE);
        } else {
            ivFinish.setVisibility(View.GONE);
        }
        rigionLl.setOnClickListener(new GameClickListener(bean.getGindex(), bean.getGname(), position, index));
    }

    /**
     * Snapshots the game id, name, section title and slot index at bind time. A new instance is
     * made on each bind, so it always matches the current game.
     */
    private class GameClickListener implements View.OnClickListener {
        private String gameIndex, gameName, profileName;
        private int position;

        public GameClickListener(String gameIndex, String gameName, String profileName, int position) {
            this.gameIndex = gameIndex;
            this.gameName = gameName;
            this.profileName = profileName;
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // With no listener set, the click is still tracked.
            if (listener != null) {
                listener.onGameClick(gameIndex, gameName);
            }
            HashMap<String, String> map = SensorsTracker.getClickProperties();
            // Content is the game id and position is the slot index, 0 to 5.
            map.put("$element_content", gameIndex);
            map.put("$element_position", String.valueOf(position));
            map.put("profile_name", profileName);
            SensorsTracker.setViewPropsMap(v, map);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Returns the first matching mark in a fixed priority: complete, fine, classic, new, update.
     * For example, a game that is both complete and new shows the finish mark. -1 means no mark
     * applies.
     */
    private int getMarkResId(RelateGamesBean bean) {
        if (bean.isIfComplate())
            return R.mipmap.mark_finish;
        else if (bean.isIfFine())
            return R.mipmap.mark_recommend;
        else if (bean.isIfClassic())
            return R.mipmap.mark_classic;
        else if (bean.isIfNew())
            return R.mipmap.mark_new;
        else if (bean.isIfUpdate())
            return R.mipmap.mark_update;
        else
            return -1;
    }

    /**
     * Holds the shared game-section row. The annotated fields are filled by ButterKnife, and the
     * per-slot child views are found manually in the constructor.
     */
    static class RelatedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView txtTitle;

        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView txtMore;
        @BindView(R.id.realatelayout_onegame_ll)
        LinearLayout llOneGame;
        @BindView(R.id.realatelayout_twogame_ll)
        LinearLayout llTwoGame;
        @BindView(R.id.realatelayout_threegame_ll)
        LinearLayout llThreeGame;
        @BindView(R.id.realatelayout_fourgame_ll)
        LinearLayout llFourGame;
        @BindView(R.id.realatelayout_fivegame_ll)
        LinearLayout llFiveGame;
        @BindView(R.id.realatelayout_sixgame_ll)
        LinearLayout llSixGame;

        @BindView(R.id.fragment_details_realatelayout_main_two_onegame)
        RelativeLayout llTwoGame1;
        @BindView(R.id.fragment_details_realatelayout_main_two_twogame)
        RelativeLayout llTwoGame2;

        @BindView(R.id.fragment_details_realatelayout_main_three_onegame)
        LinearLayout llThreeGame1;
        @BindView(R.id.fragment_details_realatelayout_main_three_twogame)
        LinearLayout llThreeGame2;
        @BindView(R.id.fragment_details_realatelayout_main_three_threegame)
        LinearLayout llThreeGame3;
        @BindView(R.id.fragment_details_realatelayout_main_four_onegame)
        LinearLayout llFourGame1;
        @BindView(R.id.fragment_details_realatelayout_main_four_twogame)
        LinearLayout llFourGame2;
        @BindView(R.id.fragment_details_realatelayout_main_four_threegame)
        LinearLayout llFourGame3;
        @BindView(R.id.fragment_details_realatelayout_main_four_fourgame)
        LinearLayout llFourGame4;
        @BindView(R.id.five_games_bottom_four_ll)
        LinearLayout fiveGamesBottomFourLl;
        @BindView(R.id.fragment_details_realatelayout_main_five_onegame)
        LinearLayout llFiveGame1;
        @BindView(R.id.fragment_details_realatelayout_main_five_twogame)
        LinearLayout llFiveGame2;
        @BindView(R.id.fragment_details_realatelayout_main_five_threegame)
        LinearLayout llFiveGame3;
        @BindView(R.id.fragment_details_realatelayout_main_five_fourgame)
        LinearLayout llFiveGame4;
        @BindView(R.id.fragment_details_realatelayout_main_five_fivegame)
        LinearLayout llFiveGame5;
        @BindView(R.id.fragment_details_realatelayout_main_six_onegame)
        LinearLayout llSixGame1;
        @BindView(R.id.fragment_details_realatelayout_main_six_twogame)
        LinearLayout llSixGame2;
        @BindView(R.id.fragment_details_realatelayout_main_six_threegame)
        LinearLayout llSixGame3;
        @BindView(R.id.fragment_details_realatelayout_main_six_fourgame)
        LinearLayout llSixGame4;
        @BindView(R.id.fragment_details_realatelayout_main_six_fivegame)
        LinearLayout llSixGame5;
        @BindView(R.id.fragment_details_realatelayout_main_six_sixgame)
        LinearLayout llSixGame6;

        @BindView(R.id.fragment_details_back)
        ImageView imgBack;

        @BindView(R.id.realatelayout_back_ll)
        LinearLayout llBack;
        @BindView(R.id.fragment_details_back_view)
        View viewBack;
        @BindView(R.id.realatelayout_onegame_back)
        RelativeLayout frameLayoutBack;

        public RelatedHolder(View itemView) {
            super(itemView);
            // Binding must come first, because every findViewById below searches inside a
            // container that this call assigns.
            ButterKnife.bind(this, itemView);
            txtMore.setText(ResourceUtil.getString2(R.string.chanel_type_all));
            DetailNewInfoUtils.setRightArrow(txtMore);
            // txtMore starts hidden, and bindRelatedHolder decides whether to show it.
            txtMore.setVisibility(View.GONE);
            // Each slot reuses the same child ids, so every lookup is scoped to its own slot
            // container to get that slot's views. Only the one-, three- and four-game slots look
            // up a word-count view.
            oneGameImg = (ImageView) llOneGame.findViewById(R.id.detail_related_game_item_header_iv);
            oneGameFinishMark = (ImageView) llOneGame.findViewById(R.id.iv_is_finish);
            oneGameName = (TextView) llOneGame.findViewById(R.id.detail_related_game_item_header_name);
            oneGameWordNum = (TextView) llOneGame.findViewById(R.id.game_word_num_tv);

            twoGame1Img = (ImageView) llTwoGame1.findViewById(R.id.detail_related_game_item_header_iv);
            twoGame1FinishMark = (ImageView) llTwoGame1.findViewById(R.id.iv_is_finish);
            twoGame1Name = (TextView) llTwoGame1.findViewById(R.id.detail_related_game_item_header_name);

            twoGame2Img = (ImageView) llTwoGame2.findViewById(R.id.detail_related_game_item_header_iv);
            twoGame2FinishMark = (ImageView) llTwoGame2.findViewById(R.id.iv_is_finish);
            twoGame2Name = (TextView) llTwoGame2.findViewById(R.id.detail_related_game_item_header_name);

            threeGame1Img = (ImageView) llThreeGame1.findViewById(R.id.detail_related_game_item_header_iv);
            threeGame1FinishMark = (ImageView) llThreeGame1.findViewById(R.id.iv_is_finish);
            threeGame1Name = (TextView) llThreeGame1.findViewById(R.id.detail_related_game_item_header_name);
            threeGame1WordNum = (TextView) llThreeGame1.findViewById(R.id.game_word_num_tv);

            threeGame2Img = (ImageView) llThreeGame2.findViewById(R.id.detail_related_game_item_header_iv);
            threeGame2FinishMark = (ImageView) llThreeGame2.findViewById(R.id.iv_is_finish);
            threeGame2Name = (TextView) llThreeGame2.findViewById(R.id.detail_related_game_item_header_name);
            threeGame2WordNum = (TextView) llThreeGame2.findViewById(R.id.game_word_num_tv);

            threeGame3Img = (ImageView) llThreeGame3.findViewById(R.id.detail_related_game_item_header_iv);
            threeGame3FinishMark = (ImageView) llThreeGame3.findViewById(R.id.iv_is_finish);
            threeGame3Name = (TextView) llThreeGame3.findViewById(R.id.detail_related_game_item_header_name);
            threeGame3WordNum = (TextView) llThreeGame3.findViewById(R.id.game_word_num_tv);

            fourGame1Img = (ImageView) llFourGame1.findViewById(R.id.detail_related_game_item_header_iv);
            fourGame1FinishMark = (ImageView) llFourGame1.findViewById(R.id.iv_is_finish);
            fourGame1Name = (TextView) llFourGame1.findViewById(R.id.detail_related_game_item_header_name);
            fourGame1WordNum = (TextView) llFourGame1.findViewById(R.id.game_word_num_tv);

            fourGame2Img = (ImageView) llFourGame2.findViewById(R.id.detail_related_game_item_header_iv);
            fourGame2FinishMark = (ImageView) llFourGame2.findViewById(R.id.iv_is_finish);
            fourGame2Name = (TextView) llFourGame2.findViewById(R.id.detail_related_game_item_header_name);
            fourGame2WordNum = (TextView) llFourGame2.findViewById(R.id.game_word_num_tv);

            fourGame3Img = (ImageView) llFourGame3.findViewById(R.id.detail_related_game_item_header_iv);
            fourGame3FinishMark = (ImageView) llFourGame3.findViewById(R.id.iv_is_finish);
            fourGame3Name = (TextView) llFourGame3.findViewById(R.id.detail_related_game_item_header_name);
            fourGame3WordNum = (TextView) llFourGame3.findViewById(R.id.game_word_num_tv);

            fourGame4Img = (ImageView) llFourGame4.findViewById(R.id.detail_related_game_item_header_iv);
            fourGame4FinishMark = (ImageView) llFourGame4.findViewById(R.id.iv_is_finish);
            fourGame4Name = (TextView) llFourGame4.findViewById(R.id.detail_related_game_item_header_name);
            fourGame4WordNum = (TextView) llFourGame4.findViewById(R.id.game_word_num_tv);

            fiveGame1Img = (ImageView) llFiveGame1.findViewById(R.id.detail_related_game_item_header_iv);
            fiveGame1FinishMark = (ImageView) llFiveGame1.findViewById(R.id.iv_is_finish);
            fiveGame1Name = (TextView) llFiveGame1.findViewById(R.id.detail_related_game_item_header_name);

            fiveGame2Img = (ImageView) llFiveGame2.findViewById(R.id.detail_related_game_item_header_iv);
            fiveGame2FinishMark = (ImageView) llFiveGame2.findViewById(R.id.iv_is_finish);
            fiveGame2Name = (TextView) llFiveGame2.findViewById(R.id.detail_related_game_item_header_name);

            fiveGame3Img = (ImageView) llFiveGame3.findViewById(R.id.detail_related_game_item_header_iv);
            fiveGame3FinishMark = (ImageView) llFiveGame3.findViewById(R.id.iv_is_finish);
            fiveGame3Name = (TextView) llFiveGame3.findViewById(R.id.detail_related_game_item_header_name);

            fiveGame4Img = (ImageView) llFiveGame4.findViewById(R.id.detail_related_game_item_header_iv);
            fiveGame4FinishMark = (ImageView) llFiveGame4.findViewById(R.id.iv_is_finish);
            fiveGame4Name = (TextView) llFiveGame4.findViewById(R.id.detail_related_game_item_header_name);

            fiveGame5Img = (ImageView) llFiveGame5.findViewById(R.id.detail_related_game_item_header_iv);
            fiveGame5FinishMark = (ImageView) llFiveGame5.findViewById(R.id.iv_is_finish);
            fiveGame5Name = (TextView) llFiveGame5.findViewById(R.id.detail_related_game_item_header_name);

            fiveGame5BottomImg1 = (ImageView) llFiveGame5.findViewById(R.id.game_iv_btm);
            fiveGame5BottomImg2 = (ImageView) llFiveGame5.findViewById(R.id.game_iv_btm);
            fiveGame5BottomImg3 = (ImageView) llFiveGame5.findViewById(R.id.game_iv_btm);
            fiveGame5BottomImg4 = (ImageView) llFiveGame5.findViewById(R.id.game_iv_btm);
            fiveGame5BottomImg5 = (ImageView) llFiveGame5.findViewById(R.id.game_iv_btm);

            // The six-game slots have no word-count views, matching the null passed for them when
            // binding.
            sixGame1Img = (ImageView) llSixGame1.findViewById(R.id.detail_related_game_item_header_iv);
            sixGame1FinishMark = (ImageView) llSixGame1.findViewById(R.id.iv_is_finish);
            sixGame1Name = (TextView) llSixGame1.findViewById(R.id.detail_related_game_item_header_name);

            sixGame2Img = (ImageView) llSixGame2.findViewById(R.id.detail_related_game_item_header_iv);
            sixGame2FinishMark = (ImageView) llSixGame2.findViewById(R.id.iv_is_finish);
            sixGame2Name = (TextView) llSixGame2.findViewById(R.id.detail_related_game_item_header_name);

            sixGame3Img = (ImageView) llSixGame3.findViewById(R.id.detail_related_game_item_header_iv);
            sixGame3FinishMark = (ImageView) llSixGame3.findViewById(R.id.iv_is_finish);
            sixGame3Name = (TextView) llSixGame3.findViewById(R.id.detail_related_game_item_header_name);

            sixGame4Img = (ImageView) llSixGame4.findViewById(R.id.detail_related_game_item_header_iv);
            sixGame4FinishMark = (ImageView) llSixGame4.findViewById(R.id.iv_is_finish);
            sixGame4Name = (TextView) llSixGame4.findViewById(R.id.detail_related_game_item_header_name);

            sixGame5Img = (ImageView) llSixGame5.findViewById(R.id.detail_related_game_item_header_iv);
            sixGame5FinishMark = (ImageView) llSixGame5.findViewById(R.id.iv_is_finish);
            sixGame5Name = (TextView) llSixGame5.findViewById(R.id.detail_related_game_item_header_name);

            sixGame6Img = (ImageView) llSixGame6.findViewById(R.id.detail_related_game_item_header_iv);
            sixGame6FinishMark = (ImageView) llSixGame6.findViewById(R.id.iv_is_finish);
            sixGame6Name = (TextView) llSixGame6.findViewById(R.id.detail_related_game_item_header_name);
        }

        /**
         * These fields are private but still reachable from the enclosing adapter, because the
         * holder is a nested class.
         */
        private ImageView oneGameImg;
        private ImageView oneGameFinishMark;
        private TextView oneGameName;
        private TextView oneGameWordNum;

        private ImageView twoGame1Img;
        private ImageView twoGame1FinishMark;
        private TextView twoGame1Name;

        private ImageView twoGame2Img;
        private ImageView twoGame2FinishMark;
        private TextView twoGame2Name;

        private ImageView threeGame1Img;
        private ImageView threeGame1FinishMark;
        private TextView threeGame1Name;
        private TextView threeGame1WordNum;

        private ImageView threeGame2Img;
        private ImageView threeGame2FinishMark;
        private TextView threeGame2Name;
        private TextView threeGame2WordNum;

        private ImageView threeGame3Img;
        private ImageView threeGame3FinishMark;
        private TextView threeGame3Name;
        private TextView threeGame3WordNum;

        private ImageView fourGame1Img;
        private ImageView fourGame1FinishMark;
        private TextView fourGame1Name;
        private TextView fourGame1WordNum;

        private ImageView fourGame2Img;
        private ImageView fourGame2FinishMark;
        private TextView fourGame2Name;
        private TextView fourGame2WordNum;

        private ImageView fourGame3Img;
        private ImageView fourGame3FinishMark;
        private TextView fourGame3Name;
        private TextView fourGame3WordNum;

        private ImageView fourGame4Img;
        private ImageView fourGame4FinishMark;
        private TextView fourGame4Name;
        private TextView fourGame4WordNum;

        private ImageView fiveGame1Img;
        private ImageView fiveGame1FinishMark;
        private TextView fiveGame1Name;

        private ImageView fiveGame2Img;
        private ImageView fiveGame2FinishMark;
        private TextView fiveGame2Name;

        private ImageView fiveGame3Img;
        private ImageView fiveGame3FinishMark;
        private TextView fiveGame3Name;

        private ImageView fiveGame4Img;
        private ImageView fiveGame4FinishMark;
        private TextView fiveGame4Name;

        private ImageView fiveGame5Img;
        private ImageView fiveGame5FinishMark;
        private TextView fiveGame5Name;

        private ImageView fiveGame5BottomImg1;
        private ImageView fiveGame5BottomImg2;
        private ImageView fiveGame5BottomImg3;
        private ImageView fiveGame5BottomImg4;
        private ImageView fiveGame5BottomImg5;

        private ImageView sixGame1Img;
        private ImageView sixGame1FinishMark;
        private TextView sixGame1Name;

        private ImageView sixGame2Img;
        private ImageView sixGame2FinishMark;
        private TextView sixGame2Name;

        private ImageView sixGame3Img;
        private ImageView sixGame3FinishMark;
        private TextView sixGame3Name;

        private ImageView sixGame4Img;
        private ImageView sixGame4FinishMark;
        private TextView sixGame4Name;

        private ImageView sixGame5Img;
        private ImageView sixGame5FinishMark;
        private TextView sixGame5Name;

        private ImageView sixGame6Img;
        private ImageView sixGame6FinishMark;
        private TextView sixGame6Name;
    }

    /**
     * Sets up the links row: the "all" handler, the line limit, the size, and clickable text built
     * from the HTML link field.
     */
    public void bindLinksHolder(LinksHolder holder) {
        // "All" passes the raw, unparsed link string to the listener.
        holder.txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLinkClick(relateData.getLink());
                }
                HashMap<String, String> map = SensorsTracker.getClickProperties();
                map.put("$element_content", "全部");
                map.put("profile_name", "相关链接");
                SensorsTracker.setViewPropsMap(v, map);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // maxLines was computed once from the row height in the constructor.
        holder.txtContent.setMaxLines(maxLines);
        // When this is the only section it fills the width and wraps its height. Otherwise it gets
        // the shared row height.
        if (getItemCount() == 1) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(0, 0, CommonUtils.dpToPx(holder.itemView.getContext(), 16), 0);
            holder.itemView.setLayoutParams(mParams);
        } else {
            // The width here is reduced by twice tablayout_text_size, not by the 25dp dimension
            // the game rows use.
            float dimension = ResourceUtil.getDimension2(R.dimen.tablayout_text_size);
            int maxWidth = ScreenUtil.getScreenWidth(holder.itemView.getContext()) - (int) (dimension * 2);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(maxWidth, itemHeight);
            // The right margin is always applied, because links is always the last section
            // whenever it is present.
            mParams.setMargins(0, 0, CommonUtils.dpToPx(holder.itemView.getContext(), 16), 0);
            holder.itemView.setLayoutParams(mParams);
        }

        // With an empty link the content text is left unchanged.
        if (!TextUtils.isEmpty(relateData.getLink())) {
            // A transparent highlight means tapping a link draws no colored highlight.
            holder.txtContent.setHighlightColor(ResourceUtil.getColor2(android.R.color.transparent));
            // This plain HTML text is replaced below in both branches.
            holder.txtContent.setText(Html.fromHtml(relateData.getLink()));

            // Span offsets are read from a second parse of the same string, which yields the same
            // text, so the ranges line up with style.
            CharSequence text = Html.fromHtml(relateData.getLink());
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable spannableHtml = (Spannable) Html.fromHtml(relateData.getLink());
                URLSpan[] urls = spannableHtml.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // clearSpans removes every span copied from the parsed text, including any other
                // HTML styling, so only the DetailLinkSpans added below remain.
                style.clearSpans();
                // Each URLSpan is replaced over the same range. For example, the HTML for a link
                // "Go" followed by " now" parses to "Go now", and its URLSpan over 0..2 becomes a
                // DetailLinkSpan over 0..2.
                for (URLSpan url : urls) {
                    DetailLinkSpan myURLSpan = new DetailLinkSpan(url.getURL(), holder.itemView.getContext());
                    style.setSpan(myURLSpan, spannableHtml.getSpanStart(url), spannableHtml.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.txtContent.setText(style);
            } else {
                holder.txtContent.setText(Html.fromHtml(relateData.getLink()));
            }
            // Clickable spans receive taps only when a movement method is set on the TextView.
            holder.txtContent.setMovementMethod(DetailLinkMovement.getInstance());
        }
    }

    /**
     * Holds the links row. The title text and the visible "all" link are fixed once in the
     * constructor.
     */
    static class LinksHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView txtTitle;
        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView txtMore;
        @BindView(R.id.fragment_details_item_gamedetail_item_content)
        TextView txtContent;

        @BindView(R.id.fragment_details_back_ll)
        LinearLayout llBack;

        public LinksHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            txtMore.setVisibility(View.VISIBLE);
            txtMore.setText(ResourceUtil.getString2(R.string.chanel_type_all));
            DetailNewInfoUtils.setRightArrow(txtMore);
            txtTitle.setText(ResourceUtil.getString2(R.string.gamedetail_game_relate_link_title));
        }
    }

    /**
     * May stay null. Every call site checks it before notifying.
     */
    ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * For onMoreClick, the type values used here are -1 for related games, 2 for mentors, and
     * relateData.isStudio() for other games.
     */
    interface ClickListener {
        /**
         * @param type 类型
         */
        void onMoreClick(int type);

        /**
         * @param link 链接地址
         */
        void onLinkClick(String link);

        /**
         * @param gameIndex 游戏ID
         */
        void onGameClick(String gameIndex, String gameName);
    }

}

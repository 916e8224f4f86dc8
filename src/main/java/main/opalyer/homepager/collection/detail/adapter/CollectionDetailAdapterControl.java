package main.opalyer.homepager.collection.detail.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import main.box.control.BCStandardLayout;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.DateUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.collection.data.RecommendGame;
import main.opalyer.homepager.mygame.othersgame.data.MyGameData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J$\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\fJ<\u0010\u000e\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\n2\f\u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\n0\f2\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\r2\u0006\u0010\u0015\u001a\u00020\u0013J4\u0010\u0016\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00172\u0006\u0010\u0010\u001a\u00020\n2\u0006\u0010\u0012\u001a\u00020\u00132\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\f2\u0006\u0010\u0014\u001a\u00020\u0018R\u0010\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0019", d2 = {"Lmain/opalyer/homepager/collection/detail/adapter/CollectionDetailAdapterControl;", "", "detailCallBack", "Lmain/opalyer/homepager/collection/detail/adapter/CollectionDetailAdapter$CollectionDetailCallBack;", "(Lmain/opalyer/homepager/collection/detail/adapter/CollectionDetailAdapter$CollectionDetailCallBack;)V", "setBottomHolder", "", "holder", "Lmain/opalyer/homepager/collection/detail/adapter/CollectionDetailAdapter$BottomHolder;", "isBottom", "", "gameList", "", "Lmain/opalyer/homepager/mygame/othersgame/data/MyGameData;", "setGameHolder", "Lmain/opalyer/homepager/collection/detail/adapter/CollectionDetailAdapter$GameHolder;", "isEdit", "selectList", "position", "", "data", "sort", "setRecommendHolder", "Lmain/opalyer/homepager/collection/detail/adapter/CollectionDetailAdapter$RecommendHolder;", "Lmain/opalyer/homepager/collection/data/RecommendGame;", "app_tRelease"})
public final class CollectionDetailAdapterControl {
    private CollectionDetailAdapter.CollectionDetailCallBack callBack;

    public CollectionDetailAdapterControl(@Nullable CollectionDetailAdapter.CollectionDetailCallBack collectionDetailCallBack) {
        this.callBack = collectionDetailCallBack;
    }

    public static final CollectionDetailAdapter.CollectionDetailCallBack access$getCallBack$p(CollectionDetailAdapterControl collectionDetailAdapterControl) {
        return collectionDetailAdapterControl.callBack;
    }

    public static final void access$setCallBack$p(CollectionDetailAdapterControl collectionDetailAdapterControl, CollectionDetailAdapter.CollectionDetailCallBack collectionDetailCallBack) {
        collectionDetailAdapterControl.callBack = collectionDetailCallBack;
    }

    public final void setGameHolder(@NotNull CollectionDetailAdapter.GameHolder gameHolder, final boolean isEdit, @NotNull final List<Boolean> selectList, final int position, @NotNull final MyGameData data, int sort) {
        Intrinsics.checkParameterIsNotNull(gameHolder, "holder");
        Intrinsics.checkParameterIsNotNull(selectList, "selectList");
        Intrinsics.checkParameterIsNotNull(data, "data");
        final View rootView = gameHolder.getRootView();
        if (position < 2) {
            rootView.setPadding(0, CommonUtils.dpToPx(rootView.getContext(), 20.0f), 0, CommonUtils.dpToPx(rootView.getContext(), 20.0f));
        } else {
            rootView.setPadding(0, 0, 0, CommonUtils.dpToPx(rootView.getContext(), 20.0f));
        }
        if (data.gindex != 0) {
            rootView.setVisibility(View.VISIBLE);
            if (isEdit) {
                ImageView imageView = (ImageView) rootView.findViewById(R.id.select_cb);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "select_cb");
                imageView.setVisibility(View.VISIBLE);
                if (selectList.get(position).booleanValue()) {
                    ((ImageView) rootView.findViewById(R.id.select_cb)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.check_selected));
                } else {
                    ((ImageView) rootView.findViewById(R.id.select_cb)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.check_empty));
                }
            } else {
                ImageView imageView2 = (ImageView) rootView.findViewById(R.id.select_cb);
                Intrinsics.checkExpressionValueIsNotNull(imageView2, "select_cb");
                imageView2.setVisibility(View.GONE);
            }
            ResourceUtil.dpToPx(11.0f, rootView.getContext());
            BCStandardLayout relativeLayout16b9 = (BCStandardLayout) rootView.findViewById(R.id.rl_cover_item);
            float dimension2 = ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 2;
            Context context = relativeLayout16b9.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "rlCover.context");
            int screenWidth = (ScreenUtil.getScreenWidth(context) - ((int) dimension2)) - ((int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp));
            int itemWidth = screenWidth / 2;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth - 10, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            relativeLayout16b9.setLayoutParams(layoutParams);
            ImageLoad imageLoad = ImageLoad.getInstance();
            View view = gameHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
            imageLoad.loadImage(view.getContext(), 1, data.title, (ImageView) rootView.findViewById(R.id.item_img), CommonUtils.dpToPx(gameHolder.itemView.getContext(), 4.0f), true);
            if (data.checkLevel > -1) {
                ((TextView) rootView.findViewById(R.id.tv_name_item)).setTextColor(ResourceUtil.getColor2(R.color.color_434348));
                ImageView imageView3 = (ImageView) rootView.findViewById(R.id.item_star_img);
                Intrinsics.checkExpressionValueIsNotNull(imageView3, "item_star_img");
                imageView3.setVisibility(View.VISIBLE);
            } else {
                ((TextView) rootView.findViewById(R.id.tv_name_item)).setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
                ImageView imageView4 = (ImageView) rootView.findViewById(R.id.item_star_img);
                Intrinsics.checkExpressionValueIsNotNull(imageView4, "item_star_img");
                imageView4.setVisibility(View.GONE);
            }
            TextView textView = (TextView) rootView.findViewById(R.id.tv_name_item);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_name_item");
            textView.setText(data.name);
            TextView textView2 = (TextView) rootView.findViewById(R.id.tv_word_item);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_word_item");
            textView2.setText(ResourceUtil.formatCountRounded(data.wordNum));
            if ((!TextUtils.isEmpty(data.playTimes))) {
                TextView textView3 = (TextView) rootView.findViewById(R.id.tv_popular_item);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_popular_item");
                textView3.setText(ResourceUtil.formatCountRounded(data.enterGame));
            }
            if (sort == 2) {
                ((ImageView) rootView.findViewById(R.id.img_update_item)).setImageResource(R.mipmap.game_up);
                TextView textView4 = (TextView) rootView.findViewById(R.id.tv_update_item);
                Intrinsics.checkExpressionValueIsNotNull(textView4, "tv_update_item");
                textView4.setText(DateUtils.formatMillis(data.updateTime * 1000L, new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault())) + " \u66f4\u65b0");
            } else {
                if (sort == 1) {
                    ((ImageView) rootView.findViewById(R.id.img_update_item)).setImageResource(R.mipmap.game_flower);
                    TextView textView5 = (TextView) rootView.findViewById(R.id.tv_update_item);
                    Intrinsics.checkExpressionValueIsNotNull(textView5, "tv_update_item");
                    textView5.setText(ResourceUtil.formatCountRounded(data.flower));
                } else if (sort == 3) {
                    ((ImageView) rootView.findViewById(R.id.img_update_item)).setImageResource(R.mipmap.game_flower);
                    if ((!TextUtils.isEmpty(data.shareNum) && (!Intrinsics.areEqual(data.shareNum, "0")))) {
                        TextView textView6 = (TextView) rootView.findViewById(R.id.tv_update_item);
                        Intrinsics.checkExpressionValueIsNotNull(textView6, "tv_update_item");
                        textView6.setText(ResourceUtil.formatCount(data.flowerCount) + (char) 65288 + data.shareNum + "野花）");
                    } else {
                        TextView textView7 = (TextView) rootView.findViewById(R.id.tv_update_item);
                        Intrinsics.checkExpressionValueIsNotNull(textView7, "tv_update_item");
                        textView7.setText(ResourceUtil.formatCount(data.flowerCount));
                    }
                } else if (sort == 4) {
                    ((ImageView) rootView.findViewById(R.id.img_update_item)).setImageResource(R.mipmap.game_playtime);
                    TextView textView8 = (TextView) rootView.findViewById(R.id.tv_update_item);
                    Intrinsics.checkExpressionValueIsNotNull(textView8, "tv_update_item");
                    textView8.setText(data.runTimeF);
                }
            }
            if (data.completeFlag == 1) {
                ImageView imageView5 = (ImageView) rootView.findViewById(R.id.img_sign);
                Intrinsics.checkExpressionValueIsNotNull(imageView5, "img_sign");
                imageView5.setVisibility(View.VISIBLE);
                ((ImageView) rootView.findViewById(R.id.img_sign)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.game_wanjie));
            } else {
                ImageView imageView6 = (ImageView) rootView.findViewById(R.id.img_sign);
                Intrinsics.checkExpressionValueIsNotNull(imageView6, "img_sign");
                imageView6.setVisibility(View.GONE);
            }
            if (data.updateIcon) {
                ImageView imageView7 = (ImageView) rootView.findViewById(R.id.img_sign);
                Intrinsics.checkExpressionValueIsNotNull(imageView7, "img_sign");
                imageView7.setVisibility(View.VISIBLE);
                ((ImageView) rootView.findViewById(R.id.img_sign)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.org_my_collect_update));
            } else if (data.completeFlag != 1) {
                ImageView imageView8 = (ImageView) rootView.findViewById(R.id.img_sign);
                Intrinsics.checkExpressionValueIsNotNull(imageView8, "img_sign");
                imageView8.setVisibility(View.GONE);
            }
            if (isEdit) {
                // In edit mode a click toggles the item's selection
                View.OnClickListener toggleListener = new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View clickedView) {
                        selectList.set(position, !selectList.get(position));
                        if (selectList.get(position)) {
                            ((ImageView) rootView.findViewById(R.id.select_cb)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.check_selected));
                        } else {
                            ((ImageView) rootView.findViewById(R.id.select_cb)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.check_empty));
                        }
                        CollectionDetailAdapter.CollectionDetailCallBack detailCallBack = access$getCallBack$p(CollectionDetailAdapterControl.this);
                        if (detailCallBack != null) {
                            detailCallBack.onSelectChanged();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                    }
                };
                rootView.setOnClickListener(toggleListener);
                ((BCStandardLayout) rootView.findViewById(R.id.rl_cover_item)).setOnClickListener(toggleListener);
                ((ImageView) rootView.findViewById(R.id.item_star_img)).setOnClickListener(toggleListener);
                ((LinearLayout) rootView.findViewById(R.id.item_more_ll)).setOnClickListener(toggleListener);
                rootView.setOnLongClickListener(null);
            } else {
                ((ImageView) rootView.findViewById(R.id.item_star_img)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View clickedView) {
                        if (data.checkLevel > -1) {
                            CollectionDetailAdapter.CollectionDetailCallBack detailCallBack = access$getCallBack$p(CollectionDetailAdapterControl.this);
                            if (detailCallBack != null) {
                                detailCallBack.onGameClick(data);
                            }
                        } else {
                            ToastUtil.showToast(rootView.getContext(), ResourceUtil.getString2(R.string.cant_game));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                    }
                });
                ((BCStandardLayout) rootView.findViewById(R.id.rl_cover_item)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View clickedView) {
                        if (data.checkLevel > -1) {
                            CollectionDetailAdapter.CollectionDetailCallBack detailCallBack = access$getCallBack$p(CollectionDetailAdapterControl.this);
                            if (detailCallBack != null) {
                                detailCallBack.onGameClick(data);
                            }
                        } else {
                            ToastUtil.showToast(rootView.getContext(), ResourceUtil.getString2(R.string.cant_game));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                    }
                });
                ((LinearLayout) rootView.findViewById(R.id.item_more_ll)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View clickedView) {
                        CollectionDetailAdapter.CollectionDetailCallBack detailCallBack = access$getCallBack$p(CollectionDetailAdapterControl.this);
                        if (detailCallBack != null) {
                            detailCallBack.onMoreClick(data);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                    }
                });
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View clickedView) {
                        if (data.checkLevel > -1) {
                            if (!TextUtils.isEmpty(String.valueOf(data.gindex))) {
                                int gindex = data.gindex;
                                String name = data.name;
                                if (gindex != 0 && name != null) {
                                    CollectionDetailAdapter.CollectionDetailCallBack detailCallBack = access$getCallBack$p(CollectionDetailAdapterControl.this);
                                    if (detailCallBack != null) {
                                        detailCallBack.openGame(gindex, name, position);
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showToast(rootView.getContext(), ResourceUtil.getString2(R.string.cant_game));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                    }
                });
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View clickedView) {
                        CollectionDetailAdapter.CollectionDetailCallBack detailCallBack = access$getCallBack$p(CollectionDetailAdapterControl.this);
                        if (detailCallBack != null) {
                            detailCallBack.onGameLongClick(data.gindex);
                        }
                        return true;
                    }
                });
            }
            Log.e("=====>", String.valueOf(rootView.getLayoutParams().height));
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    public final void setBottomHolder(@NotNull CollectionDetailAdapter.BottomHolder bottomHolder, boolean isBottom, @NotNull List<MyGameData> gameList) {
        Intrinsics.checkParameterIsNotNull(bottomHolder, "holder");
        Intrinsics.checkParameterIsNotNull(gameList, "gameList");
        View rootView = bottomHolder.getRootView();
        if (isBottom) {
            Material1ProgressBar material1ProgressBar = (Material1ProgressBar) rootView.findViewById(R.id.rv_bottom_pro);
            Intrinsics.checkExpressionValueIsNotNull(material1ProgressBar, "rv_bottom_pro");
            material1ProgressBar.setVisibility(View.GONE);
            TextView textView = (TextView) rootView.findViewById(R.id.rv_bottom_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "rv_bottom_tv");
            textView.setText(ResourceUtil.getString3(rootView.getContext(), R.string.no_more_load));
            if ((!gameList.isEmpty()) && gameList.size() >= 10) {
                TextView textView2 = (TextView) rootView.findViewById(R.id.rv_bottom_tv);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "rv_bottom_tv");
                textView2.setVisibility(View.VISIBLE);
            } else {
                TextView textView3 = (TextView) rootView.findViewById(R.id.rv_bottom_tv);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "rv_bottom_tv");
                textView3.setVisibility(View.GONE);
            }
        } else {
            Material1ProgressBar material1ProgressBar2 = (Material1ProgressBar) rootView.findViewById(R.id.rv_bottom_pro);
            Intrinsics.checkExpressionValueIsNotNull(material1ProgressBar2, "rv_bottom_pro");
            material1ProgressBar2.setVisibility(View.VISIBLE);
            TextView textView4 = (TextView) rootView.findViewById(R.id.rv_bottom_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "rv_bottom_tv");
            textView4.setVisibility(View.VISIBLE);
            TextView textView5 = (TextView) rootView.findViewById(R.id.rv_bottom_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView5, "rv_bottom_tv");
            textView5.setText(ResourceUtil.getString3(rootView.getContext(), R.string.loading));
            if (this.callBack != null) {
                CollectionDetailAdapter.CollectionDetailCallBack collectionDetailCallBack = this.callBack;
                if (collectionDetailCallBack == null) {
                    Intrinsics.throwNpe();
                }
                collectionDetailCallBack.loadMore();
            }
        }
    }

    public final void setRecommendHolder(@NotNull CollectionDetailAdapter.RecommendHolder recommendHolder, boolean isEdit, final int position, @NotNull List<MyGameData> gameList, @NotNull final RecommendGame recommendGame) {
        Intrinsics.checkParameterIsNotNull(recommendHolder, "holder");
        Intrinsics.checkParameterIsNotNull(gameList, "gameList");
        Intrinsics.checkParameterIsNotNull(recommendGame, "data");
        final View rootView = recommendHolder.getRootView();
        if (isEdit) {
            rootView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            Intrinsics.checkExpressionValueIsNotNull(layoutParams, "rootView.layoutParams");
            layoutParams.height = 0;
            ViewGroup.LayoutParams layoutParams2 = rootView.getLayoutParams();
            Intrinsics.checkExpressionValueIsNotNull(layoutParams2, "rootView.layoutParams");
            layoutParams2.width = 0;
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams3 = rootView.getLayoutParams();
        Intrinsics.checkExpressionValueIsNotNull(layoutParams3, "rootView.layoutParams");
        layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams layoutParams4 = rootView.getLayoutParams();
        Intrinsics.checkExpressionValueIsNotNull(layoutParams4, "rootView.layoutParams");
        layoutParams4.width = ViewGroup.LayoutParams.MATCH_PARENT;
        float dimension2 = ResourceUtil.getDimension2(R.dimen.nice_choice_title_height_20dp) * 2;
        Context context = rootView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "rootView.context");
        int screenWidth = (ScreenUtil.getScreenWidth(context) - ((int) dimension2)) - ((int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        int columns = 2;
        int itemWidth = screenWidth / 2;
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Two-column grid: the left column gets the wide outer margin on the left, the right column on the right
        if (gameList.size() == 0) {
            int column = (position - 2) % columns;
            if (column == 0) {
                layoutParams5.setMargins(CommonUtils.dpToPx(rootView.getContext(), 20.0f), 0, CommonUtils.dpToPx(rootView.getContext(), 5.0f), 0);
            } else if (column == 1) {
                layoutParams5.setMargins(CommonUtils.dpToPx(rootView.getContext(), 5.0f), 0, CommonUtils.dpToPx(rootView.getContext(), 20.0f), 0);
            }
        } else if (((position - 1) - gameList.size()) % columns == 0) {
            layoutParams5.setMargins(CommonUtils.dpToPx(rootView.getContext(), 20.0f), 0, CommonUtils.dpToPx(rootView.getContext(), 5.0f), 0);
        } else if (((position - 1) - gameList.size()) % columns == 1) {
            layoutParams5.setMargins(CommonUtils.dpToPx(rootView.getContext(), 5.0f), 0, CommonUtils.dpToPx(rootView.getContext(), 20.0f), 0);
        }
        rootView.setLayoutParams(layoutParams5);
        rootView.setAlpha(1.0f);
        ImageLoad instance = ImageLoad.getInstance();
        View view = recommendHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        instance.loadImage(view.getContext(), 1, recommendGame.getImageUrl(), (ImageView) rootView.findViewById(R.id.game_iv), CommonUtils.dpToPx(recommendHolder.itemView.getContext(), 4.0f), true);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_over_icon);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_over_icon");
        imageView.setVisibility(View.GONE);
        TextView textView = (TextView) rootView.findViewById(R.id.game_name_tv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "game_name_tv");
        textView.setText(recommendGame.getName());
        TextView textView2 = (TextView) rootView.findViewById(R.id.game_author_name_tv);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "game_author_name_tv");
        textView2.setText(recommendGame.getAuthorName() + ResourceUtil.getString2(R.string.update));
        // Dim the cover and texts while the cover is pressed
        ((ImageView) rootView.findViewById(R.id.game_iv)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View touchedView, MotionEvent motionEvent) {
                Intrinsics.checkExpressionValueIsNotNull(motionEvent, "motionEvent");
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (rootView.findViewById(R.id.game_iv) != null
                            && rootView.findViewById(R.id.game_name_tv) != null
                            && rootView.findViewById(R.id.game_author_name_tv) != null) {
                        ImageView gameImage = (ImageView) rootView.findViewById(R.id.game_iv);
                        Intrinsics.checkExpressionValueIsNotNull(gameImage, "game_iv");
                        gameImage.setAlpha(0.8f);
                        TextView gameName = (TextView) rootView.findViewById(R.id.game_name_tv);
                        Intrinsics.checkExpressionValueIsNotNull(gameName, "game_name_tv");
                        gameName.setAlpha(0.8f);
                        TextView authorName = (TextView) rootView.findViewById(R.id.game_author_name_tv);
                        Intrinsics.checkExpressionValueIsNotNull(authorName, "game_author_name_tv");
                        authorName.setAlpha(0.8f);
                    }
                } else if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                        && rootView.findViewById(R.id.game_iv) != null
                        && rootView.findViewById(R.id.game_name_tv) != null
                        && rootView.findViewById(R.id.game_author_name_tv) != null) {
                    ImageView gameImage = (ImageView) rootView.findViewById(R.id.game_iv);
                    Intrinsics.checkExpressionValueIsNotNull(gameImage, "game_iv");
                    gameImage.setAlpha(1.0f);
                    TextView gameName = (TextView) rootView.findViewById(R.id.game_name_tv);
                    Intrinsics.checkExpressionValueIsNotNull(gameName, "game_name_tv");
                    gameName.setAlpha(1.0f);
                    TextView authorName = (TextView) rootView.findViewById(R.id.game_author_name_tv);
                    Intrinsics.checkExpressionValueIsNotNull(authorName, "game_author_name_tv");
                    authorName.setAlpha(1.0f);
                }
                return false;
            }
        });
        ((ImageView) rootView.findViewById(R.id.game_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View clickedView) {
                if (!TextUtils.isEmpty(recommendGame.getGindex())) {
                    Integer gindex = Integer.valueOf(recommendGame.getGindex());
                    String name = recommendGame.getName();
                    if ((gindex == null || gindex.intValue() != 0) && name != null) {
                        CollectionDetailAdapter.CollectionDetailCallBack detailCallBack = access$getCallBack$p(CollectionDetailAdapterControl.this);
                        if (detailCallBack != null) {
                            Intrinsics.checkExpressionValueIsNotNull(gindex, "gindex");
                            detailCallBack.openGame(gindex.intValue(), name, position);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
    }
}

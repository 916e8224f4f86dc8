/*
 * Runs a full-screen, step-by-step achievement popup over a list of DetailItem entries. The
 * constructor turns each item's type into one or more step codes in typeList and stores the
 * matching item. It then shows the first step, wires the click listeners and displays itself. Each
 * click advances currentNum, and showAchievement picks which of three panels (card, invest or
 * guide) to make visible for that code, dismissing once the codes run out. An optional
 * AchievementCallBack, set after construction, is told when the guide step appears and when the
 * invest confirm button is pressed.
 */
package main.opalyer.business.detailspager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.util.ScreenUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AchievementDialog extends Dialog {

    public static final int TYPE_GUIDE = 1;
    public static final int TYPE_INVEST = 3;
    public static final int TYPE_GUIDE_CARD = 2;
    public static final int TYPE_INVEST_CARD = 4;
    public static final int TYPE_PAY_CARD = 5;

    public static final Companion Companion = new Companion(null);
    @NotNull
    private Context mContext;
    @NotNull
    private ArrayList<DetailItem> achievementList;
    private boolean isShowMaleGuide;
    /**
     * Y position given to guide_male_iv in showGuide; it stays 0 unless setGuideY is called before
     * the guide step appears.
     */
    private float guideY;
    @NotNull
    private final View contentView;
    @Nullable
    private DetailItem achieveGuide;
    @Nullable
    private DetailItem achieveInvest;
    @Nullable
    private DetailItem achievePay;
    /**
     * Ordered step codes the dialog walks through, built only in the constructor: 1 is the guide
     * card, 2 the invest card, 3 the invest panel, 4 the pay card and 5 the guide panel.
     */
    @NotNull
    private ArrayList<Integer> typeList;
    /**
     * Index into typeList of the step on screen; it starts at 0 and changes only through clicks or
     * setCurrentNum.
     */
    private int currentNum;
    @Nullable
    private AchievementCallBack achievementCallBack;

    /**
     * Holds no state; the public constructor ignores its argument and only calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }

    }


    public AchievementDialog(@NotNull Context mContext, @NotNull ArrayList<DetailItem> achievementList, boolean isShowMaleGuide) {
        super(mContext, R.style.Theme_dialog);
        this.mContext = mContext;
        this.achievementList = achievementList;
        this.isShowMaleGuide = isShowMaleGuide;
        contentView = LayoutInflater.from(this.mContext).inflate(R.layout.achievement_dialog, null);
        typeList = new ArrayList<>();
        addContentView(contentView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

        // Each item adds its steps in list order. Type 1 adds 1, type 2 adds 2 and 3, and type 3
        // adds 4 and 5; other types add nothing. For items of types [2, 1], typeList becomes [2,
        // 3, 1]: invest card, invest panel, then guide card. A repeated type overwrites the stored
        // item but appends its steps again, so the last item of that type is shown each time.
        for (DetailItem detailItem : this.achievementList) {
            switch(detailItem.getType()) {
                case 1:
                    this.achieveGuide = detailItem;
                    this.typeList.add(1);
                    break;
                case 2:
                    this.achieveInvest = detailItem;
                    this.typeList.add(2);
                    this.typeList.add(3);
                    break;
                case 3:
                    this.achievePay = detailItem;
                    this.typeList.add(4);
                    this.typeList.add(5);
                default:
                    break;
            }
        }

        // achievementCallBack is still null at this point. findViewById already finds the panels
        // because contentView was added above.
        this.showAchievement();
        this.initListener();
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (null != params) {
                // Sizes the window to the full screen width and centres it. The dialog is shown
                // from the constructor, so creating one displays it, but only when the window and
                // its attributes are present.
                params.width = ScreenUtil.getScreenWidth(getContext());
                params.gravity = Gravity.CENTER;
                window = this.getWindow();
                Intrinsics.checkExpressionValueIsNotNull(window, "window");
                window.setAttributes(params);
                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
                this.show();
            }
        }
    }

    @Nullable
    public final AchievementCallBack getAchievementCallBack() {
        return achievementCallBack;
    }

    public final void setAchievementCallBack(@Nullable AchievementCallBack achievementCallBack) {
        this.achievementCallBack = achievementCallBack;
    }

    /**
     * Leaves only the invest panel visible, hiding the card and guide panels.
     */
    private final void showInvest() {
        LinearLayout getCardLayout = (LinearLayout) findViewById(R.id.get_card_ll);
        Intrinsics.checkExpressionValueIsNotNull(getCardLayout, "get_card_ll");
        getCardLayout.setVisibility(View.GONE);
        RelativeLayout investLayout = (RelativeLayout) findViewById(R.id.invest_rl);
        Intrinsics.checkExpressionValueIsNotNull(investLayout, "invest_rl");
        investLayout.setVisibility(View.VISIBLE);
        RelativeLayout guideLayout = (RelativeLayout) findViewById(R.id.guide_rl);
        Intrinsics.checkExpressionValueIsNotNull(guideLayout, "guide_rl");
        guideLayout.setVisibility(View.GONE);
    }

    private final void showGuide() {
        // showMale is called before the guide panel becomes visible; with no callback set, the
        // panel still shows.
        AchievementCallBack callBack = this.achievementCallBack;
        if (callBack != null) {
            callBack.showMale();
        }

        LinearLayout getCardLayout = (LinearLayout) findViewById(R.id.get_card_ll);
        Intrinsics.checkExpressionValueIsNotNull(getCardLayout, "get_card_ll");
        getCardLayout.setVisibility(View.GONE);
        RelativeLayout investLayout = (RelativeLayout) findViewById(R.id.invest_rl);
        Intrinsics.checkExpressionValueIsNotNull(investLayout, "invest_rl");
        investLayout.setVisibility(View.GONE);
        RelativeLayout guideLayout = (RelativeLayout) findViewById(R.id.guide_rl);
        Intrinsics.checkExpressionValueIsNotNull(guideLayout, "guide_rl");
        guideLayout.setVisibility(View.VISIBLE);
        // The male guide image is shown and moved to guideY only when isShowMaleGuide is true;
        // otherwise it is taken out of the layout with GONE.
        if (this.isShowMaleGuide) {
            ImageView guideMaleIv = (ImageView) findViewById(R.id.guide_male_iv);
            Intrinsics.checkExpressionValueIsNotNull(guideMaleIv, "guide_male_iv");
            guideMaleIv.setVisibility(View.VISIBLE);
            guideMaleIv = (ImageView) findViewById(R.id.guide_male_iv);
            Intrinsics.checkExpressionValueIsNotNull(guideMaleIv, "guide_male_iv");
            guideMaleIv.setY(this.guideY);
        } else {
            ImageView guideMaleIv = (ImageView) findViewById(R.id.guide_male_iv);
            Intrinsics.checkExpressionValueIsNotNull(guideMaleIv, "guide_male_iv");
            guideMaleIv.setVisibility(View.GONE);
        }
    }

    private final void showCard(DetailItem achievementBean) {
        LinearLayout getCardLayout = (LinearLayout) findViewById(R.id.get_card_ll);
        Intrinsics.checkExpressionValueIsNotNull(getCardLayout, "get_card_ll");
        getCardLayout.setVisibility(View.VISIBLE);
        RelativeLayout investLayout = (RelativeLayout) findViewById(R.id.invest_rl);
        Intrinsics.checkExpressionValueIsNotNull(investLayout, "invest_rl");
        investLayout.setVisibility(View.GONE);
        RelativeLayout guideLayout = (RelativeLayout) findViewById(R.id.guide_rl);
        Intrinsics.checkExpressionValueIsNotNull(guideLayout, "guide_rl");
        guideLayout.setVisibility(View.GONE);
        // The item's image goes into card_iv whatever its type.
        ImageLoad.getInstance().loadImage(this.mContext, ImageLoad.GAME_COVER, achievementBean.getImageUrl(), (ImageView) findViewById(R.id.card_iv), true);
        TextView cardTitleTv;
        // The title is set only for item types 1 to 3; for any other type card_title keeps its
        // previous text, while the description below is always replaced.
        switch(achievementBean.getType()) {
            case 1:
                cardTitleTv = (TextView) findViewById(R.id.card_title);
                Intrinsics.checkExpressionValueIsNotNull(cardTitleTv, "card_title");
                cardTitleTv.setText(achievementBean.getTitle());
                break;
            case 2:
                cardTitleTv = (TextView) findViewById(R.id.card_title);
                Intrinsics.checkExpressionValueIsNotNull(cardTitleTv, "card_title");
                cardTitleTv.setText(achievementBean.getTitle());
                break;
            case 3:
                cardTitleTv = (TextView) findViewById(R.id.card_title);
                Intrinsics.checkExpressionValueIsNotNull(cardTitleTv, "card_title");
                cardTitleTv.setText(achievementBean.getTitle());
        }

        TextView cardDescTV = (TextView) findViewById(R.id.card_desc);
        Intrinsics.checkExpressionValueIsNotNull(cardDescTV, "card_desc");
        cardDescTV.setText(achievementBean.getDescription());
    }

    private final void initListener() {
        // click_v, the card panel, the invest panel and the cancel button all advance to the next
        // step in the same way.
        findViewById(R.id.click_v).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                ++AchievementDialog.this.currentNum;
                AchievementDialog.this.showAchievement();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
        ((LinearLayout) findViewById(R.id.get_card_ll))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View it) {
                        ++AchievementDialog.this.currentNum;
                        AchievementDialog.this.showAchievement();
                        SensorsDataAutoTrackHelper.trackViewOnClick(it);
                    }
                });
        ((RelativeLayout) findViewById(R.id.invest_rl))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View it) {
                        ++AchievementDialog.this.currentNum;
                        AchievementDialog.this.showAchievement();
                        SensorsDataAutoTrackHelper.trackViewOnClick(it);
                    }
                });
        ((TextView) findViewById(R.id.textView_dialog_cancel))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View it) {
                        ++AchievementDialog.this.currentNum;
                        AchievementDialog.this.showAchievement();
                        SensorsDataAutoTrackHelper.trackViewOnClick(it);
                    }
                });
        ((TextView) findViewById(R.id.textView_dialog_confirm))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View it) {
                        // The step advances before toInvest runs, so on the last step the dialog
                        // has already been dismissed when the callback is told.
                        ++AchievementDialog.this.currentNum;
                        AchievementDialog.this.showAchievement();
                        AchievementCallBack callBack = AchievementDialog.this.getAchievementCallBack();
                        if (callBack != null) {
                            callBack.toInvest();
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(it);
                    }
                });
        ((RelativeLayout) findViewById(R.id.guide_rl))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View it) {
                        // Tapping the guide panel closes the dialog directly, skipping any steps
                        // that remain.
                        AchievementDialog.this.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(it);
                    }
                });
    }

    /**
     * Does nothing, so a listener passed here is never registered and is never called on cancel.
     */
    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
    }

    // Shows the step at currentNum in typeList, or dismisses once every step has been shown.
    private final void showAchievement() {
        // Any index past the end dismisses, including index 0 of an empty typeList.
        if (this.currentNum > this.typeList.size() - 1) {
            this.dismiss();
        } else {
            Integer t = this.typeList.get(this.currentNum);
            if (t != null && t == 1) {
                DetailItem bean = this.achieveGuide;
                // The stored item is null if no item of the matching type was stored or a setter
                // cleared it; throwNpe then throws a NullPointerException.
                if (bean == null) {
                    Intrinsics.throwNpe();
                }

                this.showCard(bean);
            } else if (t != null && t == 2) {
                DetailItem bean = this.achieveInvest;
                if (bean == null) {
                    Intrinsics.throwNpe();
                }

                this.showCard(bean);
            } else if (t != null && t == 3) {
                this.showInvest();
            } else if (t != null && t == 4) {
                DetailItem bean = this.achievePay;
                if (bean == null) {
                    Intrinsics.throwNpe();
                }

                this.showCard(bean);
            } else if (t != null && t == 5) {
                this.showGuide();
            } else {
                this.dismiss();
            }

        }
    }

    @NotNull
    public final Context getMContext() {
        return this.mContext;
    }

    public final void setMContext(@NotNull Context mContext) {
        Intrinsics.checkParameterIsNotNull(mContext, "<set-?>");
        this.mContext = mContext;
    }

    @NotNull
    public final ArrayList<DetailItem> getAchievementList() {
        return this.achievementList;
    }

    /**
     * Replacing the list does not rebuild typeList or the stored items, which are derived only in
     * the constructor.
     */
    public final void setAchievementList(@NotNull ArrayList<DetailItem> achievementList) {
        Intrinsics.checkParameterIsNotNull(achievementList, "<set-?>");
        this.achievementList = achievementList;
    }

    public final boolean isShowMaleGuide() {
        return this.isShowMaleGuide;
    }

    public final void setShowMaleGuide(boolean isShowMaleGuide) {
        this.isShowMaleGuide = isShowMaleGuide;
    }

    public final float getGuideY() {
        return this.guideY;
    }

    public final void setGuideY(float guideY) {
        this.guideY = guideY;
    }

    @NotNull
    public final View getContentView() {
        return this.contentView;
    }

    @Nullable
    public final DetailItem getAchieveGuide() {
        return this.achieveGuide;
    }

    public final void setAchieveGuide(@Nullable DetailItem achieveGuide) {
        this.achieveGuide = achieveGuide;
    }

    @Nullable
    public final DetailItem getAchieveInvest() {
        return this.achieveInvest;
    }

    public final void setAchieveInvest(@Nullable DetailItem achieveInvest) {
        this.achieveInvest = achieveInvest;
    }

    @Nullable
    public final DetailItem getAchievePay() {
        return this.achievePay;
    }

    public final void setAchievePay(@Nullable DetailItem achievePay) {
        this.achievePay = achievePay;
    }

    @NotNull
    public final ArrayList<Integer> getTypeList() {
        return this.typeList;
    }

    /**
     * A new sequence keeps the current value of currentNum, so callers may need to call
     * setCurrentNum as well.
     */
    public final void setTypeList(@NotNull ArrayList<Integer> typeList) {
        Intrinsics.checkParameterIsNotNull(typeList, "<set-?>");
        this.typeList = typeList;
    }

    public final int getCurrentNum() {
        return this.currentNum;
    }

    /**
     * A negative value makes the next showAchievement call throw an IndexOutOfBoundsException from
     * typeList.get.
     */
    public final void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    /**
     * toInvest is called after the confirm button advances the steps; showMale is called each time
     * the guide panel is shown.
     */
    public interface AchievementCallBack {
        void toInvest();

        void showMale();
    }
}

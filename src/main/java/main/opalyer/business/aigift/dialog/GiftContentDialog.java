package main.opalyer.business.aigift.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.Metadata;

import java.util.LinkedHashMap;
import java.util.Map;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.aigift.bean.Game;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.SharedPrefs;
import main.opalyer.util.ScreenUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001'B\u001f\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010%\u001a\u00020&H\u0002R\u0011\u0010\t\u001a\u00020\n\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\fR\u001a\u0010\u0006\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001c\u0010\u0011\u001a\u0004\u0018\u00010\u0012X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR\u001a\u0010\u001b\u001a\u00020\u001cX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u001e\"\u0004\b\u001f\u0010 R\u001a\u0010\u0004\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b!\u0010\"\"\u0004\b#\u0010$\u00a8\u0006("}, d2 = {"Lmain/opalyer/business/aigift/dialog/GiftContentDialog;",
        "Landroid/app/Dialog;", "mContext", "Landroid/content/Context;", "theme", "", "game",
        "Lmain/opalyer/business/aigift/bean/Game;",
        "(Landroid/content/Context;ILmain/opalyer/business/aigift/bean/Game;)V", "contentView", "Landroid/view/View;",
        "getContentView", "()Landroid/view/View;", "getGame", "()Lmain/opalyer/business/aigift/bean/Game;", "setGame",
        "(Lmain/opalyer/business/aigift/bean/Game;)V", "giftContentCallBack",
        "Lmain/opalyer/business/aigift/dialog/GiftContentDialog$GiftContentCallBack;", "getGiftContentCallBack",
        "()Lmain/opalyer/business/aigift/dialog/GiftContentDialog$GiftContentCallBack;", "setGiftContentCallBack",
        "(Lmain/opalyer/business/aigift/dialog/GiftContentDialog$GiftContentCallBack;)V", "getMContext",
        "()Landroid/content/Context;", "setMContext", "(Landroid/content/Context;)V", "spUtils",
        "Lmain/opalyer/rbrs/utils/SPUtils;", "getSpUtils", "()Lmain/opalyer/rbrs/utils/SPUtils;", "setSpUtils",
        "(Lmain/opalyer/rbrs/utils/SPUtils;)V", "getTheme", "()I", "setTheme", "(I)V", "initListener", "",
        "GiftContentCallBack", "app_tRelease"})
public final class GiftContentDialog extends Dialog {
    @Nullable
    private GiftContentCallBack giftContentCallBack;
    @NotNull
    private Game game;
    @NotNull
    private final View contentView;
    @NotNull
    private SharedPrefs spUtils;
    @NotNull
    private Context mContext;
    private int theme;

    private final void initListener() {
        TextView gift_detail_tv = (TextView) findViewById(R.id.gift_detail_tv);
        gift_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                Intent intent = new Intent(GiftContentDialog.this.getContext(), DetailRevisionNewPager.class);
                Bundle bundle = new Bundle();
                bundle.putString("gindex", "" + String.valueOf(GiftContentDialog.this.getGame().getGindex()));
                bundle.putString("gName", GiftContentDialog.this.getGame().getName());
                intent.putExtras(bundle);
                GiftContentDialog.this.getContext().startActivity(intent);
                GiftContentDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        RadioButton gift_want_rb = (RadioButton) findViewById(R.id.gift_want_rb);
        gift_want_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked && GiftContentDialog.this.getGiftContentCallBack() != null) {
                    GiftContentCallBack it = GiftContentDialog.this.getGiftContentCallBack();
                    if (it != null) {
                        it.recordUserChoice("1", String.valueOf(GiftContentDialog.this.getGame().getGindex()));
                    }
                    GiftContentDialog.this.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
            }
        });
        RadioButton gift_like_rb = (RadioButton) findViewById(R.id.gift_like_rb);
        gift_like_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked && GiftContentDialog.this.getGiftContentCallBack() != null) {
                    GiftContentCallBack it = GiftContentDialog.this.getGiftContentCallBack();
                    if (it != null) {
                        it.recordUserChoice("2", String.valueOf(GiftContentDialog.this.getGame().getGindex()));
                    }
                    GiftContentDialog.this.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
            }
        });
        RadioButton gift_see_rb = (RadioButton) findViewById(R.id.gift_see_rb);
        gift_see_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked && GiftContentDialog.this.getGiftContentCallBack() != null) {
                    GiftContentCallBack it = GiftContentDialog.this.getGiftContentCallBack();
                    if (it != null) {
                        it.recordUserChoice("3", String.valueOf(GiftContentDialog.this.getGame().getGindex()));
                    }
                    GiftContentDialog.this.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
            }
        });
        ImageView gift_dialog_close = (ImageView) findViewById(R.id.gift_dialog_close);
        gift_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                GiftContentDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public final void setMContext(@NotNull Context mContext) {
        this.mContext = mContext;
    }

    @NotNull
    public final Context getMContext() {
        return this.mContext;
    }

    public final void setTheme(int theme) {
        this.theme = theme;
    }

    public final int getTheme() {
        return this.theme;
    }

    @NotNull
    public final Game getGame() {
        return this.game;
    }

    public final void setGame(@NotNull Game game) {
        this.game = game;
    }

    @NotNull
    public final View getContentView() {
        return this.contentView;
    }

    @Nullable
    public final GiftContentCallBack getGiftContentCallBack() {
        return this.giftContentCallBack;
    }

    public final void setGiftContentCallBack(@Nullable GiftContentCallBack giftContentCallBack) {
        this.giftContentCallBack = giftContentCallBack;
    }

    @NotNull
    public final SharedPrefs getSpUtils() {
        return this.spUtils;
    }

    public final void setSpUtils(@NotNull SharedPrefs spUtils) {
        this.spUtils = spUtils;
    }

    public GiftContentDialog(@NotNull Context mContext, int theme, @NotNull Game game) {
        super(mContext, theme);
        this.mContext = mContext;
        this.theme = theme;
        this.game = game;
        this.contentView = LayoutInflater.from(this.mContext).inflate(R.layout.gift_content_dialog_layout, null);
        this.spUtils = new SharedPrefs(this.mContext, "aigift");
        this.addContentView(this.contentView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        ImageLoad.getInstance().loadImage(this.getContext(), ImageLoad.SHOP_AD_COVER, this.game.getCover(), (ImageView) this.findViewById(R.id.gift_cover_iv), CommonUtils.dpToPx(this.mContext, 9.0f), true);
        TextView gift_flower_tv = (TextView) this.findViewById(R.id.gift_flower_tv);
        gift_flower_tv.setText("\u9c9c\u82b1\uff1a" + this.game.getFlowerCount() + "\u6735");
        TextView gift_word_tv = (TextView) this.findViewById(R.id.gift_word_tv);
        gift_word_tv.setText("\u5b57\u6570\uff1a" + this.game.getWordCount());
        TextView gift_name_tv = (TextView) this.findViewById(R.id.gift_name_tv);
        gift_name_tv.setText(this.game.getName());
        // Restore the choice previously saved for this game
        String giftChoiceString = this.spUtils.getString("choice", "");
        Map giftChoiceMap = new LinkedHashMap();
        if (!TextUtils.isEmpty(giftChoiceString)) {
            Object obj = new Gson().fromJson(giftChoiceString, new TypeToken<Map<String, String>>() {
            }.getType());
            giftChoiceMap.putAll((Map) obj);
        }

        String giftChoice = (String) giftChoiceMap.get(String.valueOf(this.game.getGindex()));
        if (!TextUtils.isEmpty(giftChoice) && giftChoice != null) {
            switch (giftChoice.hashCode()) {
                case 49:
                    if (giftChoice.equals("1")) {
                        RadioButton gift_want_rb = (RadioButton) this.findViewById(R.id.gift_want_rb);
                        gift_want_rb.setChecked(true);
                        break;
                    }
                    break;
                case 50:
                    if (giftChoice.equals("2")) {
                        RadioButton gift_like_rb = (RadioButton) this.findViewById(R.id.gift_like_rb);
                        gift_like_rb.setChecked(true);
                        break;
                    }
                    break;
                case 51:
                    if (giftChoice.equals("3")) {
                        RadioButton gift_see_rb = (RadioButton) this.findViewById(R.id.gift_see_rb);
                        gift_see_rb.setChecked(true);
                        break;
                    }
                    break;
            }
        }
        this.initListener();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.width = ScreenUtil.getScreenWidth(this.getContext());
                params.gravity = Gravity.CENTER;
                this.getWindow().setAttributes(params);
                this.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
                this.show();
            }
        }

    }

    // Falls back to the default dialog theme when bit 2 of the mask is set
    public GiftContentDialog(Context context, int theme, Game game, int mask, Object marker) {
        this(context, (mask & 2) != 0 ? R.style.Theme_dialog : theme, game);
    }

    @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0005H&\u00a8\u0006\u0007"}, d2 = {"Lmain/opalyer/business/aigift/dialog/GiftContentDialog$GiftContentCallBack;",
            "", "recordUserChoice", "", "choice", "", "gIndex", "app_tRelease"})
    public interface GiftContentCallBack {
        void recordUserChoice(@NotNull String choice, @NotNull String gIndex);
    }
}

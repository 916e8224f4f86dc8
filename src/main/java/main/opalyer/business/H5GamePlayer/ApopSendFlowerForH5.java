/*
 * Builds and shows a dialog where the user picks one flower, a batch of setFlower flowers, or a
 * typed amount, and sends it for game gindex. The constructor starts two daemon threads: one reads
 * the batch size from the game's config folder, and the other fetches the user's flower record.
 * Each thread posts to a Handler that updates the labels. Clicks set chooseID, highlight the
 * choice and show a reminder when the balance is short. The send button hands the amount to
 * FlowerManager, whose listener posts the result to tip, and tip updates the counts and plays a
 * rising fade on a "+n" label. destory clears pending messages on all three handlers.
 */
package main.opalyer.business.H5GamePlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import engine.GameFlowers.FlowerManager;
import engine.GameFlowers.FlowerRecord;
import engine.font.GameGlobals;
import engine.font.GameInfo;
import engine.oplayer.OrgPlayerActivity;

import java.util.HashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.util.ScreenUtil;

public class ApopSendFlowerForH5
        implements View.OnClickListener, Animation.AnimationListener {
    /**
     * Size of the batch choice. It starts at 10 and is replaced by the count read from the game's
     * config file only when that count is above 1.
     */
    private int setFlower = 10;
    private LinearLayout view;
    private LayoutInflater inflater;
    private TextView haveFlowerTxt;
    private TextView sendFlowerTxt;
    private TextView haveSendedFlowerTxt;
    private TextView chooseOneFlowerTxt;
    private TextView chooseTenFlowerTxt;
    private TextView remindTxt;
    private EditText chooseDiyFlowerEdi;
    private LinearLayout chooseDiyFlowerLL;
    private TextView sendOneFlowerSucessTxt;
    private TextView sendTenFlowerSucessTxt;
    private TextView sendDiyFlowerSucessTxt;
    private TextView toShopTxt;

    private MaterialDialog dialog;

    private Context context;
    /**
     * Current choice: 0 is the typed amount, 1 is a single flower and 2 is the batch of setFlower.
     * It starts at 1 but nothing is highlighted until the first click.
     */
    private int chooseID;
    private int gindex;
    private AnimationSet animationComplex;
    private GameInfo dataAll;

    /**
     * Runs on the looper of the thread that built this object. The folder is base + gindex +
     * "_mod_" + idRecord + "/" when a record id is set, so gindex 42 with id "7" gives base +
     * "42_mod_7/"; otherwise it is base + "42/". A file count of 0 or 1 falls back to 10.
     */
    Handler getDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dataAll != null) {
                int szMilgx = 0;

                String filePath = "";
                if (!"".equals(idRecord) && idRecord != null) {
                    filePath = OrgConfigPath.PathBase + gindex + "_mod_"
                            + idRecord + "/";
                } else {
                    filePath = OrgConfigPath.PathBase + gindex + "/";
                }
                szMilgx = FlowerManager.readFlowerCountFile(filePath);

                if (szMilgx > 1) {
                    setFlower = szMilgx;
                } else {
                    setFlower = 10;
                }
                chooseTenFlowerTxt.setText("  x" + setFlower);
            }
        }
    };

    private int place;
    /**
     * The worker only fills dataAll, falling back to a new GameInfo, so the handler's null check
     * passes. The file itself is read on the handler's thread.
     */
    private void getSetFlower() {
        Runnable getSetFlowerTask = new Runnable() {
            @Override
            public void run() {
                dataAll = GameGlobals.renderBridge;
                if (dataAll == null) {
                    dataAll = new GameInfo();
                }
                getDataHandler.sendMessage(getDataHandler.obtainMessage());
            }
        };
        Thread getSetFlowerThread = new Thread(getSetFlowerTask);
        getSetFlowerThread.setDaemon(true);
        getSetFlowerThread.start();
    }

    private void initLayout() {
        haveFlowerTxt = (TextView) view
                .findViewById(R.id.menu_pop_haveallflower_show);
        haveSendedFlowerTxt = (TextView) view
                .findViewById(R.id.menu_pop_sendedflower);
        toShopTxt = (TextView) view.findViewById(R.id.menu_pop_getmore);
        chooseDiyFlowerLL = (LinearLayout) view
                .findViewById(R.id.menu_pop_senddiyflower_ll);
        chooseDiyFlowerEdi = (EditText) view
                .findViewById(R.id.menu_pop_senddiyflower);
        chooseOneFlowerTxt = (TextView) view
                .findViewById(R.id.menu_pop_sendoneflower);
        chooseTenFlowerTxt = (TextView) view
                .findViewById(R.id.menu_pop_sendtenflower);

        chooseDiyFlowerEdi.setImeOptions(EditorInfo.IME_ACTION_DONE);

        sendOneFlowerSucessTxt = (TextView) view
                .findViewById(R.id.menu_pop_sendoneflower_sucess);
        sendTenFlowerSucessTxt = (TextView) view
                .findViewById(R.id.menu_pop_sendtenflower_sucess);
        sendDiyFlowerSucessTxt = (TextView) view
                .findViewById(R.id.menu_pop_senddiyflower_sucess);

        remindTxt = (TextView) view.findViewById(R.id.menu_pop_txt_remind);
        sendFlowerTxt = (TextView) view.findViewById(R.id.menu_pop_txt_send);

        sendOneFlowerSucessTxt.setVisibility(View.INVISIBLE);
        sendTenFlowerSucessTxt.setVisibility(View.INVISIBLE);
        sendDiyFlowerSucessTxt.setVisibility(View.INVISIBLE);

        // The reminder starts visible only when the balance string is exactly "0" and the rainbow
        // count is 0; a balance written as "0.0" does not match.
        if (MyApplication.userData.login.restFlowers.equals("0") && MyApplication.userData.login.restRainbow == 0) {
            remindTxt.setVisibility(View.VISIBLE);
        } else {
            remindTxt.setVisibility(View.GONE);
        }

        haveFlowerTxt.setText(MyApplication.userData.login.restFlowers + ResourceUtil.getString3(context, R.string.share_duo) + ResourceUtil.getString3(context, R.string.flowers));

        // The fetch thread was started just before, so the record is usually still null here, and
        // the handler below fills this label when the record arrives.
        if (getUserFlowerCount != null) {
            haveSendedFlowerTxt.setVisibility(View.VISIBLE);
            haveSendedFlowerTxt.setText(ResourceUtil.getString3(context, R.string.send_flower_have_send)
                    + (getUserFlowerCount.num - getUserFlowerCount.tanhuaFlowerNum) + ResourceUtil.getString3(context, R.string.share_duo));
        }

        // Combined balance used for every shortfall check: restFlowers parsed as a float (0 when
        // empty) plus restRainbow. For example, "12.5" and 3 give 15.5. It is computed once here,
        // and the tip handler does not recompute it after a send.
        count = TextUtils.isEmpty(MyApplication.userData.login.restFlowers) ? 0 : Float.valueOf(MyApplication.userData.login.restFlowers);
        count += MyApplication.userData.login.restRainbow;

        chooseDiyFlowerEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reads the whole field rather than the changed slice. An empty field returns
                // early and leaves the reminder as it was.
                String str = chooseDiyFlowerEdi.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                float inputCount = Float.valueOf(str);
                // Qualified with the outer class because the callback's count parameter shadows
                // the field.
                if (ApopSendFlowerForH5.this.count < inputCount) {
                    remindTxt.setVisibility(View.VISIBLE);
                } else {
                    remindTxt.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        toShopTxt.setOnClickListener(this);
        chooseDiyFlowerEdi.setOnClickListener(this);
        chooseDiyFlowerLL.setOnClickListener(this);
        chooseOneFlowerTxt.setOnClickListener(this);
        chooseTenFlowerTxt.setOnClickListener(this);
        sendFlowerTxt.setOnClickListener(this);
    }

    private FlowerRecord getUserFlowerCount;

    /**
     * Fires once the flower record has been fetched. The sent label shows num minus
     * tanhuaFlowerNum, so num 30 with tanhuaFlowerNum 5 shows 25.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (haveSendedFlowerTxt != null) {
                haveSendedFlowerTxt.setVisibility(View.VISIBLE);
                haveSendedFlowerTxt.setText(ResourceUtil.getString3(context, R.string.send_flower_have_send)
                        + (getUserFlowerCount.num - getUserFlowerCount.tanhuaFlowerNum) + ResourceUtil.getString3(context, R.string.share_duo));
            }
        }
    };


    private float count;

    /**
     * The record is fetched and saved off the main thread, and only then is the handler signalled,
     * so the handler always sees the assigned record.
     */
    private void getHaveSendedFlower(final int gindex) {
        Runnable getCountTask = new Runnable() {
            @Override
            public void run() {
                getUserFlowerCount = FlowerManager.fetchFlowerInfo(gindex, MyApplication.userData.login.token);
                getUserFlowerCount.save();
                handler.sendMessage(handler.obtainMessage());
            }
        };
        Thread getCountThread = new Thread(getCountTask);
        getCountThread.setDaemon(true);
        getCountThread.start();
    }

    private String groupId = "";
    private String idRecord = "";

    /**
     * Both background threads start before the views are inflated. When this runs on the main
     * thread, their posted messages cannot be handled until the constructor returns, so initLayout
     * has already bound the views by then.
     */
    public ApopSendFlowerForH5(Context ctx, int index, boolean isLand, String grouId, String recordId, int place) {
        this.gindex = index;
        this.chooseID = 1;
        this.context = ctx;
        this.groupId = grouId;
        this.idRecord = recordId;
        this.place = place;
        getSetFlower();
        getHaveSendedFlower(index);
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (isLand) {
            view = (LinearLayout) inflater
                    .inflate(R.layout.menu_pop_sendflower_land, null)
                    .findViewById(R.id.menu_pop_sendflower);
        } else {
            view = (LinearLayout) inflater.inflate(R.layout.menu_pop_sendflower,
                    null).findViewById(R.id.menu_pop_sendflower);
        }

        animationComplex = new AnimationSet(true);
        initLayout();

        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if (isLand) {
            // Landscape width is 1.1 times the screen height, and portrait width is 0.89 of the
            // screen width; for example, a 1080 px wide portrait screen gives 961 px.
            params.width = (int) (ScreenUtil.getScreenHeight(context) * 1.1);
        } else {
            params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.89);
        }
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setWindowAnimations(R.style.popMenuAnim); // 添加动画
    }

    /**
     * The check keeps a second call from showing a dialog that is already on screen.
     */
    public void ShowDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setDialogCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        dialog.setOnCancelListener(onCancelListener);
    }


    private OnSendFinish onsendFinish;

    /**
     * Receives the amount actually sent, and only when the send result is a success (what == 1).
     */
    public interface OnSendFinish {
        void OnFinish(int finishCount);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Routes clicks by view id. The single and batch buttons compare the combined balance with
        // 1 and with setFlower respectively. Tapping the typed field or its row only selects
        // choice 0, and the balance check for that choice happens in the text watcher.
        if (v.getId() == R.id.menu_pop_getmore) {// 充值
            dialog.cancel();
            Intent intent = new Intent();
            intent.setClass(context, RechargeShopActivity.class);
            context.startActivity(intent);

        } else if (v.getId() == R.id.menu_pop_sendoneflower) {// 送一朵
            chooseID = 1;
            if (count < 1) {
                remindTxt.setVisibility(View.VISIBLE);
            } else {
                remindTxt.setVisibility(View.GONE);
            }
            chooseBack();
        } else if (v.getId() == R.id.menu_pop_sendtenflower) {// 送十朵
            chooseID = 2;
            if (count < setFlower) {
                remindTxt.setVisibility(View.VISIBLE);
            } else {
                remindTxt.setVisibility(View.GONE);
            }
            chooseBack();
        } else if (v.getId() == R.id.menu_pop_senddiyflower_ll) {// 自定义
            chooseID = 0;
            chooseBack();
        } else if (v.getId() == R.id.menu_pop_txt_send) {// 发送鲜花
            sendFlower();
        } else if (v.getId() == R.id.menu_pop_senddiyflower) {
            chooseID = 0;
            chooseBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resolves the amount from the current choice and sends it. Zero or negative typed amounts
     * are rejected. The balance is not compared here.
     */
    private void sendFlower() {
        int flowerCount = 0;// 花朵数
        // The typed amount is parsed as an integer, while the text watcher parses the same text as
        // a float.
        if (chooseID == 0) {
            String countStr = chooseDiyFlowerEdi.getText().toString();
            if (TextUtils.isEmpty(countStr)) {
                showMsg(ResourceUtil.getString3(context, R.string.send_flower_tip1));
                return;
            }
            flowerCount = Integer.valueOf(countStr);
            if (flowerCount <= 0) {
                showMsg(ResourceUtil.getString3(context, R.string.send_flower_tip2));
                return;
            }
        } else if (chooseID == 1) {
            flowerCount = 1;
        } else if (chooseID == 2) {
            flowerCount = setFlower;
        }

        // Captured so the listener can report the exact amount to onsendFinish after the send
        // completes.
        final int sendFlowerFinal = flowerCount;

        // Each send installs a fresh listener on FlowerManager. The listener first asks
        // FlowerManager to refresh the balance, then forwards what and num through tip so that
        // view changes happen on tip's thread.
        FlowerManager.setSendFlowersListener(new FlowerManager.FlowerSendListener() {
            @Override
            public void OnSendFlowersFinish(int what, int num, Context context) {
                FlowerManager.fetchFlowerCount(gindex, MyApplication.userData.login.token, false);
                try {
                    Message msg = tip.obtainMessage();
                    msg.what = what;
                    msg.arg1 = num;
                    tip.sendMessage(msg);
                    HashMap map = new HashMap<>();
                    map.put(ResourceUtil.getString3(context, R.string.username), MyApplication.userData.login.userName);
                    map.put("gindex", gindex);
                    // The outside finish callback is called only on success and only when one has
                    // been set with SetOnFinish.
                    if (msg.what == 1) {
                        if (onsendFinish != null) {
                            onsendFinish.OnFinish(sendFlowerFinal);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        FlowerManager.sendFlowers(context, flowerCount, gindex, MyApplication.userData.login.token, groupId, place);
    }

    /**
     * A what of 1 means success, and anything else shows the failure toast. The listener above
     * sets only arg1, so arg2 and therefore wildNum stay 0 for its messages. On success the
     * record's num and freshFlowerNum grow by the amount sent, and the game activity's sendFlower
     * total grows by num.
     */
    final Handler tip = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showMsg(ResourceUtil.getString3(context, R.string.send_flower_send_success));
                int num = 0;
                int wildNum = 0;
                try {
                    num = msg.arg1;
                    wildNum = msg.arg2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getUserFlowerCount.num += num;
                getUserFlowerCount.wildFlowerNum += 100 * wildNum;
                if (context instanceof OrgPlayerActivity) {
                    OrgPlayerActivity activity = (OrgPlayerActivity) context;
                    activity.sendFlower += num;
                }
                // The typed branch re-parses the field at result time, so the record's increase
                // follows the text in the field now, not the text at the moment of sending.
                if (chooseID == 0) {
                    int flowerCount = Integer.valueOf(chooseDiyFlowerEdi
                            .getText().toString());
                    getUserFlowerCount.freshFlowerNum += flowerCount;

                    // The balance label truncates restFlowers to an int, so "12.7" shows as 12.
                    // The value comes from the shared login data.
                    int restFlowers = (int) (TextUtils.isEmpty(MyApplication.userData.login.restFlowers) ? 0 : Float.valueOf(MyApplication.userData.login.restFlowers));
                    haveFlowerTxt.setText(restFlowers + ResourceUtil.getString3(context, R.string.share_duo)
                            + ResourceUtil.getString3(context, R.string.flowers));
                    haveSendedFlowerTxt.setText(ResourceUtil.getString3(context, R.string.send_flower_have_send)
                            + (getUserFlowerCount.num - getUserFlowerCount.tanhuaFlowerNum) + ResourceUtil.getString3(context, R.string.share_duo));
                    gamEffects(chooseDiyFlowerLL);
                } else if (chooseID == 1) {
                    getUserFlowerCount.freshFlowerNum++;

                    int restFlowers = (int) (TextUtils.isEmpty(MyApplication.userData.login.restFlowers) ? 0 : Float.valueOf(MyApplication.userData.login.restFlowers));
                    haveFlowerTxt.setText(restFlowers + ResourceUtil.getString3(context, R.string.share_duo)
                            + ResourceUtil.getString3(context, R.string.flowers));
                    haveSendedFlowerTxt.setText(ResourceUtil.getString3(context, R.string.send_flower_have_send)
                            + (getUserFlowerCount.num - getUserFlowerCount.tanhuaFlowerNum) + ResourceUtil.getString3(context, R.string.share_duo));
                    gamEffects(chooseOneFlowerTxt);
                } else if (chooseID == 2) {
                    getUserFlowerCount.freshFlowerNum += setFlower;

                    int restFlowers = (int) (TextUtils.isEmpty(MyApplication.userData.login.restFlowers) ? 0 : Float.valueOf(MyApplication.userData.login.restFlowers));
                    haveFlowerTxt.setText(restFlowers + ResourceUtil.getString3(context, R.string.share_duo) + ResourceUtil.getString3(context, R.string.flowers));
                    haveSendedFlowerTxt.setText(ResourceUtil.getString3(context, R.string.send_flower_have_send)
                            + (getUserFlowerCount.num - getUserFlowerCount.tanhuaFlowerNum) + ResourceUtil.getString3(context, R.string.share_duo));

                    gamEffects(chooseTenFlowerTxt);
                }
            } else {
                showMsg(ResourceUtil.getString3(context, R.string.send_flower_send_fail));
            }
        }
    };

    /**
     * All three options are reset to grey first so only one keeps the orange border. A chooseID
     * outside 0–2 would leave every option grey.
     */
    private void chooseBack() {
        chooseDiyFlowerLL.setBackgroundResource(R.drawable.tv_shape_corner_grey_side);
        chooseOneFlowerTxt.setBackgroundResource(R.drawable.tv_shape_corner_grey_side);
        chooseTenFlowerTxt.setBackgroundResource(R.drawable.tv_shape_corner_grey_side);
        if (chooseID == 0) {
            chooseDiyFlowerLL.setBackgroundResource(R.drawable.tv_shape_coner_orange_side);
        } else if (chooseID == 1) {
            chooseOneFlowerTxt.setBackgroundResource(R.drawable.tv_shape_coner_orange_side);
        } else if (chooseID == 2) {
            chooseTenFlowerTxt.setBackgroundResource(R.drawable.tv_shape_coner_orange_side);
        }
    }

    /**
     * A set that is still running is cancelled before a new one replaces it. The translate values
     * are offsets from the label's own position: X stays at the width difference between the
     * single-flower button and the chosen view, and Y moves from that view's y−20 to y−40. The
     * label therefore rises 20 px while fading from opaque to clear over 700 ms.
     */
    public void gamEffects(View chooseLL) {
        if (animationComplex.hasStarted() && !animationComplex.hasEnded()) {
            animationComplex.cancel();
        }

        animationComplex = new AnimationSet(true);
        // 最终位置
        TranslateAnimation moveAnimation = new TranslateAnimation(
                chooseOneFlowerTxt.getWidth() - chooseLL.getWidth(),
                chooseOneFlowerTxt.getWidth() - chooseLL.getWidth(),
                chooseLL.getY() - 20, chooseLL.getY() - 40);
        // 透明度
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        moveAnimation.setDuration(700);
        alphaAnimation.setDuration(700);

        animationComplex.addAnimation(moveAnimation);
        animationComplex.addAnimation(alphaAnimation);
        animationComplex.setAnimationListener(this);

        // Only the label for the current choice is shown and animated. The typed and batch labels
        // get "+amount" text, for example "+10" for the default batch.
        if (chooseID == 0) {
            sendDiyFlowerSucessTxt.setText("+"
                    + chooseDiyFlowerEdi.getText().toString());
            sendDiyFlowerSucessTxt.setVisibility(View.VISIBLE);
            sendDiyFlowerSucessTxt.startAnimation(animationComplex);
        } else if (chooseID == 1) {
            sendOneFlowerSucessTxt.setVisibility(View.VISIBLE);
            sendOneFlowerSucessTxt.startAnimation(animationComplex);
        } else if (chooseID == 2) {
            sendTenFlowerSucessTxt.setText("+" + setFlower);
            sendTenFlowerSucessTxt.setVisibility(View.VISIBLE);
            sendTenFlowerSucessTxt.startAnimation(animationComplex);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // All three labels are hidden because the shared listener does not track which one was
        // shown.
        sendOneFlowerSucessTxt.setVisibility(View.INVISIBLE);
        sendTenFlowerSucessTxt.setVisibility(View.INVISIBLE);
        sendDiyFlowerSucessTxt.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    private void showMsg(String msessge) {
        ToastUtil.showToast(context, msessge);
    }

    /* 释放掉全部的handler */
    public void destory() {
        if (getDataHandler != null) {
            getDataHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (tip != null) {
            tip.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only one listener is kept, and each call replaces the one before.
     */
    public void SetOnFinish(OnSendFinish Finish) {
        onsendFinish = Finish;
    }
}

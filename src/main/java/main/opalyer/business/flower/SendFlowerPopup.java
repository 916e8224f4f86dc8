/*
 * Shows a dialog where the user enters how many flowers to give a game, and passes that count to
 * FlowerSender, which sends the request on its own thread. The constructor inflates the layout,
 * wires the cancel, send and buy buttons, and wraps the view in a dialog. show() fills in the
 * spendable balance and raises the keyboard, and dismiss() closes the dialog. Before each send the
 * popup registers itself as FlowerSender's one static result listener, so results arrive on a
 * worker thread. It then reposts the caller's FlowerSentCallback to the main looper, informs an H5
 * game host and closes the popup whatever the status.
 */
package main.opalyer.business.flower;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.H5GamePlayer.H5GameActicity;
import main.opalyer.business.flower.reward.FlowerReward;
import main.opalyer.business.flower.send.FlowerSender;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.gamedetail.detail.data.GameDetailBean;
import main.opalyer.business.gamedetail.detail.data.GameFlowerBean;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;

/**
 * Description :  //赠送鲜花弹窗
 */
public class SendFlowerPopup {

    private LinearLayout rootView;
    private TextView gameNameView, descriptionView;
    private EditText countInput;
    private Button cancelButton, sureButton, buyButton;
    private FlowerSentCallback callback;

    /**
     * Both handlers use the looper of the thread that builds the popup. The buy button chains two
     * 100 ms delays through them: the first hides the keyboard, the second closes the dialog and
     * leaves for the shop or a login prompt.
     */
    private final Handler buyHandler = new Handler();

    private final Handler rechargeHandler = new Handler();
    private MaterialDialog dialog;
    /**
     * Forwarded unchanged as the group_id parameter of every send made from this popup.
     */
    private String groupId = "";

    private Context context;
    private boolean dismissed = false;
    private GameDetailBean gameDetail;
    private GameFlowerBean gameFlower;
    private SendFlowerByMeBean sendFlowerByMe;

    /**
     * gameName only fills the title, while gindex and groupId are captured by the send handler and
     * reused on every click.
     */
    public SendFlowerPopup(final Context context, LayoutInflater inflater, String gameName, final int gindex, final String groupId) {

        this.context = context;
        this.groupId = groupId;
        rootView = (LinearLayout) inflater.inflate(R.layout.pop_send_flower, null);
        gameNameView = (TextView) rootView.findViewById(R.id.tv_pop_send_game_name);
        gameNameView.setText(gameName);
        descriptionView = (TextView) rootView.findViewById(R.id.tv_pop_send_description);
        countInput = (EditText) rootView.findViewById(R.id.et_pop_send_count);
        // The count starts at 1 with the cursor placed after it, so the user can send one flower
        // at once or type over the default.
        countInput.setText("1");
        countInput.setSelection("1".length());
        cancelButton = (Button) rootView.findViewById(R.id.btn_pop_send_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The page event is reported before closing, and the click is tracked last on
                // every path through each handler.
                ChannelHelper.onPageName(SendFlowerPopup.this.context, "我要送花-取消送花");
                SendFlowerPopup.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureButton = (Button) rootView.findViewById(R.id.btn_pop_send_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ChannelHelper.onPageName(SendFlowerPopup.this.context, "我要送花-确定送花");
                // Empty input gets a toast and no request. Text that is not a number, such as
                // "abc", makes Integer.valueOf throw and falls into the same branch as an
                // oversized count.
                if (!countInput.getEditableText().toString().equals("")) {
                    KeyboardUtil.hideKeyboard(SendFlowerPopup.this.context, countInput);
                    final int num;
                    try {
                        num = Integer.valueOf(countInput.getText().toString());
                    } catch (NumberFormatException e) {
                        // A count past the int range is more than any balance holds.
                        ToastUtil.showToast(SendFlowerPopup.this.context, ResourceUtil.getString3(SendFlowerPopup.this.context, R.string.send_flower_tip1));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Login is checked only after the text parses, so a logged-out user who enters
                    // a valid count gets the login prompt instead of a send.
                    if (MyApplication.userData.login.isLogin) {
                        // Zero and negative counts, such as "0" or "-3", get a toast; only num >=
                        // 1 reaches the server.
                        if (num >= 1) {
                            // FlowerSender holds a single static callback, so this replaces any
                            // listener an earlier popup set. It must be set before sendFlower
                            // starts its thread, because that thread reads the field when the
                            // request finishes.
                            FlowerSender.setCallback(new FlowerSender.SendResultCallback() {

                                @Override
                                public void onSendResult(int status, final int count, String msg, FlowerReward reward) {
                                    if (status == FlowerSender.STATUS_SUCCESS) {
                                        if (callback != null) {
                                            // The caller's callback is posted to the main looper
                                            // because it may touch views. count is the requested
                                            // num, not the amount the server rewarded.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onResult(count);
                                                }
                                            });
                                        }
                                        // An H5 game host is passed the reply's flower_add when
                                        // reward data parsed; otherwise it is passed the requested
                                        // count.
                                        if (context instanceof H5GameActicity) {
                                            if (reward == null) {
                                                ((H5GameActicity) context).callJsABoxSendFlowerCall(count);
                                            } else {
                                                ((H5GameActicity) context).callJsABoxSendFlowerCall(reward.getFlowerAdd());
                                            }
                                        }
                                    }
                                    // Reached for failures as well as success, so the popup closes
                                    // after any result; this call is made from the worker thread.
                                    SendFlowerPopup.this.dismiss();
                                }
                            });
                            FlowerSender.sendFlower(SendFlowerPopup.this.context, num, gindex, groupId, "");
                        } else {
                            ToastUtil.showToast(SendFlowerPopup.this.context, ResourceUtil.getString3(SendFlowerPopup.this.context, R.string.send_flower_not_zero));
                        }
                    } else {
                        showLoginPrompt();
                    }
                } else {
                    ToastUtil.showToast(SendFlowerPopup.this.context, ResourceUtil.getString3(SendFlowerPopup.this.context, R.string.send_flower_not_null));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        buyButton = (Button) rootView.findViewById(R.id.btn_pop_send_buy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ChannelHelper.onPageName(SendFlowerPopup.this.context, "我要送花-购买鲜花");
                buyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.hideKeyboard(SendFlowerPopup.this.context, countInput);
                        rechargeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is cancelled first so it does not stay over the
                                // recharge page or the login prompt.
                                if (dialog.isShowing()) {
                                    dialog.cancel();
                                }
                                if (MyApplication.userData.login.isLogin) {
                                    Intent go2recharge = new Intent(context, RechargeShopActivity.class);
                                    context.startActivity(go2recharge);
                                } else {
                                    showLoginPrompt();
                                }
                            }
                        }, 100);
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog = new MaterialDialog.Builder(context)
                .build();
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Replaces the default count of 1 and moves the cursor to the end of the new text.
     */
    public void setCount(int count) {
        countInput.setText(String.valueOf(count));
        countInput.setSelection(countInput.length());
    }

    public void setCallback(FlowerSentCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing while the dialog is already showing. The balance line adds restFlowers, which
     * is stored as a string and parsed here, to restRainbow, because a send may spend both: 5
     * flowers and 3 rainbow show 8. The keyboard is raised 300 ms later, once the dialog window is
     * up.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            if (descriptionView != null) {
                int haveFlowers = Integer.valueOf(MyApplication.userData.login.restFlowers);
                int rainbow = MyApplication.userData.login.restRainbow;
                descriptionView.setText(ResourceUtil.getString3(context, R.string.can_send_flower_count) + (haveFlowers + rainbow) + ResourceUtil.getString3(context, R.string.rest_flower_count));
            }
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showKeyboard(context, countInput);
                }
            }, 300);
        }
    }

    /**
     * Cancels the dialog only if it is showing, and marks the popup dismissed in either case.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dismissed = true;
    }

    /**
     * Shared by the send and buy paths when the user is not logged in.
     */
    private void showLoginPrompt() {
        LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context, 1, 0);
        loginPromptDialog.show2();
    }

    /**
     * Receives the requested count on the main thread after a successful send.
     */
    public interface FlowerSentCallback {

        void onResult(int count);
    }

}

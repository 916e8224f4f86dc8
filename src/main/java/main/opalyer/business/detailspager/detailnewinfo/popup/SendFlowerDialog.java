/*
 * Builds a dialog from the pop_send_flower layout in which the user enters a flower count, then
 * either sends that many flowers to a game through FlowerSender or opens the recharge shop. show()
 * writes the sendable total (flowers plus rainbow) into the description and raises the keyboard.
 * The send button checks the input text, login state and a count of at least 1. It then shows a
 * progress dialog, registers a result callback on FlowerSender and starts the send. The callback
 * closes both dialogs and posts the outcome to the main thread, where success goes to the listener
 * and failure becomes a toast. Both buttons route a logged-out user to the listener's
 * onLoginRequired.
 */
package main.opalyer.business.detailspager.detailnewinfo.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.flower.reward.FlowerReward;
import main.opalyer.business.flower.send.FlowerSender;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;

public class SendFlowerDialog
{
    private TextView descriptionView;

    private Button cancelButton;
    private Button sendButton;
    private Button buyButton;

    private MaterialDialog dialog;

    private EditText countInput;

    private LinearLayout contentView;

    private Context context;

    private SendFlowerListener listener;

    private int gameId;

    private String sourceTag;

    // 处理请求结果的Handler
    private final Handler handler;

    /**
     * Created lazily on the first send by initProgress and reused for later sends.
     */
    private ProgressDialogHelper progressDialog;

    public SendFlowerDialog(final Context context, int gameId, String gameName, String sourceTag, final String uniqueId)
    {

        // Bound to the main looper, so the send result is handled on the UI thread even if the
        // callback arrives on another thread.
        handler = new Handler(Looper.getMainLooper());

        this.context = context;
        this.gameId = gameId;
        this.sourceTag = sourceTag;

        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_send_flower, null);

        TextView gameNameView = (TextView) contentView.findViewById(R.id.tv_pop_send_game_name);
        gameNameView.setText(gameName);

        descriptionView = (TextView) contentView.findViewById(R.id.tv_pop_send_description);

        countInput = (EditText) contentView.findViewById(R.id.et_pop_send_count);
        // Starts at 1 with the cursor placed after it, so a plain confirm sends one flower.
        countInput.setText("1");
        countInput.setSelection("1".length());


        cancelButton = (Button) contentView.findViewById(R.id.btn_pop_send_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                ChannelHelper.onPageName(context,"我要送花-取消送花");

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sendButton = (Button) contentView.findViewById(R.id.btn_pop_send_sure);
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                ChannelHelper.onPageName(context,"我要送花-确定送花");

                int sendCount;
                // Empty text stops here with the send_flower_not_null toast, before login or count
                // is checked.
                if (!countInput.getEditableText().toString().equals(""))
                {
                    KeyboardUtil.hideKeyboard(context, countInput);
                    sendCount = Integer.valueOf(countInput.getText().toString());

                    // Login is checked before the count, so a logged-out user reaches
                    // onLoginRequired even with a count of 0.
                    if (MyApplication.userData.login.isLogin)
                    {
                        if (progressDialog == null)
                        {
                            initProgress();
                        }
                        // The progress dialog appears before the range check; the else branch
                        // below hides it again, so for input "0" it shows briefly and then the
                        // send_flower_not_zero toast follows.
                        progressDialog.show();
                        if (sendCount >= 1)
                        {
                            // Registered before sendFlower so the callback is in place when the
                            // result comes back.
                            FlowerSender.setCallback(new FlowerSender.SendResultCallback()
                            {
                                @Override
                                public void onSendResult(final int result, final int flowerCount, final String msg, final FlowerReward mReward)
                                {
                                    // Both dialogs are closed for every result, success or
                                    // failure, before the outcome is posted to the UI thread.
                                    dismiss();
                                    hideProgress();
                                    handler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // Result 1 counts as success, and the listener
                                            // receives the flower count and reward passed back by
                                            // FlowerSender.
                                            if (result == 1)
                                            {
                                                if (listener != null)
                                                {
                                                    listener.onSendSuccess(flowerCount, mReward);
                                                }
                                            }
                                            else
                                            {
                                                // A non-empty server message wins. Without one,
                                                // result -2000 maps to have_flower_not_enough and
                                                // any other result to network_abnormal.
                                                if (TextUtils.isEmpty(msg))
                                                {
                                                    if (result == -2000)
                                                    {
                                                        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.have_flower_not_enough));
                                                    }
                                                    else
                                                    {
                                                        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.network_abnormal));
                                                    }
                                                }
                                                else
                                                {
                                                    ToastUtil.showToast(context, msg);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                            FlowerSender.sendFlower(context, sendCount, SendFlowerDialog.this.gameId, sourceTag, uniqueId);
                        }
                        else
                        {
                            hideProgress();
                            ToastUtil.showToast(context, ResourceUtil.getString3(context, R.string.send_flower_not_zero));
                        }
                    }
                    else
                    {
                        showLoginRequired();
                    }
                }
                else
                {
                    ToastUtil.showToast(context, ResourceUtil.getString3(context, R.string.send_flower_not_null));
                }


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        buyButton = (Button) contentView.findViewById(R.id.btn_pop_send_buy);
        buyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                ChannelHelper.onPageName(context,"我要送花-购买鲜花");

                KeyboardUtil.hideKeyboard(context, countInput);
                // The rest runs 100 ms after the keyboard is told to hide. The dialog is closed
                // whatever the login state, then a logged-out user is sent to onLoginRequired and
                // a logged-in one to RechargeShopActivity.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (dialog.isShowing())
                        {
                            dialog.cancel();
                        }
                        if (!MyApplication.userData.login.isLogin)
                        {
                            showLoginRequired();
                        }
                        else
                        {
                            Intent toRecharge = new Intent(context, RechargeShopActivity.class);
                            context.startActivity(toRecharge);
                        }

                    }
                }, 100);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The dialog is built with no content, and the inflated layout is added to fill it.
        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show()
    {
        if (dialog != null && !dialog.isShowing())
        {
            if (descriptionView != null)
            {
                // Description text is the can_send_flower_count string, the sum, then
                // rest_flower_count; for example, 5 flowers and 3 rainbow show 8.
                int flowerCount = Integer.valueOf(MyApplication.userData.login.restFlowers);
                int rainbowCount = MyApplication.userData.login.restRainbow;
                String description = ResourceUtil.getString3(context, R.string.can_send_flower_count) + (flowerCount + rainbowCount) + ResourceUtil.getString3(context, R.string.rest_flower_count);
                descriptionView.setText(description);
            }
            dialog.show();
            // new Handler() binds to the calling thread's looper, so show() must be called from a
            // thread that has one; the keyboard opens 300 ms after the dialog.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    KeyboardUtil.showKeyboard(context, countInput);
                }
            }, 300);
        }
    }

    /**
     * Cancels only while showing, so repeated calls from the buttons and the send callback are
     * no-ops.
     */
    public void dismiss()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.cancel();
        }
    }

    /**
     * The progress dialog can be dismissed with back but not by touching outside it.
     */
    private void initProgress()
    {
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(ResourceUtil.getString3(context, R.string.operating));
    }

    private void hideProgress()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.cancel();
        }
    }

    /**
     * Login handling is left to the listener; with no listener set, a logged-out tap does nothing
     * further.
     */
    private void showLoginRequired()
    {
        if (listener != null)
        {
            listener.onLoginRequired();
        }
    }

    public void setListener(SendFlowerListener listener)
    {
        this.listener = listener;
    }

    public interface SendFlowerListener
    {
        void onLoginRequired();

        /**
         * beforeCount receives the flowerCount value from FlowerSender's result callback
         * unchanged.
         */
        void onSendSuccess(int beforeCount, FlowerReward flowerReward);
    }
}

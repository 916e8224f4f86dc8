/*
 * Lets the user choose how many vote tickets to spend on a role vote. Tickets are paid in score
 * when command is 0, or in flowers plus rainbow when command is 1, and the chosen count is
 * returned through VoteCountListener. The constructor works out how many tickets the current
 * balance affords, fills in the title and tips, and wires the confirm, buy and cancel taps. Only
 * after that does it build the dialog around the inflated layout. show opens the dialog and, 200
 * ms later, calls KeyboardUtil.toggleSoftInput on the count field; each button handler makes the
 * same call before closing. The buy tap leaves the dialog for a score web page or the recharge
 * shop.
 */
package main.opalyer.business.gamedetail.widget.pop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;
import main.opalyer.business.gamedetail.gamevote.ui.activity.VoteActivity;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.util.KeyboardUtil;

public class VoteSendDialog
{

    private TextView titleText;
    private TextView cancelText;
    private TextView tipsText;
    private VoteActivity activity;
    private TextView sureText;
    private EditText countInput;
    private LinearLayout buyLayout;
    private TextView getScoreText;
    private ImageView signIcon;
    private VoteCountListener listener;
    /**
     * This is the upper bound the confirm tap accepts. It stays 0 when command is neither 0 nor 1,
     * and then every count of 1 or more is refused with the too-many toast.
     */
    private int haveCount = 0;
    private MaterialDialog dialog;
    private LinearLayout contentLayout;

    public VoteSendDialog(final VoteActivity activity, LayoutInflater layoutInflater, final int command, RoleVoteBean voteBean)
    {
        this.activity = activity;

        View view = layoutInflater.inflate(R.layout.pop_send_scoreflower, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.pop_send_scoreflower_ll);
        bindViews(contentLayout);

        if (command == 0)
        {
            // Integer division rounds down: money 250 with minIntegral "50" gives 5 tickets, and
            // money 249 gives 4. minIntegral must parse as an int, and a zero value throws
            // ArithmeticException here.
            haveCount = MyApplication.userData.login.money / Integer.parseInt(voteBean.minIntegral);
            setTicketText(true, voteBean.minIntegral, titleText);
            tipsText.setText(ResourceUtil.getString3(activity, R.string.vote_current_have) + " " + haveCount + " " + ResourceUtil.getString3(activity, R.string.vote_ticket));
            getScoreText.setText(ResourceUtil.getString3(activity, R.string.vote_get_score));
            signIcon.setImageResource(R.mipmap.score);
        } else if (command == 1)
        {
            // Flowers and rainbow are pooled before the division. For example, 7 flowers, 3
            // rainbow and a minFlower of "5" give (7 + 3) / 5 = 2 tickets.
            int currentFlowers = Integer.valueOf(MyApplication.userData.login.restFlowers);
            int currentRainbow = MyApplication.userData.login.restRainbow;
            int voteFlowers = Integer.valueOf(voteBean.minFlower);
            setTicketText(false, voteBean.minFlower, titleText);
            haveCount = (currentFlowers + currentRainbow) / voteFlowers;
            tipsText.setText(ResourceUtil.getString3(activity, R.string.vote_current_have) + " " + haveCount + " " + ResourceUtil.getString3(activity, R.string.vote_ticket));
            getScoreText.setText(ResourceUtil.getString3(activity, R.string.vote_get_flower));
            signIcon.setImageResource(R.mipmap.flower);
        }
        // Starts the count at 1, with the cursor placed after it.
        countInput.setText("1");
        countInput.setSelection("1".length());
        sureText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                // An empty field shows the not-null toast and keeps the dialog open.
                if (!countInput.getEditableText().toString().equals(""))
                {
                    // The keyboard call comes before validation, so it also runs when the count is
                    // refused below.
                    KeyboardUtil.toggleSoftInput(activity, countInput);
                    // Checks run in this order: a value below 1 gets the at-least-one toast, a
                    // value above haveCount gets the too-many toast, and only 1..haveCount reaches
                    // the listener and closes the dialog. For example, with haveCount 5, 7 is
                    // refused and 3 is sent.
                    int count = Integer.valueOf(countInput.getText().toString());
                    if (count >= 1)
                    {
                        if (count > haveCount)
                        {
                            ToastUtil.showToast(activity, ResourceUtil.getString3(activity, R.string.vote_count_more_than_have));
                        } else
                        {
                            if (listener != null)
                            {
                                listener.onCountConfirm(count);
                            }
                            dialog.cancel();
                        }

                    } else
                    {
                        ToastUtil.showToast(activity, ResourceUtil.getString3(activity, R.string.vote_count_more_than_one));
                    }
                } else
                {
                    ToastUtil.showToast(activity, ResourceUtil.getString3(activity, R.string.vote_count_not_null));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        buyLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                KeyboardUtil.toggleSoftInput(activity, countInput);
                // The dialog is closed before any navigation starts.
                dialog.cancel();
                // A score vote with isHaveScore set goes to the score web page. Every other case,
                // including any command other than 0, opens the recharge shop for a result with
                // request code 1, which comes back to the VoteActivity.
                if (command == 0)
                {
                    if (MyApplication.userData.isHaveScore)
                    {
                        openScoreWeb();
                    } else
                    {
                        Intent intent = new Intent(activity, RechargeShopActivity.class);
                        activity.startActivityForResult(intent, 1);
                    }
                } else
                {
                    Intent intent = new Intent(activity, RechargeShopActivity.class);
                    activity.startActivityForResult(intent, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                KeyboardUtil.toggleSoftInput(activity, countInput);
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Built after the listeners are attached; they read the dialog field only when tapped, and
        // by then it is set.
        dialog = new MaterialDialog.Builder(activity).build();
        dialog.addContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The dialog can also be closed by touching outside it or by pressing back, neither of
        // which goes through the button handlers.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void setListener(VoteCountListener listener)
    {
        this.listener = listener;
    }


    public void show()
    {
        if (dialog != null)
        {
            dialog.show();
        }
        // Posted on a Handler bound to the calling thread's Looper, so the keyboard call runs 200
        // ms after show() returns.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                KeyboardUtil.toggleSoftInput(activity, countInput);
            }
        }, 200);
    }

    private void bindViews(LinearLayout view)
    {
        titleText = (TextView) view.findViewById(R.id.tv_pop_vote_title);
        cancelText = (TextView) view.findViewById(R.id.tv_pop_vote_cancel);
        tipsText = (TextView) view.findViewById(R.id.tv_pop_vote_tips);
        sureText = (TextView) view.findViewById(R.id.tv_pop_vote_sure);
        getScoreText = (TextView) view.findViewById(R.id.iv_pop_vote_get);
        countInput = (EditText) view.findViewById(R.id.et_pop_vote);
        buyLayout = (LinearLayout) view.findViewById(R.id.pop_vote_buy_layout);
        signIcon = (ImageView) view.findViewById(R.id.iv_pop_vote_sign);
    }


    /**
     * Builds "<score> <label>" and colours only the leading score characters orange_1; for score
     * "50", the span covers indices 0 to 2.
     */
    private void setTicketText(boolean isScore, String score, TextView textView)
    {
        String text = isScore ? score + " " + ResourceUtil.getString3(activity, R.string.vote_score_ticket)
                : score + " " + ResourceUtil.getString3(activity, R.string.vote_flower_ticket);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.orange_1)), 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    private void openScoreWeb()
    {
        // Without a web config the method returns silently, though the buy tap has already
        // cancelled the dialog.
        if (MyApplication.webConfig == null)
        {
            return;
        }
        // The login token and client=2 are appended as query parameters to the configured score
        // URL.
        String url = MyApplication.webConfig.scoreUrl + "?token=" + MyApplication.userData.login.token + "&client=" + "2";
        Intent scoreWebIntent = new Intent(activity, BaseWebActivity.class);
        Bundle scoreBundle = new Bundle();
        scoreBundle.putSerializable("extra_bundle", new TranBundleData(2, url, ResourceUtil.getString2(R.string.score_desc)));
        scoreBundle.putBoolean("is_need_share", false);
        scoreWebIntent.putExtras(scoreBundle);
        activity.startActivity(scoreWebIntent);
    }

    public interface VoteCountListener
    {
        /**
         * Receives a count already checked to lie between 1 and haveCount.
         */
        void onCountConfirm(int currentCount);
    }
}

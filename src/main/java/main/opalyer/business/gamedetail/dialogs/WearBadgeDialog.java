/*
 * Shows a WearBadgeBean in the same card layout the play-badge dialog uses, and for bType 2 badges
 * turns the game name into a link to that game's detail page. The constructor inflates the card,
 * binds the views, fills them from the bean and then attaches the card to a bare MaterialDialog,
 * so bindViews has to come before bindData. What the link does depends on mode and on
 * currentGameIndex, the game index the caller passes in. show opens the dialog only when it exists
 * and is not already showing.
 */
package main.opalyer.business.gamedetail.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.gamedetail.detail.data.WearBadgeBean;

public class WearBadgeDialog {
    private ImageView badgeImage;
    private TextView gameNameTitleText;
    private TextView nameText;
    private TextView gameNameText;
    private TextView openTimeText;
    private TextView contentText;
    private MaterialDialog dialog;
    private CardView cardView;
    private Context context;
    private WearBadgeBean badge;
    /**
     * In mode 0 this is compared with badge.gindex, so that tapping the link does not reopen the
     * same game.
     */
    private int currentGameIndex;
    /**
     * 0 means the link jumps only to a different game and 1 means it always jumps; with any other
     * value, tapping the name just closes the dialog.
     */
    private int mode;

    public WearBadgeDialog(Context context, WearBadgeBean badge, int currentGameIndex, int mode) {
        this.badge = badge;
        this.context = context;
        this.currentGameIndex = currentGameIndex;
        this.mode = mode;
        cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.pop_comment_badge_layout, null);
        bindViews();
        bindData();
        dialog = new MaterialDialog.Builder(this.context)
                .build();
        dialog.addContentView(cardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void bindData() {
        nameText.setText(badge.bName);

        if (badge.isGame) {
            // A null game name is replaced with an empty string, which clears the view explicitly.
            if (badge.gname == null) {
                gameNameText.setText("");
            } else {
                gameNameText.setText(badge.gname);
            }

        } else {
            // Non-game badges hide the game-name heading; the value row shows the fans label for
            // bType 3 and the official label for every other type.
            if (badge.bType == 3)//粉丝
            {
                gameNameTitleText.setVisibility(View.GONE);
                gameNameText.setText(ResourceUtil.getString2(R.string.fans_badge));
            } else {
                gameNameTitleText.setVisibility(View.GONE);
                gameNameText.setText(ResourceUtil.getString2(R.string.my_badge_office_badge));
            }

        }

        // The click handler is attached for every bType 2 badge, whatever isGame says, and it is
        // the only tap action in this dialog.
        if (badge.bType == 2) {
            gameNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The dialog closes on every tap, before the navigation decision is made.
                    dialog.cancel();
                    if (mode == 0) {
                        // Example: if the dialog was opened with currentGameIndex 120 in mode 0, a
                        // badge with gindex 120 only closes it, while a badge with gindex 98 opens
                        // game 98.
                        if (currentGameIndex != badge.gindex) {
                            jumpToGame(badge.gindex + "", badge.gname);
                        }
                    } else if (mode == 1) {
                        jumpToGame(badge.gindex + "", badge.gname);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        if (!TextUtils.isEmpty(badge.getTime)) {
            String string = ResourceUtil.getString2(R.string.firendly_badge_receive_time) + badge.getTime;
            SpannableStringBuilder style = new SpannableStringBuilder(string);
            // The colouring matches the play-badge dialog: text from index 5 to the end is grey
            // (170, 170, 170), and the start keeps the view colour.
            style.setSpan(new ForegroundColorSpan(Color.rgb(170, 170, 170)), 5, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            openTimeText.setText(style);
        } else {
            openTimeText.setVisibility(View.GONE);
        }

        contentText.setText(badge.description);
        // Lets a long description scroll inside the card.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        ImageLoad.getInstance().loadImage(context, 2, badge.bigPic, badgeImage, true);
    }

    private void bindViews() {
        badgeImage = (ImageView) cardView.findViewById(R.id.badges_img);
        gameNameTitleText = (TextView) cardView.findViewById(R.id.badges_gamenametitle);
        nameText = (TextView) cardView.findViewById(R.id.badges_name);
        gameNameText = (TextView) cardView.findViewById(R.id.badges_gamename);
        openTimeText = (TextView) cardView.findViewById(R.id.badges_opentime);
        contentText = (TextView) cardView.findViewById(R.id.badges_content);
    }


    /**
     * Sends the index as a String under "gindex" and the name under "gName"; the name is passed as
     * stored and may be null.
     */
    private void jumpToGame(String gindex, String gameName) {
        Intent gameIntent = new Intent(context, DetailRevisionNewPager.class);
        gameIntent.putExtra("gindex", gindex);
        gameIntent.putExtra("gName", gameName);
        context.startActivity(gameIntent);
    }
}

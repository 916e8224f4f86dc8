/*
 * Shows one PlayGameBadge in a card-shaped dialog: its name, a game or official label, an optional
 * receive time, a scrollable description and the badge picture. The constructor inflates the card,
 * looks up its views and fills them from the badge. It then attaches the card to an otherwise
 * empty MaterialDialog. bindViews must run before bindData, because bindData writes through the
 * fields that bindViews sets. show opens the dialog only when it is not already visible.
 */
package main.opalyer.business.gamedetail.dialogs;

import android.content.Context;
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

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;

public class PlayBadgeDialog
{
    private ImageView badgeImage;
    private TextView gameNameTitleText;
    private TextView nameText;
    private TextView gameNameText;
    private TextView openTimeText;
    private TextView contentText;
    private MaterialDialog dialog;
    private CardView cardView;
    private Context context;
    private PlayGameBadge badge;

    public PlayBadgeDialog(Context context, PlayGameBadge badge)
    {
        this.badge = badge;
        this.context = context;
        // Inflated with no parent, so the card's size comes from the layout params passed to
        // addContentView below.
        cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.pop_comment_badge_layout, null);
        bindViews();
        bindData();
        dialog = new MaterialDialog.Builder(this.context)
                .build();
        // Content is added after build(), so the dialog has no title or buttons of its own; the
        // card is the whole view and matches the parent in both directions.
        dialog.addContentView(cardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show()
    {
        if (!dialog.isShowing())
        {
            dialog.show();
        }
    }

    private void bindData()
    {
        nameText.setText(badge.medalName);
        // Game badges show the game's name. Other badges hide the game-name heading and show the
        // official-badge string in its place.
        if (badge.isGame)
        {
            gameNameText.setText(badge.gname);
        }
        else
        {
            gameNameTitleText.setVisibility(View.GONE);
            gameNameText.setText(ResourceUtil.getString2(R.string.my_badge_office_badge));
        }
        // When there is no receive time, the row is hidden rather than left blank.
        if (!TextUtils.isEmpty(badge.openTime))
        {
            String string = ResourceUtil.getString2(R.string.firendly_badge_receive_time) + badge.openTime;
            SpannableStringBuilder style = new SpannableStringBuilder(string);
            // The grey span runs from index 5 to the end of the combined text, so the first five
            // characters keep the view's own colour.
            style.setSpan(new ForegroundColorSpan(Color.rgb(170, 170, 170)), 5, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            openTimeText.setText(style);
        } else
        {
            openTimeText.setVisibility(View.GONE);
        }
        contentText.setText(badge.medalDesc);
        // Lets a long description scroll inside the card instead of being cut off.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        ImageLoad.getInstance().loadImage(context, 2, badge.medalPic, badgeImage, true);
    }

    private void bindViews()
    {
        badgeImage = (ImageView) cardView.findViewById(R.id.badges_img);
        gameNameTitleText = (TextView) cardView.findViewById(R.id.badges_gamenametitle);
        nameText = (TextView) cardView.findViewById(R.id.badges_name);
        gameNameText = (TextView) cardView.findViewById(R.id.badges_gamename);
        openTimeText = (TextView) cardView.findViewById(R.id.badges_opentime);
        contentText = (TextView) cardView.findViewById(R.id.badges_content);
    }
}

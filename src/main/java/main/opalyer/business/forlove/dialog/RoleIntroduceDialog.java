/*
 * Builds its whole layout in code: a vertical white panel with 15dp padding, holding the card name
 * above a ListView that IntroduceAdapter fills with the card's name/value lines. A touch outside
 * closes the dialog, and show does nothing while the dialog is already visible.
 */
package main.opalyer.business.forlove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.business.forlove.adapter.IntroduceAdapter;
import main.opalyer.business.forlove.data.GiftListResponse;
import main.opalyer.util.CommonUtils;

/**
 * The character's introduction: its name over the list of name/value lines of its card info.
 */
public class RoleIntroduceDialog {
    private Dialog dialog;

    public RoleIntroduceDialog(Context context, List<GiftListResponse.GiftNameValue> cardInfos, String cardName) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding converts 15dp to pixels so that the margin looks the same on screens of
        // every density.
        int padding = CommonUtils.dpToPx(context, 15.0F);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.color.white);
        TextView title = new TextView(context);
        title.setText(cardName);
        root.addView(title);
        ListView list = new ListView(context);
        // The list gets cardInfos exactly as passed in, so any empty or null handling is left to
        // IntroduceAdapter.
        list.setAdapter(new IntroduceAdapter(context, cardInfos));
        root.addView(list);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}

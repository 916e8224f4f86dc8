package main.opalyer.business.forlove.dialog;

import android.content.Context;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.dialog.OneButtonDialog;

/**
 * Tells the user the gift went to the character: how many flowers (itemId 10) or tickets were
 * sent, under the card's name.
 */
public class ForLoveSendSucessDialog {
    private OneButtonDialog dialog;

    public ForLoveSendSucessDialog(Context context, String cardImageUrl, int voteCount, String cardName, int itemId) {
        String msg = ResourceUtil.getString2(itemId == 10 ? R.string.forlove_send_success_flower
                : R.string.forlove_send_success_ticket).replace("unit", String.valueOf(voteCount));
        dialog = new OneButtonDialog(context, cardName, msg, ResourceUtil.getString2(R.string.i_knewn), true, true);
    }

    public void show() {
        dialog.show();
    }
}

package main.opalyer.business.forlove.dialog;

import android.content.Context;
import android.text.TextUtils;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.dialog.OneButtonDialog;

/**
 * Explains a part of the page: a title, the explanation (with a second line when one is given)
 * and one button that closes it.
 */
public class ForLoveTipsDialog {
    private OneButtonDialog dialog;

    public ForLoveTipsDialog(Context context, String title, String content, String secondLine, boolean touchOutside) {
        String msg = TextUtils.isEmpty(secondLine) ? content : content + "\n" + secondLine;
        dialog = new OneButtonDialog(context, title, msg, ResourceUtil.getString2(R.string.i_knewn), true, touchOutside);
    }

    public void show() {
        dialog.show();
    }
}

package main.noviceGuide;

import android.content.DialogInterface;
import android.content.Intent;

import main.opalyer.business.loginnew.LoginNewActivity;
import main.box.data.DRemberValue;

/**
 * "是" of the login question: opens the login page (LoginNewActivity).
 */
class LoginDialogListener implements DialogInterface.OnClickListener {

    private final NewPlayerGuide guide;

    LoginDialogListener(NewPlayerGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(guide.context, LoginNewActivity.class);
        intent.putExtra("type", 1);
        DRemberValue.BoxContext.startActivity(intent);
    }
}

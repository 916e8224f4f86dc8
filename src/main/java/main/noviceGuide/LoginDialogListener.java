package main.noviceGuide;

import android.content.DialogInterface;
import android.content.Intent;

import main.alone.MainAlone;
import main.box.data.AppState;

/**
 * "是" of the login question: opens the login page (MainAlone type 1).
 */
class LoginDialogListener implements DialogInterface.OnClickListener {

    private final NewPlayerGuide guide;

    LoginDialogListener(NewPlayerGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(guide.context, MainAlone.class);
        intent.putExtra("type", 1);
        AppState.mainActivity.startActivity(intent);
    }
}

package main.opalyer.business.loginnew;

import kotlin.Metadata;

import main.opalyer.business.base.dialog.OneButtonDialog;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0013\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002*\u0001\0\b\n\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H\u0016J\b\u0010\u0004\u001a\u00020\u0003H\u0016\u00a8\u0006\u0005"
        , d2 = {"main/opalyer/business/loginnew/LoginNewActivity$showErrorDialog$1"
        , "Lmain/opalyer/business/base/dialog/MessageOneBtmDialog$ChooseBackEvent;"
        , "canelEvent", "", "chooseBtm", "app_tRelease"})
public final class DismissOnChooseListener implements OneButtonDialog.ButtonListener {
    final OneButtonDialog dialog;

    DismissOnChooseListener(OneButtonDialog paramOneButtonDialog) {
        dialog = paramOneButtonDialog;
    }

    @Override
    public void chooseBtm() {
        this.dialog.dismiss();
    }

    @Override
    public void canelEvent() {
    }
}

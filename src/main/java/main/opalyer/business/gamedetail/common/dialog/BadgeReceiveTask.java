/*
 * Builds one dialog in the constructor from the badge's name, description and condition text, and
 * show and dismiss just forward to it. Because autoDismiss is off, the buttons leave the dialog
 * open. The caller's ResultListener decides what happens next and must call dismiss to close it.
 */
package main.opalyer.business.gamedetail.common.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.detail.data.GameBadgeList;

/**
 * Shows a game badge of the detail page (name, description and what it takes) and asks whether
 * to claim it: the listener hears 1 for the claim button and 0 for the other one. Built like
 * detailnewinfo.dialog.BadgeDialog, for this page's GameBadgeList.
 */
public class BadgeReceiveTask {

    public interface ResultListener {
        void onResult(int result);
    }

    private final MaterialDialog dialog;
    private ResultListener listener;

    public BadgeReceiveTask(Context context, GameBadgeList badge) {
        // The description and the condition are joined by a newline only when both are present,
        // and with neither the content is empty. Example: "Clear route A" and "Needs 100 flowers"
        // become two lines.
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(badge.getDescription())) {
            content.append(badge.getDescription());
        }
        if (!TextUtils.isEmpty(badge.getConditionDesc())) {
            if (content.length() > 0) {
                content.append('\n');
            }
            content.append(badge.getConditionDesc());
        }
        dialog = new MaterialDialog.Builder(context)
                .title(badge.getbName() == null ? "" : badge.getbName())
                .content(content.toString())
                .positiveText(R.string.receive_badge)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .negativeText(R.string.cancel)
                .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                        if (listener != null) {
                            listener.onResult(1);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                        // With no listener the negative button still closes the dialog, while the
                        // positive button then does nothing.
                        if (listener != null) {
                            listener.onResult(0);
                        } else {
                            d.dismiss();
                        }
                    }
                })
                .build();
    }

    /**
     * Can be set after construction, even after show, because the callbacks read the field at
     * click time.
     */
    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

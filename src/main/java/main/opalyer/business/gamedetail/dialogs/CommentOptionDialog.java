/*
 * Shows a titled two-item list dialog for a comment prompt and forwards the user's choice to a
 * CommentActionListener. The constructor builds the MaterialDialog once. After that, show and
 * dismiss only open or close it, and each is guarded by isShowing, so a repeated call does
 * nothing. Picking an item closes the dialog before the listener runs, while the positive button
 * reports neverRemind instead.
 */
package main.opalyer.business.gamedetail.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.widget.listener.CommentActionListener;

public class CommentOptionDialog
{
    private MaterialDialog dialog;

    public CommentOptionDialog(Context context, String title, final CommentActionListener listener)
    {
        // The item order fixes the callback mapping: index 0 is the comment entry and index 1 is
        // the praise entry, so any reordering here must be matched in the switch below.
        String[] options = new String[]{ResourceUtil.getString2(R.string.go_to_comment),
                ResourceUtil.getString2(R.string.add_prise)
                };
        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .items(options)
                .itemsCallback(new MaterialDialog.ListCallback()
                {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence)
                    {
                        // The dialog closes first, so the listener runs with it already gone; with
                        // a null listener the tap only closes the dialog.
                        dismiss();
                        if (listener != null)
                        {
                            // Only indices 0 and 1 exist in the list, so the default branch is
                            // never reached by a real selection.
                            switch (i)
                            {
                                case 0:
                                    listener.goToComment();
                                    break;
                                case 1:
                                    listener.addPraise();
                                    break;
                                default:

                                    break;
                            }
                        }
                    }
                })
                .positiveText(ResourceUtil.getString2(R.string.next_not_point_out))
                .positiveColor(ResourceUtil.getColor2(R.color.orange_3))
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        if (DialogAction.POSITIVE == which)
                        {
                            listener.neverRemind();
                        }
                    }
                })
                .build();
    }

    public void show()
    {
        if (dialog != null && !dialog.isShowing())
        {
            dialog.show();
        }
    }

    public void dismiss()
    {
        if (dialog != null && dialog.isShowing())
        {
            // cancel() runs any cancel listener on the dialog and then dismisses it, which differs
            // from a plain dismiss.
            dialog.cancel();
        }
    }

}

/*
 * Asks the user to log in through a confirm/decline MaterialDialog. On confirm, it acts on the
 * type fixed at construction: it starts the login screen, starts it for a result, or calls a
 * LoginPromptListener. The constructors only store settings, and show2 builds and shows a new
 * dialog on every call. When the title or a label is empty, show2 fills in a default message or
 * button text from resources. For TYPE_OTHER or any unlisted type, confirming runs no action from
 * this class.
 */
package main.opalyer.business.gamedetail.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.loginnew.LoginNewActivity;

public class LoginPromptDialog
{
    private Context context;
    private int type;
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_LOGIN_FOR_RESULT = 1;
    /**
     * With TYPE_CALLBACK, setListener must have been called before the user confirms, because
     * onConfirm is invoked directly on the stored listener.
     */
    public static final int TYPE_CALLBACK = 3;
    public static final int TYPE_OTHER = 4;

    /**
     * Used only by TYPE_LOGIN_FOR_RESULT; the two String constructors leave it at 0.
     */
    private int requestCode = 0;
    private String negativeLabel;
    private String positiveLabel;

    private LoginPromptListener listener;

    /**
     * Leaves the title and both labels null, so show2 falls back to the default message and button
     * texts.
     */
    public LoginPromptDialog(Context context, int type, int requestCode)
    {
        this.context = context;
        this.type = type;
        this.requestCode = requestCode;
    }

    /**
     * Shown as the dialog body, not its heading; the heading is always the home_self_title string.
     */
    private String title;

    public LoginPromptDialog(Context context, int type, String title)
    {
        this.context = context;
        this.type = type;
        this.title = title;
    }

    /**
     * Here title comes before type, while in the other String constructor it comes after, so
     * callers must watch the argument order.
     */
    public LoginPromptDialog(Context context,String title, int type, String negativeLabel, String positiveLabel)
    {
        this.context = context;
        this.title = title;
        this.type = type;
        this.negativeLabel = negativeLabel;
        this.positiveLabel = positiveLabel;
    }

    public void setListener(LoginPromptListener listener)
    {
        this.listener = listener;
    }

    public void show2()
    {
        String titleStr = "";
        // A null title and an empty title both select the default message.
        if (TextUtils.isEmpty(title))
        {
            titleStr = ResourceUtil.getString2(R.string.home_self_tips1);
        }
        else
        {
            titleStr = title;
        }


        String positive = "";
        if (TextUtils.isEmpty(positiveLabel))
        {
            positive = ResourceUtil.getString2(R.string.home_self_yes);
        }
        else
        {
            positive = positiveLabel;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(ResourceUtil.getString2(R.string.home_self_title))
                .content(titleStr)
                .positiveText(positive)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        // Reads the type given at construction; there is no default branch, so
                        // unhandled types do nothing here.
                        switch (type)
                        {
                            case TYPE_CALLBACK:
                                listener.onConfirm();
                                break;
                            case TYPE_LOGIN:
                                openLogin();
                                break;

                            case TYPE_LOGIN_FOR_RESULT:
                                openLoginForResult();
                                break;
                        }
                    }
                });
        // Both branches apply the same grey colour and show the dialog, and they differ only in
        // the negative label, which defaults to home_self_no when empty. No negative callback is
        // registered.
        if (!TextUtils.isEmpty(negativeLabel))
        {
            builder.negativeText(negativeLabel)
                    .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                    .show();
        } else
        {
            builder.negativeText(ResourceUtil.getString2(R.string.home_self_no))
                    .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                    .show();

        }
    }

    /**
     * Starts the login screen without asking for a result.
     */
    private void openLogin()
    {
        Intent intent = new Intent(context, LoginNewActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, because the cast is what allows startActivityForResult; the
     * result comes back to that Activity under the stored requestCode.
     */
    private void openLoginForResult()
    {
        Intent intent = new Intent(context, LoginNewActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public interface LoginPromptListener
    {
        void onConfirm();
    }
}

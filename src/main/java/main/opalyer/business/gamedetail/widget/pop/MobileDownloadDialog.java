/*
 * Shows a confirm/cancel prompt that carries a file size and reports the user's answer through
 * MobileDownloadListener. The constructor inflates a custom layout, sets every text from
 * resources, builds a bare MaterialDialog, wires both buttons and finally attaches the view.
 * showAmount then writes the size line and opens the dialog. Either button notifies the listener
 * first and then cancels the dialog.
 */
package main.opalyer.business.gamedetail.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.file.FileBuffer;

public class MobileDownloadDialog
{
    /**
     * Holds the prompt string used as the prefix of the size line; it is never used as a dialog
     * title.
     */
    private String title = "";
    private TextView contentText;
    private MobileDownloadListener listener;
    private MaterialDialog dialog;

    public MobileDownloadDialog(Context context)
    {
        View currentView = LayoutInflater.from(context).inflate(R.layout.pop_down_game_mobile, null);
        TextView tips = (TextView) currentView.findViewById(R.id.tv_mobile_down_tips);
        contentText = (TextView) currentView.findViewById(R.id.tv_mobile_down_content);
        Button btnCancel = (Button) currentView.findViewById(R.id.btn_mobile_down_cancel);
        Button btnSure = (Button) currentView.findViewById(R.id.btn_mobile_down_sure);

        title = ResourceUtil.getString3(context, R.string.prompt);
        tips.setText(ResourceUtil.getString3(context, R.string.chengguang_prompt));
        btnSure.setText(ResourceUtil.getString3(context, R.string.mobile_down));
        btnCancel.setText(ResourceUtil.getString3(context, R.string.cancel));
        // Built empty; the inflated view is attached at the end of the constructor as its only
        // content.
        dialog = new MaterialDialog.Builder(context).build();
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                if (listener != null)
                {
                    // The cancel button passes true and the confirm button passes false, matching
                    // isCancel. With no listener set, a tap only closes the dialog.
                    listener.onChoice(true);
                }
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                if(listener != null)
                {
                    listener.onChoice(false);
                }
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.addContentView(currentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showAmount(long size1,long size2)
    {
        // A size1 of zero means size2 is used instead. For example, size1 0 and size2 5242880 give
        // 5242880, while any nonzero size1 wins even when size2 is also set.
        long size = size1 == 0 ? size2 : size1;
        // The text is rewritten on every call, even while the dialog is open, so a second call
        // updates the size without reopening it.
        contentText.setText(title + FileBuffer.formatSizeLong(size) + " ）");
        if (!dialog.isShowing())
        {
            dialog.show();
        }
    }

    public void setListener(MobileDownloadListener listener)
    {
        this.listener = listener;
    }

    public interface MobileDownloadListener
    {
        /**
         * true when the cancel button was tapped and false for the confirm button.
         */
        void onChoice(boolean isCancel);
    }
}

/*
 * Builds a dialog listing eight tips on writing a careful comment, with two buttons. The confirm
 * button closes the dialog and then notifies an optional OnWriteClickListener. The dismiss button
 * logs a page-name event and closes the dialog. Once the tip view has been laid out, a one-shot
 * global-layout listener rewraps the tip text one character at a time, so each line fits the
 * view's content width. The MaterialDialog is created last in the constructor, and the button
 * handlers read the dialog field only when they run.
 */
package main.opalyer.business.gamedetail.dialogs;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.channel.ChannelHelper;

public class PreciseCommentDialog {

    private MaterialDialog dialog;
    private TextView tipContent;
    /**
     * Null until setListener is called. The confirm button checks for null, so a dialog with no
     * listener just closes.
     */
    OnWriteClickListener listener;

    public PreciseCommentDialog(final Context context, int type, String content) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.pop_write_precision_comment_layout, null);

        TextView tip = (TextView) dialogView.findViewById(R.id.p_tip);
        tip.setText(ResourceUtil.getString3(context,R.string.how_wirte_fine_comment));

        tipContent = (TextView) dialogView.findViewById(R.id.p_tip_content);

        // The tips are joined with "\n", and the last one gets no trailing newline. Because the
        // text does not end in "\n", wrapText removes the extra newline it appends after the final
        // line.
        final StringBuilder builder = new StringBuilder();
        builder.append(ResourceUtil.getString3(context,R.string.write_fine_comment_tip)).append("\n");
        builder.append(ResourceUtil.getString3(context,R.string.write_fine_comment_tip1)).append("\n");
        builder.append(ResourceUtil.getString3(context,R.string.write_fine_comment_tip2)).append("\n");
        builder.append(ResourceUtil.getString3(context,R.string.write_fine_comment_tip3)).append("\n");
        builder.append(ResourceUtil.getString3(context,R.string.write_fine_comment_tip4)).append("\n");
        builder.append(ResourceUtil.getString3(context,R.string.write_fine_comment_tip5)).append("\n");
        builder.append(ResourceUtil.getString3(context,R.string.write_fine_comment_tip6)).append("\n");
        builder.append(ResourceUtil.getString3(context,R.string.write_fine_comment_tip7));
        tipContent.setText(builder.toString());
        try {
            // Wrapping is put off until the first global layout because getWidth is only measured
            // after layout. If registering fails, the exception is printed and the tips stay
            // unwrapped.
            tipContent.getViewTreeObserver().addOnGlobalLayoutListener(new WrapTextLayoutListener());
        } catch (Exception w){
            w.printStackTrace();
        }

        //写精评
        Button enter = (Button) dialogView.findViewById(R.id.p_enter);
        enter.setText(ResourceUtil.getString3(context,R.string.write_now));
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so anything the listener opens
                // does not appear under this dialog.
                dialog.cancel();

                if (listener!=null){
                    listener.onWriteClick();
                }
            }
        });

        //我知道了
        Button cancel = (Button) dialogView.findViewById(R.id.p_cancel);
        cancel.setText(ResourceUtil.getString3(context,R.string.write_later));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelHelper.onPageName(context, "精评界面-我知道啦");
                dialog.cancel();
            }
        });

        // The dialog is built after both click handlers are attached. This works because the
        // handlers read the field only on a click, and by then it is set.
        dialog = new MaterialDialog.Builder(context)
                .build();
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));

        // Tapping outside the dialog or pressing back also dismisses it. Unlike the dismiss
        // button, neither one logs a page-name event.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void show() {
        // Calling show again while the dialog is already showing does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    // Inserts line breaks so that every line fits into the view's content width
    private String wrapText(TextView view) {
        //warning: 未处理bold等其他属性
        String text = view.getText().toString();
        Paint paint = view.getPaint();
        // The width available for text is in pixels, with the left and right padding taken off.
        float outerWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        // Carriage returns are removed so that a "\r\n" pair counts as one break. split drops
        // trailing empty strings.
        String[] lines = text.replaceAll("\r", "").split("\n");

        StringBuilder txt = new StringBuilder();
        for (String oneLine : lines) {
            float linesWidth = paint.measureText(oneLine);
            if (linesWidth <= outerWidth) {
                txt.append(oneLine);
            } else {
                float charWidth = 0;
                // Wraps greedily by summing the widths of single characters. When a character
                // pushes the sum past the width, a newline is written, the index steps back, and
                // the sum resets, so that character is measured again at the start of the next
                // line. Example: width 100 and 40 px per character turns "abc" into "ab\nc".
                for (int index = 0; index != oneLine.length(); ++index) {
                    char c = oneLine.charAt(index);
                    charWidth += paint.measureText(String.valueOf(c));
                    if (charWidth <= outerWidth) {
                        txt.append(c);
                    } else {
                        txt.append("\n");
                        index -= 1;
                        charWidth = 0;
                    }
                }
            }
            // A newline follows every source line. The check below removes the final one when the
            // original text did not end in "\n". For empty text, the result becomes "".
            txt.append("\n");
        }
        // 去掉多余的\n
        if (!text.endsWith("\n")) {
            txt.deleteCharAt(txt.length() - 1);
        }
        return txt.toString();
    }

    private class WrapTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        @RequiresApi(api = 16)
        public void onGlobalLayout() {
            // The listener removes itself first, so the layout pass triggered by the setText below
            // does not wrap the text a second time. removeOnGlobalLayoutListener needs API 16,
            // hence the annotation.
            tipContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            final String newText = wrapText(tipContent);
            // An empty result leaves the current text unchanged.
            if (!TextUtils.isEmpty(newText)) {
                tipContent.setText(newText);
            }
        }
    }

    public void setListener(OnWriteClickListener listener){
        this.listener = listener;
    }

    public interface OnWriteClickListener{

        void onWriteClick();
    }
}

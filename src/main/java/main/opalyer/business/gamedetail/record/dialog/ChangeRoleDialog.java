/*
 * Shows a confirmation dialog for switching a dubbing role. The constructor stores its inputs,
 * then builds the views and the MaterialDialog, but the caller must still call showDialog. The
 * sign of index picks the wording: zero or more uses dub_change2, keeps the remind line and labels
 * the button dub_change_sure1; a negative index uses dub_change3, hides the remind line and uses
 * the plain sure label. Confirming passes index back unchanged through SureListener and closes the
 * dialog; cancelling only closes it.
 */
package main.opalyer.business.gamedetail.record.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.record.data.DDubModData;

public class ChangeRoleDialog implements View.OnClickListener {

    private Context context;
    private View rootView;
    private TextView titleView,roleView,cancelButton,sureButton,remindView;
    private String currentRoleId,roleName;
    private DDubModData modData;
    private SureListener listener;
    private MaterialDialog dialog;
    /**
     * Its sign selects the dialog wording, and its value is handed back to the listener on
     * confirm.
     */
    private int index ;

    public ChangeRoleDialog(Context context, String roleName, String currentRoleId, DDubModData modData, int index, SureListener listener){
        this.context=context;
        this.roleName=roleName;
        this.modData=modData;
        this.listener=listener;
        this.currentRoleId=currentRoleId;
        this.index=index;

        // initViews must run first, because initDialog attaches rootView, which is still null
        // before inflation.
        initViews();
        initDialog();
    }

    private void initViews() {
        rootView= LayoutInflater.from(context).inflate(R.layout.dubbing_changerole_dialog,null);
        titleView= (TextView) rootView.findViewById(R.id.dubbling_changerole_title);
        roleView= (TextView) rootView.findViewById(R.id.dubbling_changerole_role);
        cancelButton= (TextView) rootView.findViewById(R.id.dubbling_changerole_cancel);
        sureButton=(TextView)rootView.findViewById(R.id.dubbling_changerole_sure);
        remindView=(TextView)rootView.findViewById(R.id.dubbling_changerole_remind);

        if (index>=0) {
            String titleString=roleName+ ResourceUtil.getString2(R.string.dub_change2);
            SpannableStringBuilder style = new SpannableStringBuilder(titleString);
            // Only the first roleName.length() characters are coloured, so only the role name
            // stands out and the appended text keeps the default colour.
            style.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x66, 0x00)), 0, roleName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(style);
            sureButton.setText(ResourceUtil.getString2(R.string.dub_change_sure1));
        }else{
            String titleString=roleName+ ResourceUtil.getString2(R.string.dub_change3);
            SpannableStringBuilder style = new SpannableStringBuilder(titleString);
            style.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x66, 0x00)), 0, roleName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(style);

            remindView.setVisibility(View.GONE);
            sureButton.setText(ResourceUtil.getString2(R.string.sure));
        }

        // 列出除当前角色外的其他角色名
        String str=ResourceUtil.getString2(R.string.dub_change4)+"：";
        // Role ids are turned into strings with ""+ before comparing, so a numeric id 3 matches a
        // currentRoleId of "3".
        for (int i=0;i<modData.getList().size();i++){
            if (!currentRoleId.equals(""+modData.getList().get(i).getRoleId())){
                // While the text still ends in the full-width colon, no name has been added yet,
                // so the first name goes in bare and later names get a "、" prefix. For roles A, B
                // and C with C current, this gives "prefix：A、B". If every role is current, the
                // text ends at the colon.
                if (str.indexOf("：")==str.length()-1){
                    str+=modData.getList().get(i).getRoleName();
                }else {
                    str+="、"+modData.getList().get(i).getRoleName();
                }
            }
        }
        roleView.setText(str);
        // Lets a long list of names scroll inside the TextView instead of growing the dialog.
        roleView.setMovementMethod(ScrollingMovementMethod.getInstance());


        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void initDialog() {
        dialog=new MaterialDialog.Builder(context).build();
        // Closing by touching outside or pressing back dismisses the dialog without calling the
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.addContentView(rootView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.dubbling_changerole_sure){
           // The listener is optional; with none set, confirming only closes the dialog.
           if (listener!=null){
               listener.sure(index);
           }
            dismissDialog();
        }else if (view.getId()==R.id.dubbling_changerole_cancel){
            dismissDialog();
        }
    }

    public void dismissDialog(){
        // The isShowing guard makes repeated dismiss calls harmless.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void showDialog(){
        // Guarded so that calling it twice does not show the dialog again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Receives the same index that was passed to the constructor.
     */
    public interface SureListener{
         void sure(int index);
    }

}

/*
 * Builds a form dialog for creating or editing a favorites folder. It collects a name, an optional
 * description and a privacy choice, and submits them through a FavFolderPresenter that reports
 * back to this class as its FavFolderView. Each constructor inflates the layout, wires listeners
 * in initViews, wraps the view in a Dialog and then attaches the presenter, so callers can set a
 * callback and collection count before calling show. Pressing confirm sets the submitting flag,
 * which ignores repeat taps until showResult, the empty-name branch or the privacy prompt's
 * onConfirm clears it. On status 1, showResult passes the entered name and privacy flag to the
 * callback and closes the dialog.
 */
package main.opalyer.business.celdialog.file;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.CustomDialog;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.celdialog.file.mvp.FavFolderPresenter;
import main.opalyer.business.celdialog.file.mvp.FavFolderView;

public class CreateFileDialog implements FavFolderView {

    private Context context;
    private Dialog dialog;
    /**
     * A value of 1 shows the new-folder title and hides the description area; any other value
     * shows the edit title and the description field.
     */
    private int createMode;
    private ProgressDialogHelper progressDialog;
    private CreateFileListener callback;
    /**
     * Passed unchanged to createFolder as the folder's parent.
     */
    private String parentId;
    /**
     * "0" marks the folder private and "1" public; it must be non-null because initViews and the
     * confirm handler call equals on it, and when mode is 1 the confirm handler overwrites it from
     * isPrivate.
     */
    private String privacyFlag;
    private EditText fileNameEdit, descEdit;
    private TextView descCount;
    private RelativeLayout descLayout;
    /**
     * Above 10 the privacy row stops taking clicks; above 0, submitting a private folder first
     * opens a confirmation prompt.
     */
    private int collectionCount;
    /**
     * Held in a field so its own listener can dismiss it.
     */
    CustomDialog confirmDialog;
    private boolean isPrivate = false;
    /**
     * True from a confirm tap until the request result, an empty-name rejection or the prompt's
     * onConfirm; while true, further confirm taps do nothing.
     */
    private boolean submitting = false;
    private FavFolderPresenter presenter;
    /**
     * When true, a successful result shows no server message; failures still show theirs.
     */
    private boolean suppressMsg;
    /**
     * Becomes the two-digit suffix of the prefilled folder name.
     */
    private int sequence;
    private String defaultName;
    private String defaultDesc;
    private int mode =1;//1表示弹框显示私密开关，其他值不显示

    /**
     * Leaves defaultName empty and defaultDesc null, so the form starts with the numbered default
     * name and an empty description; mode keeps its initial 1, so the privacy switch is shown.
     */
    public CreateFileDialog(Context context, int createMode, String parentId, String privacyFlag, boolean suppressMsg, int sequence) {
        this.createMode = createMode;
        this.context = context;
        this.parentId = parentId;
        this.privacyFlag = privacyFlag;
        this.suppressMsg = suppressMsg;
        this.sequence = sequence;
        defaultName = "";
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_create_file, null);
        // initViews reads createMode, mode, privacyFlag, sequence and the defaults, so those
        // fields must be assigned before this call.
        initViews(rootView);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        initProgress();
        presenter = new FavFolderPresenter();
        // Presenter results come back through showResult, which relies on the dialog and views
        // built above.
        presenter.attachView(this);
    }
    /**
     * sequence stays 0 here, so without a non-empty defaultName the prefilled name ends in 00; a
     * mode other than 1 hides the privacy switch and keeps privacyFlag as passed.
     */
    public CreateFileDialog(Context context, int createMode, String parentId, String privacyFlag, boolean suppressMsg, String defaultName,String defaultDesc ,int mode) {
        this.createMode = createMode;
        this.context = context;
        this.parentId = parentId;
        this.privacyFlag = privacyFlag;
        this.suppressMsg = suppressMsg;
        this.defaultName = defaultName;
        this.defaultDesc= defaultDesc;
        this.mode = mode;
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_create_file, null);
        initViews(rootView);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        initProgress();
        presenter = new FavFolderPresenter();
        presenter.attachView(this);
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    /**
     * The above-10 limit takes effect here, since collectionCount is still 0 while initViews runs;
     * the row is reached through the dialog because initViews keeps it only as a local.
     */
    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
        if (collectionCount > 10) {
            dialog.findViewById(R.id.pop_check_ll).setClickable(false);
        }
    }

    private void initViews(RelativeLayout rootView) {
        TextView titleText = rootView.findViewById(R.id.pop_title_txt);
        TextView countText = rootView.findViewById(R.id.pop_count_txt);
        TextView cancleText = rootView.findViewById(R.id.pop_choose_left_txt);
        TextView confirmText = rootView.findViewById(R.id.pop_choose_right_txt);
        LinearLayout privacy = rootView.findViewById(R.id.pop_check_ll);
        TextView privacyText = rootView.findViewById(R.id.pop_tv);
        ImageView privacyImage = rootView.findViewById(R.id.pop_check_img);
        fileNameEdit = (EditText) rootView.findViewById(R.id.pop_fname_edi);
        descCount = (TextView) rootView.findViewById(R.id.count_desc_text);
        descEdit = (EditText) rootView.findViewById(R.id.desc_collect);
        descLayout = (RelativeLayout) rootView.findViewById(R.id.desc_rl);

        if (createMode == 1) {
            titleText.setText(ResourceUtil.getString2(R.string.newcreate));
            descLayout.setVisibility(View.GONE);
        } else {
            titleText.setText(ResourceUtil.getString2(R.string.editcreate));
            descLayout.setVisibility(View.VISIBLE);
        }

        if (mode == 1){
            privacy.setVisibility(View.VISIBLE);
            privacyText.setVisibility(View.VISIBLE);
        }else {
            privacy.setVisibility(View.GONE);
            privacyText.setVisibility(View.GONE);
        }
        // An incoming flag of "0" starts the switch checked.
        if (privacyFlag.equals("0")) {
            isPrivate = true;
            privacyImage.setImageResource(R.mipmap.check_selected);
        }
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the local state and icon change here; privacyFlag is not updated until
                // confirm is pressed.
                isPrivate = !isPrivate;
                if (isPrivate) {
                    privacyImage.setImageResource(R.mipmap.check_selected);
                } else {
                    privacyImage.setImageResource(R.mipmap.check_default);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (collectionCount > 10) {
            privacy.setClickable(false);
        }
        fileNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows characters left out of 20; for example, 5 typed characters shows 15.
                int count = 20 - fileNameEdit.getText().toString().length();
                countText.setText("" + count);
            }
        });

        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows characters used against 60; for example, 12 typed characters gives 12/60.
                descCount.setText(descEdit.getText().toString().length() + "/60");
            }
        });

        // %02d pads the sequence, so 3 becomes 03 and 12 stays 12. Setting the text fires the
        // watcher above, so the counter starts correct.
        String nameNumber = String.format("%02d", sequence);
        fileNameEdit.setText(ResourceUtil.getString2(R.string.hintcolfilname) + nameNumber);
        // A non-empty defaultName replaces the numbered name.
        if(!TextUtils.isEmpty(defaultName)){
            fileNameEdit.setText(defaultName);
        }
        if (!TextUtils.isEmpty(defaultDesc)){
            descEdit.setText(defaultDesc);
        }
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A tap while a request or the privacy prompt is pending is only tracked, not
                // acted on.
                if (submitting) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                submitting = true;
                final String fileName = fileNameEdit.getText().toString();
                String desc = descEdit.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    desc = "";
                }
                if (!TextUtils.isEmpty(fileName)) {
                    if (null != presenter) {
                        showLoadingDialog();
                        // The switch decides the flag only when it is shown; otherwise the flag
                        // passed in is submitted.
                        if (mode == 1){
                            if (isPrivate) {
                                privacyFlag = "0";
                            } else {
                                privacyFlag = "1";
                            }
                        }

                        // Asks before making a folder private when it has collections; for
                        // example, collectionCount 3 with the switch on opens the prompt, while
                        // collectionCount 0 submits directly.
                        if (collectionCount > 0 && privacyFlag.equals("0") && privacy.getVisibility() == View.VISIBLE) {
                            // desc is reassigned above, so it is copied to a final local for the
                            // anonymous listener.
                            final String descValue = desc;
                            confirmDialog = new CustomDialog(false, (Activity) context, ResourceUtil.getString2(R.string.dub_pop_title), "你的精选集有小伙伴在关注收藏，若进行私密会导致对方无法查看，是否要继续私密？", ResourceUtil.getString2(R.string.cancel), "变更私密", new CustomDialog.CustomDialogListener() {
                                @Override
                                public void onConfirm() {
                                    // This branch closes the prompt and clears submitting without
                                    // sending anything.
                                    confirmDialog.dismiss();
                                    submitting = false;
                                }

                                @Override
                                public void onCancel() {
                                    // This branch sends the request; submitting stays true until
                                    // showResult.
                                    presenter.createFolder(fileName, parentId, privacyFlag, descValue);
                                }
                            });
                        } else {
                            presenter.createFolder(fileName, parentId, privacyFlag, desc);
                        }
                    }
                } else {
                    // Resetting the flag lets the user fix the name and press confirm again.
                    submitting = false;
                    showMsg(ResourceUtil.getString2(R.string.error_field_required));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    public void setCallback(CreateFileListener callback) {
        this.callback = callback;
    }

    private void initProgress() {
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.operating));
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showResult(DResult result) {
        // Clearing submitting first lets a failed request be retried.
        cancelLoadingDialog();
        submitting = false;
        if (null != result) {
            // A non-empty server message is shown on failure, and on success only when suppressMsg
            // is false; status 1 with suppressMsg true shows nothing.
            if (result.getStatus() != 1 || !suppressMsg) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showMsg(result.getMsg());
                }
            }
            if (result.getStatus() == 1) {
                if (null != callback) {
                    // Reports the name currently in the edit field and the privacyFlag that was
                    // submitted.
                    callback.onCreated(result, fileNameEdit.getText().toString(), privacyFlag);
                }
                dismiss();
            }
        }
    }

    public void show() {

        // Skips show when the dialog is already visible.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void dismiss() {
        // cancel() also dismisses the dialog.
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
    }

    public interface CreateFileListener {
        void onCreated(DResult result, String fileName, final String privacyFlag);
    }
}

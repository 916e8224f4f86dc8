/*
 * Registration step where a new user sets a nickname and, optionally, an avatar. The nickname goes
 * to NickNamePresenter, which reports back through onRegisterSetNickNameSuccess or
 * onRegisterSetNickNameFail. The avatar comes from the camera or gallery through a bottom dialog
 * and a crop step, arriving in onActivityResult. cutBitmap then re-encodes it into three JPEG
 * files, uploads them on a worker thread and posts the outcome to a main-thread Handler. Skipping,
 * or a saved nickname, ends in finishRegister, which may show a gift dialog before finishing.
 */
package main.opalyer.business.registernew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.CustomControl.PasteEditText;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.login.ImagePickerHelper;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.liveness.popwindow.PopWindowDialog;
import main.box.root.UpLoad;
import main.opalyer.business.login.data.LoginConstant;
import main.opalyer.business.registernew.nickname.NickNamePresenter;
import main.opalyer.business.registernew.nickname.NickNameView;
import main.opalyer.file.BitmapUtils;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.util.SdCardUtil;
import main.opalyer.util.ScreenUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNameActivity extends BaseBusinessActivity implements NickNameView {
    /**
     * onActivityResult compares incoming request codes against these constants; 160 to 162 are
     * written in hex in its case comments (0xa0 to 0xa2).
     */
    public static final int CODE_GALLERY_REQUEST = 160;
    public static final int CODE_CAMERA_REQUEST = 161;
    public static final int CODE_RESULT_REQUEST = 162;
    public static final int SELECT_A_PICTURE_KIK_LOW = 177;
    private static final String SRC_HEAD_FILE_NAME = "srchead.jpg";
    private LinearLayout layoutRegisterSet;
    private ImageView avatarImage;
    private TextView avatarHintText;
    private PasteEditText nickNameEdit;
    private TextView suggestionText;
    private ImageView deleteNameButton;
    private TextView nextButton;

    private Dialog cameraDialog;
    private View cameraView;
    private ProgressDialogHelper progressDialog;
    private NickNamePresenter presenter;
    private Uri photoUri;
    /**
     * The three avatar files are assigned by cutBitmap and read by the upload thread it starts, so
     * they must be set before that thread runs.
     */
    private File thumbHeadFile;
    private File headFile;
    private File smallHeadFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into contentLayout, and the views are looked up only after
        // this, in findview().
        layoutRegisterSet= (LinearLayout) getLayoutInflater().inflate(R.layout.activity_register_name,contentLayout).findViewById(R.id.layout_register_set);
        setTitle(ResourceUtil.getString2(R.string.register_set_nick));
        // Clears the toolbar's navigation icon, so the toolbar offers no way back from this step.
        toolbar.setNavigationIcon(null);
        presenter = new NickNamePresenter();
        presenter.attachView(this);

        initProgressDialog();
        // The camera dialog is built before setListener so that cameraView is non-null when its
        // three buttons are wired.
        initCameraDialog();
        findview();
        setListener();
        setSensorClickProperties();
        activeTrackViewScreen();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    protected void findview() {
        super.findview();
        avatarImage= (ImageView) findViewById(R.id.imageView_registerSet);
        avatarHintText= (TextView) findViewById(R.id.textView_registerSet_img);
        nickNameEdit= (PasteEditText) findViewById(R.id.editText_registerSet_nickName);
        deleteNameButton= (ImageView) findViewById(R.id.imageView_registerSet_deleteName);
        suggestionText= (TextView) findViewById(R.id.textView_registerSet_exName);
        nextButton= (TextView) findViewById(R.id.button_registerName_next);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(ResourceUtil.getString2(R.string.register_jump));
        // Installs the space filter here, after the edit text has been looked up.
        setEditTextInhibitInputSpace(nickNameEdit);
    }

    private void initCameraDialog() {
        cameraDialog = new Dialog(this, R.style.Theme_dialog);
        cameraView = getLayoutInflater().inflate(R.layout.login_camera_layout, null);
        cameraDialog.addContentView(cameraView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = cameraDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The sheet spans the full screen width and sits at the bottom, sliding in with the bottom
        // animation set below.
        lp.width=ScreenUtil.getScreenWidth(this);
        lp.gravity = Gravity.BOTTOM;
        cameraDialog.setCancelable(true);
        cameraDialog.setCanceledOnTouchOutside(true);
        cameraDialog.getWindow().
                setAttributes(lp);
        cameraDialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    protected void setListener() {
        super.setListener();
        avatarImage.setOnClickListener(this);
        avatarHintText.setOnClickListener(this);
        deleteNameButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Keeps the clear button and the next button in step with whether the nickname is empty,
        // so an empty name cannot be submitted.
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()>0){
                    deleteNameButton.setVisibility(View.VISIBLE);
                    nextButton.setClickable(true);
                    // View.setBackground exists only from API 16, so older devices keep the
                    // clickable state change but not the new background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        nextButton.setBackground(ResourceUtil.getDrawable2(R.drawable.login_button_clickbg));
                    }
                }else{
                    deleteNameButton.setVisibility(View.GONE);
                    nextButton.setClickable(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        nextButton.setBackground(ResourceUtil.getDrawable2(R.drawable.login_button_unclickbg));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (cameraView != null) {
            cameraView.findViewById(R.id.login_camera_btn).setOnClickListener(this);
            cameraView.findViewById(R.id.login_camera_photo_btn).setOnClickListener(this);
            cameraView.findViewById(R.id.login_camera_cancle_btn).setOnClickListener(this);
        }
        // setOnClickListener marks a view clickable, so the next button has to be disabled after
        // its listener is attached, not before.
        nextButton.setClickable(false);
    }

    /**
     * Filters out only input whose whole source equals a single space, as in a typed space; pasted
     * text like "a b" still passes. setFilters replaces any filters already set on the view, such
     * as a maximum length from the layout.
     */
    public static void setEditTextInhibitInputSpace(EditText editText){
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base handler runs first, and every click, whatever its id, is reported to the
        // analytics helper at the end.
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_head_right: //跳过
                finishRegister();
                break;
            case R.id.imageView_registerSet:
            case R.id.textView_registerSet_img://头像选择
                cameraDialog.show();
                break;
            case R.id.imageView_registerSet_deleteName://昵称清空
                nickNameEdit.getText().clear();
                KeyboardUtil.hideKeyboard(this,nickNameEdit);
                break;
            case R.id.button_registerName_next:
                submitNickName();
                break;
            case R.id.login_camera_btn:
                // Each choice in the camera sheet logs a page name, closes the sheet and only then
                // starts the picker.
                ChannelHelper.onPageName(this,"更换头像：启动相机");
                dismissCameraDialog();
                ImagePickerHelper.openCamera(this);
                break;
            case R.id.login_camera_photo_btn:
                ChannelHelper.onPageName(this,"更换头像：启动相册");
                dismissCameraDialog();
                // API 19 and above use the newer gallery picker; older devices use the legacy one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ImagePickerHelper.openGallery(this);
                } else {
                    ImagePickerHelper.openGalleryLegacy(this);
                }
                break;
            case R.id.login_camera_cancle_btn:
                ChannelHelper.onPageName(this,"更换头像：取消");
                dismissCameraDialog();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitNickName() {
        // The text is sent as typed; the space filter has already removed single-space input, and
        // the button is only clickable while the text is non-empty.
        String s= nickNameEdit.getText().toString();
        showLoadingDialogWithMessage("昵称设置中...");
        presenter.submitNickName(s);
    }

    private void dismissCameraDialog() {
        cameraDialog.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result from any request shows a toast and returns before the switch, so the
        // cases below never see a cancelled result.
        if (resultCode == RESULT_CANCELED) {
            showMsg(ResourceUtil.getString3(this, R.string.cancel));
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST://直接跳入裁剪的请求码(0xa0)
                //选择照片时直接跳入裁剪
                String path = ImagePickerHelper.getImagePath(this, data.getData());
                photoUri = Uri.fromFile(new File(path));
                ImagePickerHelper.cropImage(this, Uri.fromFile(new File(path)));
                break;
            case CODE_CAMERA_REQUEST://调用相机(0xa1)
                if (SdCardUtil.isSdCardAvailable()) {
                    // A camera capture is read from srchead.jpg in LoginConstant.FILE_PATH;
                    // deleteFile later removes this file once an upload result is handled.
                    File imageFile = new File(LoginConstant.FILE_PATH, SRC_HEAD_FILE_NAME);
                    photoUri = Uri.fromFile(imageFile);
                    ImagePickerHelper.cropCapturedImage(this, Uri.fromFile(imageFile));
                } else {
                    showMsg(ResourceUtil.getString3(this, R.string.no_sd_card));
                }
                break;
            case CODE_RESULT_REQUEST://裁剪后显示相机裁剪返回(0xa2)
                if (data != null) {
                    cutBitmap(data);
                }
                break;
            case SELECT_A_PICTURE_KIK_LOW:
                // This request code has no crop data, so cutBitmap takes its null branch and reads
                // heads.jpg directly.
                cutBitmap(null);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the cropped image, from head.jpg when data is non-null or heads.jpg otherwise. It
     * rewrites heads.jpg at JPEG quality 70, then writes sampled copies requested at 40x40
     * (oheads.jpg) and 72x72 (theads.jpg). All three are uploaded in the background. A decode or
     * file error shows the failure toast and stops before any upload.
     */
    public void cutBitmap(Intent data) {
        Bitmap srcBitmap = null;
        if (data != null) { //4.4 data不为null
            try {
                Uri imageFilePath = Uri.fromFile(new File(LoginConstant.FILE_PATH + "head.jpg"));
                InputStream in = getContentResolver().openInputStream(imageFilePath);
                try {
                    srcBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else { //4.4以下
            srcBitmap = BitmapUtils.decodeFile(LoginConstant.FILE_PATH+"heads.jpg");
        }
        // A null bitmap means either the stream failed, with the exception only printed, or the
        // file could not be decoded; both end here.
        if (srcBitmap == null) {
            showMsg(ResourceUtil.getString3(this, R.string.upload_face_fail));
            return;
        }

        try {
            headFile = new File(LoginConstant.FILE_PATH + "heads.jpg");
            FileOutputStream oos = new FileOutputStream(headFile);
            // Overwrites heads.jpg with the re-encoded bitmap, and both smaller copies are then
            // decoded from this new file.
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 70, oos);//压缩至70%
            oos.flush();
            oos.close();
            Bitmap smallbitmap = BitmapUtils.decodeSampledFile(LoginConstant.FILE_PATH + "heads.jpg", 40,40);
            smallHeadFile = new File(LoginConstant.FILE_PATH + "oheads.jpg");
            // Any earlier copy is deleted and recreated, so each upload starts from a fresh file.
            if (smallHeadFile.exists()){
                smallHeadFile.delete();
            }
            smallHeadFile.createNewFile();
            FileOutputStream os=new FileOutputStream(smallHeadFile);
            smallbitmap.compress(Bitmap.CompressFormat.JPEG,70,os);
            os.close();

            Bitmap thumbBitmap = BitmapUtils.decodeSampledFile(LoginConstant.FILE_PATH + "heads.jpg", 72, 72);
            thumbHeadFile = new File(LoginConstant.FILE_PATH + "theads.jpg");
            if (thumbHeadFile.exists()){
                thumbHeadFile.delete();
            }
            thumbHeadFile.createNewFile();
            FileOutputStream os2=new FileOutputStream(thumbHeadFile);
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG,70,os2);
            os2.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showMsg(ResourceUtil.getString3(this, R.string.upload_face_fail));
            return;
        } catch (IOException e) {
            e.printStackTrace();
            showMsg(ResourceUtil.getString3(this, R.string.upload_face_fail));
            return;
        }

        // Created on the thread running cutBitmap, the main thread when called from
        // onActivityResult, so handleMessage can touch views. what 1 means a successful upload;
        // any other value shows the failure toast.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    showMsg(ResourceUtil.getString3(RegisterNameActivity.this, R.string.upload_face_success));
                    // Appending the current time makes the avatar URL differ on each success
                    // before it is reloaded into avatarImage.
                    MyApplication.userData.login.facePath += "?" + System.currentTimeMillis();
                    // The image is only loaded while the presenter reports the screen as not
                    // destroyed.
                    if (presenter!=null&&!presenter.isOnDestroy()){
                        ImageLoad.getInstance().loadImage(RegisterNameActivity.this, 3, MyApplication.userData.login.facePath, avatarImage, true);
                    }
                } else {
                    showMsg(ResourceUtil.getString3(RegisterNameActivity.this, R.string.upload_face_fail));
                }
                // Runs after both success and failure, removing the camera source file.
                deleteFile();
            }
        };
        try {
            //上传头像
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int result = 0;
                    // The session token goes in the query string and the three files go in one
                    // request; a parsed status of 1 maps to what 1, any other status or a JSON
                    // error maps to 0.
                    String imageUrl = MyApplication.webConfig.apiBaseNew + "?action=upload_avatar&token=" + MyApplication.userData.login.token;
                    final String res = UpLoad.upLoadHead(imageUrl, "UTF-8", headFile, thumbHeadFile, smallHeadFile);
                    // Once the presenter reports the screen destroyed, the thread returns without
                    // posting, so the handler never runs and deleteFile is not called.
                    if (presenter!=null&&!presenter.isOnDestroy()) {
                        Message msg = handler.obtainMessage();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            result = jsonObject.getInt("status");
                            if (result == 1) {
                                msg.what = 1;
                            } else {
                                msg.what = 0;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = 0;
                        }
                        handler.sendMessage(msg);
                    } else {
                        return;
                    }
                }
            }).start();
        }catch (InternalError e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes srchead.jpg from LoginConstant.FILE_PATH only. Failures are printed and otherwise ignored.
     */
    public static void deleteFile() {
        File file = new File(LoginConstant.FILE_PATH + "/srchead.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadingDialogWithMessage(String message) {
        // While the dialog is already showing, the call does nothing, leaving the current message
        // in place.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            showLoadingDialog();
        }
    }

    @Override
    public void showLoadingDialog() {
        progressDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        cancelLoadingDialog();
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void onRegisterSetNickNameSuccess() {
        finishRegister();
    }

    @Override
    public void onRegisterSetNickNameFail() {

        // Builds suggestions from the first five characters of the typed name. For example,
        // "abcdefg" gives "建议：abcde233,abcde520", and "ab" gives "建议：ab233,ab520".
        suggestionText.setVisibility(View.VISIBLE);
        String name = nickNameEdit.getText().toString();
        String registerNickname = "建议：${name}233,${name}520".replace("${name}", name.length()>5?name.substring(0,5):name);
        suggestionText.setText(registerNickname);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without reaching super.onKeyDown, so the base class's
        // handling of back in this method is skipped.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down hides the soft keyboard for the focused view, then the event is still
        // dispatched, so taps reach their views as usual.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){  
            InputMethodManager manager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
                        InputMethodManager.HIDE_NOT_ALWAYS);  
            }         
        }  
        return super.dispatchTouchEvent(ev); 
    }

    public void setSensorClickProperties() {
        // One map is reused for all four views, cleared before each set; each set has the same
        // page title and a different element label, plus whatever setPrePageProperties adds.
        Map<String,String> props=new HashMap<>();
        props.clear();
        props.put("$element_content","跳过");
        props.put("$title","个人信息设置");
        setPrePageProperties(props);
        SensorsTracker.setViewProps(titleRightTv,props);
        props.clear();
        props.put("$element_content","上传图像");
        props.put("$title","个人信息设置");
        setPrePageProperties(props);
        SensorsTracker.setViewProps(avatarHintText,props);
        SensorsTracker.setViewProps(avatarImage,props);
        props.clear();
        props.put("$element_content","快速清除");
        props.put("$title","个人信息设置");
        setPrePageProperties(props);
        SensorsTracker.setViewProps(deleteNameButton,props);
        props.clear();
        props.put("$element_content","完成");
        props.put("$title","个人信息设置");
        setPrePageProperties(props);
        SensorsTracker.setViewProps(nextButton,props);
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates activityProperties on first use, so later callers such as activeTrackViewScreen
        // can put into it without a null check.
        if (activityProperties==null){
            activityProperties=new JSONObject();
        }
        try {
            activityProperties.put("$title","个人信息设置");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Called first for its side effect of making sure activityProperties exists and carries
        // $title before $screen_name is added.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name",getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once this first pass clears isFirstToPager, later resumes track the screen again unless
        // isFromBackToForeward is set.
        if (!isFromBackToForeward&&!isFirstToPager){//不是第一次到该页面第一次再回到前台的操作也需要重新上传神策数据
            activeTrackViewScreen();
        }
        isFirstToPager=false;
    }

    /**
     * 完成注册流程，如果有注册礼包信息，则弹出提示框
     */
    private void finishRegister(){
        // The gift dialog appears only when userData exists and registerGifInfo is non-empty;
        // otherwise the screen finishes at once.
        if (MyApplication.userData!=null&&!TextUtils.isEmpty(MyApplication.userData.registerGifInfo)){
            String registerGifInfo=MyApplication.userData.registerGifInfo;
            String content= ResourceUtil.getString2(R.string.realname_title)+registerGifInfo;
            SpannableStringBuilder spanContent=new SpannableStringBuilder(content);
            // The orange span starts at a fixed index 5 and runs to the end, whatever the length
            // of the title string before the gift text.
            spanContent.setSpan(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_orange_F66F0C)), 5, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            final PopWindowDialog dialog=new PopWindowDialog(this,ResourceUtil.getString2(R.string.realname_sucess),"",ResourceUtil.getString2(R.string.dialog_paymentmessage_close),spanContent,false);
            dialog.setListener(new PopWindowDialog.OnPopupClickListener() {
                @Override
                public void onPopupClick() {
                    // The screen only finishes when the dialog's button is pressed, not as soon as
                    // the dialog is shown.
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }else{
            finish();
        }
    }
}

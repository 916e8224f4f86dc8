/*
 * Shows the signed-in user's profile as a list of rows, lets the user edit rows through pop-ups,
 * change the avatar and nickname, apply for or cancel leave, and send the edited rows back through
 * ProfilePresenter. onCreate binds the presenter and init ends with loadCreditStatus(true); when
 * OnGetUserStatusResult then arrives with isLoadUserInfo true, it requests the personal profile,
 * whose result fills the adapter in onGetPersonalProfile. Edits change the SelfProfileBean objects
 * in the adapter's list in place and reveal the title-bar commit button, which passes that same
 * list to commitProfile. onActivityResult handles the avatar pick, crop and upload steps, the
 * return from the web leave note and the return from the nickname editor. userCreditStatus and
 * progressDialog are shared by these flows.
 */
package main.opalyer.business.selfprofile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.liveness.popwindow.ConfirmPopWindow;
import main.opalyer.business.login.ImagePickerHelper;
import main.opalyer.business.login.data.LoginConstant;
import main.opalyer.business.selfprofile.adapter.PersonalProfileAdapter;
import main.opalyer.business.selfprofile.data.SelfProfileBean;
import main.opalyer.business.selfprofile.data.UserCreditStatus;
import main.opalyer.business.selfprofile.modifynickname.ModifyNickNamePager;
import main.opalyer.business.selfprofile.mvp.ProfilePresenter;
import main.opalyer.business.selfprofile.mvp.ProfileView;
import main.opalyer.business.selfprofile.popwindow.LeaveSlipPop;
import main.opalyer.business.selfprofile.popwindow.PopOtherProfile;
import main.opalyer.business.selfprofile.popwindow.PopReplaceFace;
import main.opalyer.business.selfprofile.popwindow.PopSelectBirth;
import main.opalyer.business.selfprofile.popwindow.PopSelectSex;
import main.opalyer.business.selfprofile.upload.FaceUploader;
import main.opalyer.protocol.dialog.ProtocolDialog;
import main.opalyer.splash.PermissionUtils;
import main.opalyer.util.SdCardUtil;

/**
 * Description: 我的资料页
 */

public class PersonalProfilePager extends BaseBusinessActivity implements ProfileView {

    /**
     * Rows come from profileAdapter; the click listener maps a row's position directly to which
     * editor opens.
     */
    private RecyclerView recyclerView;
    private PersonalProfileAdapter profileAdapter;
    private ProfilePresenter presenter;

    /**
     * Visible until the profile arrives; hidden on success and on failure.
     */
    public LinearLayout loadView;
    /**
     * Shown with the failure message only when the profile load fails.
     */
    public LinearLayout mFaultLayout;
    public TextView mTvFaultTolerant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Entry animation; finish() plays the matching reverse one.
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        View childView;

        // The title-bar text doubles as the commit button; showCommitButton reveals it and a
        // successful commit hides it.
        titleRightTv.setText(ResourceUtil.getString2(R.string.commit_self_profile));
        setTitle(ResourceUtil.getString2(R.string.self_profile));
        // Inflating with a non-null root attaches the layout to contentLayout and returns that
        // root, so the lookups below search inside contentLayout.
        childView = LayoutInflater.from(this).inflate(R.layout.activity_personal_profile_pager, contentLayout);
        recyclerView = (RecyclerView) childView.findViewById(R.id.personal_profile_recyclerview);
        loadView = (LinearLayout) childView.findViewById(R.id.loading_view);
        mFaultLayout = (LinearLayout) childView.findViewById(R.id.fault_tolerant_layout);
        mTvFaultTolerant = (TextView) childView.findViewById(R.id.tv_fault_tolerant);
        // Must run after loadView is found, since it looks up the progress bar inside it.
        initLoadingView();
        // The presenter must exist and be bound before init(), because init ends with
        // getProfileData, which silently does nothing while presenter is null.
        this.presenter = new ProfilePresenter();
        presenter.bindPager(this);
        init();
    }

    /**
     * 加载loadingView
     */
    private void initLoadingView() {
        ProgressBar progressBar = (ProgressBar) loadView.findViewById(R.id.img_loading);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_girl_loading));
    }

    @Override
    protected void init() {
        // Order matters: the progress dialog and the adapter must exist before the listeners and
        // the first load use them.
        super.init();
        initProgressDialog();
        initRecyclerView();
        initListeners();
        getProfileData();
    }

    private void initRecyclerView() {
        // The adapter owns the profile rows, the InfoContent header data and the credit status
        // that the rest of this class reads and edits.
        this.profileAdapter = new PersonalProfileAdapter(this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(profileAdapter);
    }

    private void initListeners() {
        // Title-bar clicks reach clickEvent, which commits the profile.
        titleRightTv.setOnClickListener(this);
        profileAdapter.setListener(new PersonalProfileAdapter.ProfileActionListener() {
            @Override
            public void onItemClick(int position) {
                List<SelfProfileBean> datas = profileAdapter.getProfiles();
                // Ignores positions outside the adapter's current list, for example clicks that
                // arrive before the profile has loaded.
                if (position >= 0 && position < datas.size()) {
                    final SelfProfileBean profileBean = datas.get(position);
                    // Rows are chosen by fixed index: 1 is birthday, 2 is sex, 3, 4, 7 and 8 open
                    // a single-choice pop, and 5 and 6 open a multi-choice pop; 0 and 9 open
                    // nothing here.
                    switch (position) {
                        case 1://选择生日
                            showBirthPicker(profileBean);
                            break;
                        case 2://选择性别
                            showSexPicker(profileBean);
                            break;
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                            showOtherProfilePicker(profileBean, false);
                            break;
                        case 5:
                        case 6:
                            showOtherProfilePicker(profileBean, true);
                            break;
                        default:
                            break;
                    }
                    // Any in-range click except row 9 reveals the commit button at once, even for
                    // row 0 and even if the pop is closed without a choice.
                    if (position != 9) {
                        showCommitButton();
                    }
                }
            }


            @Override
            public void onSwitchClick(int position) {
                // The commit button appears before the range check, so an out-of-range position
                // still reveals it.
                showCommitButton();
                List<SelfProfileBean> datas = profileAdapter.getProfiles();
                if (position >= 0 && position < datas.size()) {
                    SelfProfileBean profileBean = datas.get(position);
                    // Toggles between "0" and "1"; any value other than "0", including null,
                    // becomes "0". Example: "1" gives "0" and "0" gives "1".
                    if (ProfileConstants.STATE_OFF.equals(profileBean.laberState)) {
                        profileBean.setLaberState(ProfileConstants.STATE_ON);
                    } else {
                        profileBean.setLaberState(ProfileConstants.STATE_OFF);
                    }
                    profileAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onHeadClick() {
                // With both permission groups granted the avatar pop opens directly; otherwise a
                // dialog first explains why they are needed.
                if (com.blankj.utilcode.util.PermissionUtils.isGranted("STORAGE", "CAMERA")) {//有存储权限和相机
                    new PopReplaceFace(PersonalProfilePager.this).show();
                } else {
                    final ProtocolDialog dialog = new ProtocolDialog(PersonalProfilePager.this, ResourceUtil.getString2(R.string.storage_title), ResourceUtil.getString2(R.string.storage_explain), ResourceUtil.getString2(R.string.cancel), ResourceUtil.getString2(R.string.agree_info), true, true);
                    dialog.setListener(new ProtocolDialog.ProtocolDialogListener() {
                        @Override
                        public void chooseLeft() {
                            dialog.dismiss();
                        }

                        @Override
                        public void chooseright() {
                            dialog.dismiss();
                            // The flag is set by onDenied below, so after one denial agreeing
                            // opens the app's system settings instead of asking again.
                            if (PermissionUtils.granted) {
                                com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
                            } else {
                                com.blankj.utilcode.util.PermissionUtils.permission("STORAGE", "CAMERA")
                                        .callback(new com.blankj.utilcode.util.PermissionUtils.FullCallback() {
                                                   @Override
                                                   public void onGranted(@NonNull List<String> permissionsList) {
                                                       LogUtils.e(permissionsList);
                                                       // Re-checks both groups, because onGranted does not
                                                       // by itself show that every requested permission was
                                                       // granted.
                                                       if (com.blankj.utilcode.util.PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                                                           try {
                                                               new PopReplaceFace(PersonalProfilePager.this).show();
                                                           } catch (Exception e) {
                                                               e.printStackTrace();
                                                           }

                                                       }

                                                   }

                                                   @Override
                                                   public void onDenied(@NonNull List<String> permissionsList,
                                                                        @NonNull List<String> isNotPromptAgain) {
                                                       LogUtils.e(permissionsList, isNotPromptAgain);
                                                       // Any denied permission sets the flag, so the next
                                                       // agree goes to settings.
                                                       if (permissionsList.size() > 0)
                                                           PermissionUtils.granted = true;
                                                   }
                                               }
                                        )
                                        .request();
                            }
                        }

                        @Override
                        public void canelEvent() {

                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onNicknameClick() {
                openNickNameEditor();
            }

            @Override
            public void onApplyLeave() {
                try {
                    // Builds "<leavingNoteAdd>?token=<login token>&client=2"; any exception while
                    // reading the global config or login data is only printed, and nothing opens.
                    String leavingNoteAddUrl = MyApplication.webConfig.leavingNoteAdd + "?token=" + MyApplication.userData.login.token + "&client=" + ProfileConstants.CLIENT_TYPE_WEB;
                    Intent intent = new Intent(PersonalProfilePager.this, BaseWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_bundle", new TranBundleData(2, leavingNoteAddUrl, ResourceUtil.getString2(R.string.user_leaveslip_name)));
                    bundle.putBoolean("is_need_share", false);
                    intent.putExtras(bundle);
                    // The result arrives in onActivityResult under REQUEST_LEAVE_NOTE, which
                    // reloads the credit status.
                    startActivityForResult(intent, ProfileConstants.REQUEST_LEAVE_NOTE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onViewLeave() {
                // Nothing opens until a credit status has been loaded.
                if (userCreditStatus == null) return;
                final LeaveSlipPop leaveSlipPop = new LeaveSlipPop(PersonalProfilePager.this, PersonalProfilePager.this.userCreditStatus);
                leaveSlipPop.setListener(new LeaveSlipPop.LeaveSlipCancelListener() {
                    @Override

                    public void onCancel() {
                        // Checked again because a later OnGetUserStatusResult can replace the
                        // status with null while the pop is open.
                        if (userCreditStatus == null) return;
                        final ConfirmPopWindow confirmPopWindow = new ConfirmPopWindow(PersonalProfilePager.this, ResourceUtil.getString2(R.string.wmod_dialog_title_prompt), ResourceUtil.getString2(R.string.issureleave), ResourceUtil.getString2(R.string.thinkagain), ResourceUtil.getString2(R.string.sure), null);
                        confirmPopWindow.setListener(new ConfirmPopWindow.LeaveConfirmListener() {
                            @Override
                            public void onCancel() {
                                if (confirmPopWindow != null) {
                                    confirmPopWindow.dismiss();
                                }
                            }

                            @Override
                            public void onConfirm() {
                                if (confirmPopWindow != null) {
                                    confirmPopWindow.dismiss();
                                }
                                // The dialog closes in OnCancelApplyResult on failure, or in
                                // OnGetUserStatusResult after the reload that success triggers.
                                showLoadingDialog();
                                if (presenter != null) {
                                    presenter.cancelApply(userCreditStatus.getId());
                                }
                            }
                        });
                    }
                });
                leaveSlipPop.show();
            }
        });
    }

    /*************************************************************** pop ****************************************************************************/

    /**
     * 显示生日 pop
     *
     * @param profile 个人资料基础数据
     */
    private void showBirthPicker(final SelfProfileBean profile) {
        // The chosen birthday string is written into the row's bean and the whole list is redrawn;
        // it is sent only when the user commits.
        PopSelectBirth popSelectBirth = new PopSelectBirth(this);
        popSelectBirth.show();
        popSelectBirth.setListener(new PopSelectBirth.BirthSelectListener() {
            @Override
            public void onBirthSelected(String birth) {
                profile.setProfileMsg(birth);
                profileAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示性别 pop
     *
     * @param profile 个人资料基础数据
     */
    private void showSexPicker(final SelfProfileBean profile) {
        // Passes the current value to the pop; the choice replaces profileMsg in place.
        PopSelectSex popSelectSex = new PopSelectSex(this, profile.profileMsg);
        popSelectSex.show();
        popSelectSex.setListener(new PopSelectSex.SexSelectListener() {
            @Override
            public void onSexSelected(String sex) {
                profile.setProfileMsg(sex);
                profileAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示单双选择 类型的 pop
     *
     * @param profile    个人资料基础数据
     * @param isSelectMa true 为双选 ，false 为单选
     */
    private void showOtherProfilePicker(final SelfProfileBean profile, boolean isSelectMa) {
        // The pop is built from the bean's profileLabel; isSelectMa chooses multi-select when true
        // and single-select when false.
        PopOtherProfile popOtherProfile = new PopOtherProfile(PersonalProfilePager.this, profile.profileLabel, isSelectMa);
        popOtherProfile.show();
        popOtherProfile.setListener(new PopOtherProfile.OtherProfileListener() {
            @Override
            public void onProfileSelected(String profileStr) {
                profile.setProfileMsg(profileStr);
                profileAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void clickEvent(int v_id) {
        super.clickEvent(v_id);
        // Sends the adapter's whole row list, which already holds every in-place edit.
        if (v_id == R.id.title_head_right) {
            if (presenter != null) {
                presenter.commitProfile(profileAdapter.getProfiles());
            }
        }
    }

    private void openNickNameEditor() {
        Intent intent = new Intent(this, ModifyNickNamePager.class);
        // The editor returns under request code 1, handled at the end of onActivityResult.
        intent.putExtra("nick_name", profileAdapter.getProfileInfo().uname);
        startActivityForResult(intent, 1);
    }


    public void getProfileData() {
        if (presenter != null) {
            // true makes the status callback go on to load the personal profile.
            presenter.loadCreditStatus(true);
        }
    }

    @Override
    public void onGetPersonalProfile(UserInfoBean data) {
        // A null result leaves the loading view showing, and the fault layout is not shown.
        if (data != null) {
            loadView.setVisibility(View.GONE);
            profileAdapter.setProfileInfo(data.userInfo);
        }
    }

    @Override
    public void OnGetCommitResult(boolean success, String msg) {
        // Success hides the commit button until the next edit; on failure the server's message is
        // preferred over the generic network text.
        if (success) {
            showMsg(ResourceUtil.getString2(R.string.commit_self_profile_success));
            titleRightTv.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                showMsg(msg);
            } else {
                showMsg(ResourceUtil.getString2(R.string.network_abnormal));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result returns here, so none of the handlers below, including the nickname
        // update, run.
        if (resultCode == RESULT_CANCELED) {
            showMsg(ResourceUtil.getString2(R.string.cancel));
            return;
        }
        switch (requestCode) {
            // 160: a picked gallery image is resolved to a file path and sent to the crop step; an
            // unresolved path does nothing.
            case 160: {
                Uri uri = data.getData();
                String chosedFileName = ImagePickerHelper.getImagePath(PersonalProfilePager.this, uri);
                if (chosedFileName != null) {
                    File cropFile = new File(chosedFileName);
                    Uri fileUri = Uri.fromFile(cropFile);
                    ImagePickerHelper.cropImage(PersonalProfilePager.this, fileUri);
                }
            }
            break;
            case 161:
                // 161: the camera photo saved as srchead.jpg under LoginConstant.FILE_PATH is
                // cropped, but only when the SD card is available.
                if (SdCardUtil.isSdCardAvailable()) {
                    ImagePickerHelper.cropCapturedImage(PersonalProfilePager.this, Uri.fromFile(new File(LoginConstant.FILE_PATH, "srchead.jpg")));
                } else {
                    showMsg(ResourceUtil.getString2(R.string.no_sd_card));
                }
                break;
            case 177:
                // 177: starts an upload with a null path.
                FaceUploader faceUploader = new FaceUploader(PersonalProfilePager.this);
                faceUploader.upload(null);
                break;
            case 162: {
                if (data != null) {

                    // 162: the crop output; path1 stays "" when UCrop gives no Uri.
                    Uri uri = UCrop.getOutput(data);
                    String path1 = "";
                    if (uri != null) path1 = uri.getPath();
                    FaceUploader faceUploader1 = new FaceUploader(PersonalProfilePager.this);
                    faceUploader1.upload(path1).setUploadListener(new FaceUploader.FaceUploadListener() {
                        @Override
                        public void onUploadResult(boolean isSuccess) {
                            if (isSuccess) {
                                showMsg(ResourceUtil.getString2(R.string.upload_face_success));
                                // Adds "?<current millis>" so the avatar URL differs after each
                                // upload, e.g. "face.jpg" becomes "face.jpg?<millis>".
                                MyApplication.userData.login.facePath += "?" + System.currentTimeMillis();
                                if (profileAdapter != null) {
                                    profileAdapter.getProfileInfo().userImg = MyApplication.userData.login.facePath;
                                    profileAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
                break;
            }
            case ProfileConstants.REQUEST_LEAVE_NOTE:
                if (presenter != null) {
                    showLoadingDialog();
                    // false only refreshes the credit status; the dialog closes when the result
                    // arrives.
                    presenter.loadCreditStatus(false);
                }
                break;
            default:
                break;
        }

        // Request code 1 falls to default in the switch above and is handled here; the editor
        // signals a saved name with result code 1.
        if (requestCode == 1) {
            if (resultCode == 1 && data != null) {
                InfoContent infoContent = getCurrentInfo();
                if (infoContent != null) {
                    // A first rename ("0") only marks the name as set; a later rename ("1") uses
                    // one rename, e.g. renameCount 2 becomes 1; other values change neither.
                    if (infoContent.nickNameSet.equals("0")) {//首次修改
                        infoContent.nickNameSet = "1";
                    } else if (infoContent.nickNameSet.equals("1")) {//再次修改
                        infoContent.renameCount--;
                    }
                    infoContent.uname = data.getStringExtra(ProfileConstants.EXTRA_NEW_NICK_NAME);
                    profileAdapter.notifyDataSetChanged();
                    // Keeps the global login data in step with the new nickname.
                    MyApplication.userData.login.nickName = infoContent.uname;
                }
            }
        }
    }

    /**
     * Returns the adapter's InfoContent, or null when the adapter has not been created.
     */
    private InfoContent getCurrentInfo() {
        if (profileAdapter != null) {
            InfoContent infoContent = profileAdapter.getProfileInfo();
            if (infoContent != null) {
                return infoContent;
            }
        }
        return null;
    }

    /**
     * 显示提交按钮
     */
    private void showCommitButton() {
        // Only ever shows the button; it is hidden again after a successful commit.
        if (titleRightTv.getVisibility() == View.GONE) {
            titleRightTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindPager in onCreate.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reverse of the entry animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }


    /**
     * Created in init(); it is null before then, so the show and cancel methods check for null.
     */
    ProgressDialog progressDialog;

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this, R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.web_loading));
        progressDialog.setIndeterminate(false);
        // Back and outside taps cannot close it, so it stays until cancelLoadingDialog runs.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }


    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * Latest credit status from the presenter; null until the first result, and it gates
     * onViewLeave and the leave cancellation.
     */
    UserCreditStatus userCreditStatus;

    @Override
    public void OnGetUserStatusResult(UserCreditStatus response, boolean isLoadUserInfo) {
        // With isLoadUserInfo the profile for the logged-in uid is requested next; the dialog is
        // closed and the response stored in either case, even a null one.
        if (isLoadUserInfo && presenter != null) {
            presenter.getPersonalProfile(MyApplication.userData.login.uid);
        }
        cancelLoadingDialog();
        userCreditStatus = response;
        if (profileAdapter != null) {
            profileAdapter.setCreditStatus(response);
            profileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnCancelApplyResult(DResult response) {
        // Status 1 reloads the credit status, and that callback closes the dialog; otherwise the
        // dialog closes now and the server message or net_error is shown.
        if (response != null && response.getStatus() == 1) {
            if (presenter != null) {
                presenter.loadCreditStatus(false);
            }
        } else {
            cancelLoadingDialog();
            String content = ResourceUtil.getString2(R.string.net_error);

            showMsg(response != null && !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : content);
        }
    }

    @Override
    public void onGetPersonalProfileFaile(String msg) {
        // Does nothing if either view is missing.
        if (loadView != null && mFaultLayout != null) {
            loadView.setVisibility(View.GONE);
        } else {
            return;
        }
        // The text is set only when the fault layout is hidden, so a second failure leaves the
        // first message showing.
        if (mFaultLayout.getVisibility() == View.GONE) {
            mFaultLayout.setVisibility(View.VISIBLE);
            if (mTvFaultTolerant != null) {
                mTvFaultTolerant.setText(msg);
            }
        }
    }
}

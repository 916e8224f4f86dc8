/*
 * Shows a bottom sheet for one game's mod group that lets the user toggle playing with the mod,
 * open its CV list, delete it, or pause and resume its download. The constructor derives a numeric
 * state from the download manager's mod store and group map, draws the matching layout, and
 * registers the sheet as the manager's listener. Progress, result and state callbacks are posted
 * onto a main-looper handler before redrawing. Every close path goes through cancel, so onCancel
 * persists the play-with-mod flag, tells the listener the sheet is gone, drops pending posts and
 * unregisters.
 */
package main.opalyer.business.detailspager.wmod.manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.ISRemindUsedMobile;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.detailspager.wmod.modecv.WmodCVActivity;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.util.ScreenUtil;

public class WmodManagementDialog implements DialogInterface.OnCancelListener, View.OnClickListener,
        DownWmodManager.DownWmodCallback {
    ManagementListener listener;
    private Dialog dialog;
    private LayoutInflater inflater;
    private Activity activity;

    private RelativeLayout root;
    private TextView title;
    private TextView deleteTxt;
    private ImageView headImg;
    private TextView gameNameTxt;
    private TextView gameSizeTxt;
    private LinearLayout downProgressLL;
    private ProgressBar downProgressPB;
    private TextView cvTxt;
    private TextView downSizeTxt;
    private ImageView switchImg;
    private ImageView downImg;
    private View backCancelView;
    private LinearLayout switchTipsLayout;
    private TextView switchTipsText;
    private WmodManagementData managementData;
    private WmodConfig wmodConfig;
    private Handler handler;
    private int state = 0; // 0 : 未下载 1 : 正在下载 2 : 下载完成 3 : 暂停下载 4 :等待wifi
    /**
     * Starts as the caller's group, but initState may swap in the manager's live entry for the
     * same group id. After that, nowLength, speed and progress read later follow the running
     * download.
     */
    private GroupData groupData;
    private int gameId;
    private View bottomView;

    /**
     * Order matters here. initDialog creates the views, initState must set state before
     * refreshView draws from it, and registration comes last so callbacks only arrive once the
     * views exist.
     */
    public WmodManagementDialog(Activity activity, WmodManagementData managementData, int gameId, GroupData groupData) {
        this.activity = activity;
        this.managementData = managementData;
        this.gameId = gameId;
        this.groupData = groupData;
        inflater = LayoutInflater.from(activity);
        // Bound to the main looper so manager callbacks redraw on the UI thread, and so onCancel
        // can drop whatever is still queued.
        handler = new Handler(Looper.getMainLooper());

        initDialog();
        initState();
        refreshView();
        registerListener();
    }

    private void initDialog() {
        root = (RelativeLayout) inflater.inflate(R.layout.wmod_pop_management, null).findViewById(R.id.wmod_pop_management_rl);
        initViews();
        dialog = new Dialog(activity, R.style.FullScreenDialog2);
        dialog.addContentView(root, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        // An outside touch cancels too, so it goes through onCancel just like the explicit close
        // paths.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(this);

        // Adjusts the window's attribute object to bottom gravity at full screen width, and uses a
        // bottom animation for showing and hiding.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtil.getScreenWidth(activity);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    private void initViews() {
        title = (TextView) root.findViewById(R.id.wmod_pop_management_title_txt);
        deleteTxt = (TextView) root.findViewById(R.id.wmod_pop_management_delete_txt);
        headImg = (ImageView) root.findViewById(R.id.wmod_pop_management_head_img);
        gameNameTxt = (TextView) root.findViewById(R.id.wmod_pop_management_gamename_txt);
        gameSizeTxt = (TextView) root.findViewById(R.id.wmod_pop_management_gamesize_txt);
        downProgressLL = (LinearLayout) root.findViewById(R.id.wmod_pop_management_down_progress_ll);
        downProgressPB = (ProgressBar) root.findViewById(R.id.wmod_pop_management_down_progress_pb);
        cvTxt = (TextView) root.findViewById(R.id.wmod_pop_management_cv_txt);
        downSizeTxt = (TextView) root.findViewById(R.id.wmod_pop_management_downsize_txt);
        switchImg = (ImageView) root.findViewById(R.id.wmod_pop_management_switch_img);
        downImg = (ImageView) root.findViewById(R.id.wmod_pop_management_dowm_img);
        backCancelView = root.findViewById(R.id.wmod_pop_management_back_cancelview);
        switchTipsLayout = (LinearLayout) root.findViewById(R.id.wmod_pop_management_btm_switch_tips_ll);
        switchTipsText = (TextView) root.findViewById(R.id.wmod_pop_management_btm_switch_tips_txt);
        bottomView = root.findViewById(R.id.wmod_pop_management_btm_view);

        backCancelView.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        cvTxt.setOnClickListener(this);
        switchImg.setOnClickListener(this);
        downImg.setOnClickListener(this);
        switchTipsText.setOnClickListener(this);
    }

    /**
     * Registers again on every show because onCancel clears the manager's listener. Without this,
     * a reopened sheet would get no progress callbacks.
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            registerListener();
            dialog.show();
        }
    }

    /**
     * Uses cancel rather than dismiss, so onCancel runs on every programmatic close as well as on
     * outside touches.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void showToast (String msg)
    {
        // The toast is placed 84 dp, converted to pixels, above the bottom of the screen.
        ToastUtil.showToastAtBottom (activity , msg , CommonUtils.dpToPx (activity , 84.0F)) ;
    }

    /**
     * State stays 0 when data is missing or the manager knows neither the mod nor the group. A
     * stored mod gives 2. Otherwise, downType 2 or no network gives 3, or 4 if downType is 3;
     * downType 3 while online gives 4; any other downType online gives 1. For example, downType 3
     * while offline takes the first branch, then the inner check, and ends at 4.
     */
    private void initState() {
        if (managementData != null && groupData != null) {
            if (DownWmodManager.getInstance().containsMod(String.valueOf(gameId), groupData.modId)) {
                state = 2;
            } else if (DownWmodManager.getInstance().getGroupMap().containsKey(String.valueOf(gameId))
                    && DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).containsKey(groupData.groupId)) {
                if (DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).downType == 2 ||
                        !NetworkUtil.isNetworkAvailable(activity)) {
                    groupData = DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId);
                    if (DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).downType == 3) {
                        state = 4;
                    } else {
                        state = 3;
                    }
                } else if (DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).downType == 3) {
                    groupData = DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId);
                    state = 4;
                } else {
                    state = 1;
                    groupData = DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId);
                }
            }
        }
    }

    private void registerListener() {
        DownWmodManager.getInstance().setListener(this);
    }

    /**
     * Reloads the game's WmodConfig each time so the switch reflects the saved flag, then draws by
     * state. States 3 and 4 share the paused layout and set the bar to the stored progress
     * unconditionally.
     */
    private void refreshView() {
        if (managementData == null) {
            return;
        }
        gameNameTxt.setText(managementData.getModName());
        gameSizeTxt.setText(managementData.getSize());
        wmodConfig = new WmodConfig(String.valueOf(gameId));
        wmodConfig.getWmodConfig();
        if (state == 0) {
            showNotDownloaded();
        } else if (state == 1) {
            if (groupData != null) {
                // State 1 draws using the last known speed of the live group entry.
                showDownloading(FileBuffer.formatSizeLong(groupData.nowLength), groupData.getProgress(), groupData.speed);
            }
        } else if (state == 2) {
            showDownloaded();
        } else if (state == 3 || state == 4) {
            if (groupData != null) {
                showDownloading(FileBuffer.formatSizeLong(groupData.nowLength), groupData.getProgress(), true);
            }
        }
    }

    private void showDownloading(String downSize, int progress, String speed) {
        showDownloadingSpeed(downSize, progress, speed);
    }

    /**
     * Draws the paused layout, with the orange pause_ing label and the wmod_down icon. With
     * isPause false the bar only moves forward, so a stale lower value cannot pull it back: at 40,
     * a progress of 35 leaves it at 40, while 45 moves it.
     */
    private void showDownloading(String downSize, int progress, boolean isPause) {
        if (title == null || deleteTxt == null || gameSizeTxt == null || downSizeTxt == null || downProgressLL == null ||
                switchTipsLayout == null || cvTxt == null || switchImg == null ||
                downImg == null || managementData == null || downProgressPB == null) {
            return;
        }
        title.setText(ResourceUtil.getString2(R.string.wmod_dialog_title_download));
        deleteTxt.setVisibility(View.VISIBLE);
        gameSizeTxt.setVisibility(View.GONE);
        switchTipsLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        downSizeTxt.setVisibility(View.VISIBLE);
        downProgressLL.setVisibility(View.VISIBLE);
        cvTxt.setVisibility(View.VISIBLE);
        cvTxt.setText(ResourceUtil.getString2(R.string.pause_ing));
        cvTxt.setTextColor(ResourceUtil.getColor2(R.color.orange_FFAC28));
        switchImg.setVisibility(View.GONE);
        downImg.setVisibility(View.VISIBLE);
        downImg.setImageResource(R.mipmap.wmod_down);
        // Shown as the downloaded size, a slash, then the total size from managementData.
        downSizeTxt.setText(downSize + "/" + managementData.getSize());
        if (isPause) {
            downProgressPB.setProgress(progress);
        } else {
            if (downProgressPB.getProgress() < progress) {
                downProgressPB.setProgress(progress);
            }
        }

        headImg.setImageResource(R.mipmap.wmod_closed);
    }

    /**
     * Draws the active layout with the wmod_pause icon, and always sets the bar to progress.
     * Progress 0 with an empty speed or exactly "0B/s" shows the waiting label and the closed head
     * image; otherwise the speed text and the open head image are shown.
     */
    private void showDownloadingSpeed(String downSize, int progress, String speed) {
        if (title == null || deleteTxt == null || gameSizeTxt == null || downSizeTxt == null || downProgressLL == null || cvTxt == null ||
                switchImg == null || switchTipsLayout == null || downImg == null || managementData == null || downProgressPB == null) {
            return;
        }
        title.setText(ResourceUtil.getString2(R.string.wmod_dialog_title_download));
        deleteTxt.setVisibility(View.VISIBLE);
        gameSizeTxt.setVisibility(View.GONE);
        downSizeTxt.setVisibility(View.VISIBLE);
        downProgressLL.setVisibility(View.VISIBLE);
        cvTxt.setVisibility(View.VISIBLE);
        switchImg.setVisibility(View.GONE);
        switchTipsLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        downImg.setVisibility(View.VISIBLE);
        downImg.setImageResource(R.mipmap.wmod_pause);
        downSizeTxt.setText(downSize + "/" + managementData.getSize());
        downProgressPB.setProgress(progress);
        if (progress == 0 && (TextUtils.isEmpty(speed) || speed.equals("0B/s"))) {
            cvTxt.setText(ResourceUtil.getString2(R.string.wmod_down_waiting));
            cvTxt.setTextColor(ResourceUtil.getColor2(R.color.color_orange_FFAC28));
            headImg.setImageResource(R.mipmap.wmod_closed);
        } else {
            // When a "0B/s" update arrives while the label already shows a B/s speed, the old
            // speed and head image are kept. For example, "120KB/s" stays after a "0B/s" report at
            // progress 12.
            if (speed.equals("0B/s") && cvTxt.getText().toString().indexOf("B/s") != -1) {
                // 防止在卡上出现0B的速度
                return;
            }
            cvTxt.setText(speed);
            cvTxt.setTextColor(ResourceUtil.getColor2(R.color.text_color_999999));
            headImg.setImageResource(R.mipmap.wmod_open);
        }

    }

    /**
     * Layout for a mod not on the device: the plain size and no delete action. The switch and head
     * image follow the saved play-with-mod flag, which also decides whether the start-game tips
     * replace the bottom view.
     */
    private void showNotDownloaded() {
        if (title == null || deleteTxt == null || gameSizeTxt == null || downSizeTxt == null || downProgressLL == null ||
                cvTxt == null || switchImg == null || downImg == null ||
                managementData == null) {
            return;
        }
        title.setText(ResourceUtil.getString2(R.string.wmod_management_title));
        deleteTxt.setVisibility(View.GONE);
        gameSizeTxt.setText(managementData.getSize());
        gameSizeTxt.setVisibility(View.VISIBLE);
        downSizeTxt.setVisibility(View.GONE);
        downProgressLL.setVisibility(View.GONE);
        cvTxt.setVisibility(View.VISIBLE);
        cvTxt.setText(ResourceUtil.getString2(R.string.wmod_management_cv));
        cvTxt.setTextColor(ResourceUtil.getColor2(R.color.orange_1));
        switchImg.setVisibility(View.VISIBLE);
        downImg.setVisibility(View.GONE);
        if (wmodConfig != null) {
            if (wmodConfig.isPlayWithWmod) {
                switchImg.setImageResource(R.mipmap.home_self_wifi_on);
                headImg.setImageResource(R.mipmap.wmod_open);
                showSwitchTips(true);
            } else {
                switchImg.setImageResource(R.mipmap.home_self_wifi_off);
                headImg.setImageResource(R.mipmap.wmod_closed);
                showSwitchTips(false);
            }
        }
    }

    /**
     * Same as the not-downloaded layout, except the delete action is visible and the size carries
     * the download-finished suffix.
     */
    private void showDownloaded() {
        if (title == null || deleteTxt == null || gameSizeTxt == null || downSizeTxt == null || downProgressLL == null ||
                cvTxt == null || switchImg == null || downImg == null ||
                managementData == null) {
            return;
        }
        deleteTxt.setVisibility(View.VISIBLE);
        title.setText(ResourceUtil.getString2(R.string.wmod_management_title));
        gameSizeTxt.setText(managementData.getSize() + ResourceUtil.getString2(R.string.wmod_management_downfinish));
        gameSizeTxt.setVisibility(View.VISIBLE);
        downSizeTxt.setVisibility(View.GONE);
        downProgressLL.setVisibility(View.GONE);
        cvTxt.setVisibility(View.VISIBLE);
        cvTxt.setText(ResourceUtil.getString2(R.string.wmod_management_cv));
        cvTxt.setTextColor(ResourceUtil.getColor2(R.color.orange_1));
        switchImg.setVisibility(View.VISIBLE);
        downImg.setVisibility(View.GONE);
        if (wmodConfig != null) {
            if (wmodConfig.isPlayWithWmod) {
                switchImg.setImageResource(R.mipmap.home_self_wifi_on);
                headImg.setImageResource(R.mipmap.wmod_open);
                showSwitchTips(true);
            } else {
                switchImg.setImageResource(R.mipmap.home_self_wifi_off);
                headImg.setImageResource(R.mipmap.wmod_closed);
                showSwitchTips(false);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The back area closes the sheet through cancel, so the flag is saved in onCancel.
        if (v.getId() == R.id.wmod_pop_management_back_cancelview) {
            dismissDialog();
        } else if (v.getId() == R.id.wmod_pop_management_cv_txt) {
            // The CV list is passed under the key "cvBeanList". The cast to Serializable needs the
            // list's runtime type to implement it.
            if (managementData != null && activity != null) {
                Intent intent = new Intent(activity, WmodCVActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cvBeanList", (Serializable) managementData.getCvList());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } else if (v.getId() == R.id.wmod_pop_management_switch_img) {
            // The switch only changes the in-memory flag and the images. The flag is written to
            // WmodConfig when the sheet is cancelled.
            if (wmodConfig != null && switchImg != null && headImg != null) {
                if (wmodConfig.isPlayWithWmod) {
                    wmodConfig.isPlayWithWmod = false;
                    switchImg.setImageResource(R.mipmap.home_self_wifi_off);
                    headImg.setImageResource(R.mipmap.wmod_closed);
                    showSwitchTips(false);
                } else {
                    wmodConfig.isPlayWithWmod = true;
                    switchImg.setImageResource(R.mipmap.home_self_wifi_on);
                    headImg.setImageResource(R.mipmap.wmod_open);
                    showSwitchTips(true);
                }
            }

         } else if (v.getId() == R.id.wmod_pop_management_delete_txt) {
               onDeleteClicked();
        } else if (v.getId() == R.id.wmod_pop_management_dowm_img && groupData != null) {
            // Each early return records the click for tracking itself, because it skips the shared
            // tracking call at the end.
            if (DownWmodManager.getInstance().getGroupMap() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!DownWmodManager.getInstance().getGroupMap().containsKey(String.valueOf(gameId))) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).containsKey(groupData.groupId)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // State 1 pauses and switches to the paused layout. Every other state resumes, except
            // that downType 3 first asks for confirmation through the wifi prompt.
            if (state == 1) {
                DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).pause();
                state = 3;
                // isPause false keeps the bar from moving backward if a progress callback had
                // already drawn a higher value.
                showDownloading(FileBuffer.formatSizeLong(groupData.nowLength), groupData.getProgress(), false);
            } else {
                if (DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).downType == 3) {
                    showWifiConfirm();
                } else {
                    // Resuming sets state 1 and redraws the active layout with the group's last
                    // speed.
                    DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).restart();
                    state = 1;
                    showDownloadingSpeed(FileBuffer.formatSizeLong(groupData.nowLength), groupData.getProgress(), groupData.speed);
                }
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 触发删除事件
     */
    private void onDeleteClicked() {
        // The listener gets the data before the sheet closes. The close then runs onCancel, which
        // saves the flag and reports downModStatus(false).
        if (listener != null) {
            listener.deleteModDialog(managementData);
        }
        dismissDialog();
    }

    /**
     * Either flag value is saved only when a group is known, together with its group id, version
     * and mod id. Removing pending handler posts stops queued redraws after close. Clearing the
     * manager listener ends callbacks until showDialog registers again.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (wmodConfig != null) {
            if (wmodConfig.isPlayWithWmod) {
                if (groupData != null) {
                    wmodConfig.setWmodConfig(true, groupData.groupId, groupData.groupVer, groupData.modId);
                }
            } else if (groupData != null) {
                wmodConfig.setWmodConfig(false, groupData.groupId, groupData.groupVer, groupData.modId);
            }
        }
        if (listener != null) {
            listener.downModStatus(false);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        DownWmodManager.getInstance().setListener(null);
    }

    @Override
    public void onProgress(final int progress, final String gameIdStr, final String groupId, final String speed, final String downSize) {
        // Posting to the main-looper handler keeps view changes on the UI thread. Updates for
        // other games or groups are ignored, and any matching update marks the download as
        // running.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (groupData != null) {
                        if (gameIdStr.equals(String.valueOf(gameId)) && groupData.groupId.equals(groupId)) {
                            showDownloadingSpeed(downSize, progress, speed);
                            state = 1;
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onModResult(final String gameIdStr, final String groupId, final boolean isSuccess) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (groupData != null && wmodConfig != null) {
                        if (gameIdStr.equals(String.valueOf(gameId)) && groupData.groupId.equals(groupId)) {
                            // The flag is set to true before dismissDialog, so onCancel saves the
                            // finished mod as enabled. The toast appears after the sheet has
                            // closed.
                            if (isSuccess) {
                                wmodConfig.isPlayWithWmod = true;
                                showDownloaded();
                                state = 2;
                                dismissDialog();
                                showToast(ResourceUtil.getString2(R.string.wmod_down_finish));
                            } else {
                                wmodConfig.isPlayWithWmod = false;
                                state = 0;
                                showNotDownloaded();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStateChanged(final int newState) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only new states 3 and 2 are handled, with no game or group filter. The value
                    // is copied into state directly, so after a 2 the next down-button press takes
                    // the resume path rather than pause.
                    if (newState == 3 || newState == 2) {
                        if (groupData == null) {
                            return;
                        }
                        state = newState;
                        showDownloading(FileBuffer.formatSizeLong(groupData.nowLength), groupData.getProgress(), false);
                    }
                }
            });
        }
    }

    public void setListener(ManagementListener listener) {
        this.listener = listener;
    }

    /**
     * toStartGame receives 1 when the mod is already stored and 2 when it still needs downloading.
     * downModStatus is called with false whenever the sheet is cancelled.
     */
    public interface ManagementListener {
        public void downModStatus(boolean isShowing);

        public void deleteModDialog(WmodManagementData data);

        public void toStartGame(int type);
    }

    /**
     * The message depends on whether the mod is already stored. The clickable range is fixed at
     * offsets 8 to 11 for both messages, so each must be at least 11 characters or setSpan throws.
     * The tips layout and the bottom view are shown one at a time.
     */
    public void showSwitchTips(boolean isPlayWithWmod) {
        if (groupData == null || switchTipsLayout == null || switchTipsText == null || bottomView == null) {
            return;
        }
        if (isPlayWithWmod) {
            String msg;
            if (DownWmodManager.getInstance().containsMod(String.valueOf(gameId), groupData.modId)) {
                msg = ResourceUtil.getString2(R.string.wmod_opendub_playdown);
            } else {
                msg = ResourceUtil.getString2(R.string.wmod_opendub_play);
            }
            SpannableString spannableString = new SpannableString(msg);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    // 点击事件处理
                    startGameWithMod();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                // Only the text colour is set and the superclass is not called, so the range is
                // drawn without the default link underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
                }

            }, 8, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets a tap on the span reach startGameWithMod.
            switchTipsText.setMovementMethod(LinkMovementMethod.getInstance());
            switchTipsText.setText(spannableString);
            switchTipsLayout.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
        } else {
            switchTipsLayout.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the enabled flag right away, tells the listener whether to start directly or download
     * first, then closes. onCancel then saves again using the current flag.
     */
    public void startGameWithMod() {
        if (groupData == null || wmodConfig == null) {
            return;
        }
        wmodConfig.setWmodConfig(true, groupData.groupId, groupData.groupVer, groupData.modId);
        if (DownWmodManager.getInstance().containsMod(String.valueOf(gameId), groupData.modId)) {
            // 开启MOD直接开始游戏
            if (listener != null) {
                listener.toStartGame(1);
            }
        } else {
            // 开启MOD开始下载
            if (listener != null) {
                listener.toStartGame(2);
            }
        }
        dismissDialog();
    }

    /**
     * 等待WiFi的下载，确认后立即开始下载
     */
    private void showWifiConfirm() {
        // Opens a prompt with cancel and download buttons; only confirmation is handled.
        final LoginPromptDialog loginPrompt = new LoginPromptDialog(activity,
                ResourceUtil.getString2(R.string.is_load_in_wifi),
                3,
                ResourceUtil.getString2(R.string.cancel),
                ResourceUtil.getString2(R.string.download));
        loginPrompt.show2();
        loginPrompt.setListener( new LoginPromptDialog.LoginPromptListener() {
            @Override
            public void onConfirm() {
                try {
                    // Outside wifi, confirming first records the mobile-download choice through
                    // ISRemindUsedMobile. The group is then marked with setDownOneTime and
                    // restarted. A missing map entry throws inside the try and is only printed,
                    // which leaves state unchanged.
                    if (!MyApplication.userData.inWifi) {
                        ISRemindUsedMobile.writeIsDownMobel();
                    }
                    DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).setDownOneTime();
                    DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).restart();
                    state = 1;
                    showDownloadingSpeed(FileBuffer.formatSizeLong(groupData.nowLength), groupData.getProgress(), groupData.speed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Starts a downloaded game in OrgPlayerActivity from either an activity or a fragment. Each public
 * start method first checks storage permission; if it is missing, a consent dialog either requests
 * it or opens the app's settings, and the game is launched only from the grant callback. The
 * private launch methods use the static isStarting flag to block overlapping starts. They fill the
 * shared static GameGlobals state (root path, title, index, file index, asset loader), register
 * the game's resource files with DownWmodManager, and start the player for a result with the
 * game's details as intent extras. putGameExtras copies similar keys into a Bundle and reads the
 * title and root path from GameGlobals.
 */
package engine.oplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import engine.font.AssetLoader;
import engine.font.GameGlobals;

import app.view.GameConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.protocol.dialog.ProtocolDialog;
import main.opalyer.splash.PermissionUtils;

public class GameLauncher {
    private static String logTag = "GameStart";
    /**
     * Shared by both launch paths: set true on entry and cleared on each early return, when
     * readGameIndex fails, and just before the player is started, so a second tap during a start
     * is ignored.
     */
    public static boolean isStarting = false;

    /**
     * The launch runs right away only when storage is already granted; otherwise it runs later
     * from the permission callback, or not at all.
     */
    public static void startGameFromActivity(final Activity activity, final int gindex,
                                      final String gameName, final int requestCode,
                                      final String idRecord,final String groupId) throws Exception {
        // Ask for storage permission first when it has not been granted yet
        if(!com.blankj.utilcode.util.PermissionUtils.isGranted(new String[]{"STORAGE"})){
            final ProtocolDialog dialog = new ProtocolDialog(activity, ResourceUtil.getString2(R.string.storage_title),
                    ResourceUtil.getString2(R.string.storage_explain),ResourceUtil.getString2(R.string.cancel),ResourceUtil.getString2(R.string.agree_info),true,true);
            dialog.setListener(new ProtocolDialog.ProtocolDialogListener() {
                @Override
                public void chooseLeft() {
                    // Declining only closes the dialog, and no game is started.
                    dialog.dismiss();
                }

                @Override
                public void chooseright() {
                    dialog.dismiss();
                    // PermissionUtils.granted is set in onDenied when the platform still offers a
                    // rationale. After that, agreeing takes the com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings() branch instead of
                    // requesting STORAGE again.
                    if(PermissionUtils.granted){
                        com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
                    }else {
                    // The STORAGE request is asynchronous, so the game is started from onGranted
                    // rather than after this call returns.
                    com.blankj.utilcode.util.PermissionUtils.permission("STORAGE").callback(new com.blankj.utilcode.util.PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            LogUtils.e(permissionsGranted);
                            // The callback cannot throw the launch method's checked exception, so
                            // failures are only printed here.
                            try {
                                launchGameFromActivity(activity,gindex,gameName,requestCode,idRecord,groupId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDenied(@NonNull List<String> shouldRationalePermissions, @NonNull List<String> permissionsDeniedForever) {
                            // A denial starts nothing; the user has to tap again, and then gets
                            // the settings branch if a rationale was offered.
                            LogUtils.e(shouldRationalePermissions, permissionsDeniedForever);
                            if(shouldRationalePermissions.size()>0){
                                PermissionUtils.granted = true;
                            }

                        }
                    }).request();
                    }
                }
                @Override
                public void canelEvent() {
                }
            });

            dialog.show();
            // Returning here leaves the launch to the dialog and permission callbacks.
            return;
        }
        launchGameFromActivity(activity,gindex,gameName,requestCode,idRecord,groupId);
    }

    /**
     * The order below matters. The guard is checked first, then the global game state is set, then
     * the file index is reread and registered, and only then is the intent built and the player
     * started.
     */
    private static void launchGameFromActivity(Activity activity, int gindex,
                                      String gameName, int requestCode,
                                      String idRecord,String groupId) throws Exception {
        Logger.debug(logTag, "startGame");
        if (isStarting) {
            Logger.debug(logTag, "startGame return ");
            return;
        }
        isStarting = true;
        Activity currentActivity = MyApplication.getCurrentActivity();
        // The player is already in front, so a second instance is not started.
        if (currentActivity instanceof OrgPlayerActivity) {
            isStarting = false;
            return;
        }
        DDownOverData data = DownManager.getInstance().getOverData(gindex, idRecord);
        // Resources for this download are flagged as initialising, so the start is abandoned and
        // the flag is cleared.
        if (data.isResInit) {
            isStarting = false;
            return;
        }
        GameConfig.running = false;
        GameGlobals.cacheEnabled = true;

        // For example, gindex 42 with idRecord "7" gives PathBase + "42_mod_7/". A null or empty
        // idRecord gives PathBase + "42/", so mods and the base game use separate folders.
        if ("".equals(idRecord) || idRecord == null) {
            GameGlobals.gameRootPath = OrgConfigPath.PathBase + gindex + "/";
        } else {
            GameGlobals.gameRootPath = OrgConfigPath.PathBase + gindex + "_mod_" + idRecord + "/";
        }
        GameGlobals.defaultTitle = gameName;
        GameGlobals.gindex = gindex;
        GameGlobals.pendingMessage=groupId;

        Date curDate = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        String startGameTime = df.format(curDate);
        // This may throw; readGameIndex clears isStarting before rethrowing, so the exception
        // reaches the caller without leaving starts blocked.
        readGameIndex(data);
        GameGlobals.fileIndex = data.resFiles;
        DownWmodManager.getInstance().collectResFiles(GameGlobals.fileIndex,groupId);
        // A play group is recorded only for a non-empty groupId; gindex is passed as its decimal
        // string.
        if(!TextUtils.isEmpty(groupId)){
            DownWmodManager.getInstance().setUserPlayGroup(groupId,gindex+"");
        }


        // A fresh loader replaces any loader left in the globals by an earlier game.
        GameGlobals.assetLoader = new AssetLoader();
        Intent intent = new Intent();
        intent.putExtra("guid", data.guid);
        intent.putExtra("ver", data.ver);
        intent.putExtra("gindex", data.gindex);
        // Without gameData, the gamePath, auther, from and flower_lock extras are absent from the
        // intent.
        if (data.gameData != null) {
            intent.putExtra("gamePath", data.gameData.title);
            intent.putExtra("auther", data.gameData.author_name);
            intent.putExtra("from", 0);
            intent.putExtra("flower_lock",data.gameData.flower_unlock_num);
        }

        // Cleared before the player starts, because a later start is caught by the
        // OrgPlayerActivity check instead.
        isStarting = false;
        Logger.debug(logTag, "finish");
        intent.putExtra("gamename", gameName);
        intent.putExtra("idRecord", idRecord);
        intent.putExtra("groupid",groupId);
        intent.putExtra("isNewDown",data.newDownInfo);
        intent.setClass(activity, OrgPlayerActivity.class);
        // The player's result comes back to this activity's onActivityResult with the caller's
        // requestCode.
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Same flow as startGameFromActivity, except that the dialog is built on the fragment's
     * context and the launch goes through the fragment.
     */
    public static void startGameFromFragment(final Fragment fragment, final int gindex,
                                      final String gameName, final int requestCode,
                                      final String idRecord,final String groupId) throws Exception {
        // Ask for storage permission first when it has not been granted yet
        if(!com.blankj.utilcode.util.PermissionUtils.isGranted(new String[]{"STORAGE"})){
            final ProtocolDialog dialog = new ProtocolDialog(fragment.getContext(), ResourceUtil.getString2(R.string.storage_title),
                    ResourceUtil.getString2(R.string.storage_explain),ResourceUtil.getString2(R.string.cancel),ResourceUtil.getString2(R.string.agree_info),true,true);
            dialog.setListener(new ProtocolDialog.ProtocolDialogListener() {
                @Override
                public void chooseLeft() {
                    dialog.dismiss();
                }

                @Override
                public void chooseright() {
                    dialog.dismiss();
                    // As in the activity flow, a rationale recorded by an earlier denial sends an
                    // agreeing user to the app settings instead of a new request.
                    if(PermissionUtils.granted){
                        com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
                    }else {
                        com.blankj.utilcode.util.PermissionUtils.permission("STORAGE").callback(new com.blankj.utilcode.util.PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissionsGranted) {
                                LogUtils.e(permissionsGranted);
                                try {
                                    launchGameFromFragment(fragment,gindex,gameName,requestCode,idRecord,groupId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDenied(@NonNull List<String> shouldRationalePermissions, @NonNull List<String> permissionsDeniedForever) {
                                LogUtils.e(shouldRationalePermissions, permissionsDeniedForever);
                                if(shouldRationalePermissions.size()>0){
                                    PermissionUtils.granted = true;
                                }
                            }
                        }).request();
                    }
                }
                @Override
                public void canelEvent() {
                }
            });

            dialog.show();
            return;
        }
        launchGameFromFragment(fragment,gindex,gameName,requestCode,idRecord,groupId);
    }

    /**
     * Mirrors launchGameFromActivity step for step; here flower_lock is added after the common
     * extras under its own gameData check.
     */
    private static void launchGameFromFragment(Fragment fragment, int gindex,
                                        String gameName, int requestCode,
                                        String idRecord, String groupId) throws Exception {
        Logger.debug(logTag, "startGame ");
        if (isStarting) {
            Logger.debug(logTag, "startGame return ");
            return;
        }
        isStarting = true;
        Activity currentActivity = MyApplication.getCurrentActivity();
        if (currentActivity instanceof OrgPlayerActivity) {
            isStarting = false;
            return;
        }
        DDownOverData data = DownManager.getInstance().getOverData(gindex, idRecord);
        if (data.isResInit) {
            isStarting = false;
            return;
        }
        GameConfig.running = false;
        GameGlobals.cacheEnabled = true;

        if ("".equals(idRecord) || idRecord == null) {
            GameGlobals.gameRootPath = OrgConfigPath.PathBase + gindex + "/";
        } else {
            GameGlobals.gameRootPath = OrgConfigPath.PathBase + gindex + "_mod_" + idRecord + "/";
        }
        GameGlobals.defaultTitle = gameName;
        GameGlobals.gindex = gindex;
        GameGlobals.pendingMessage=groupId;

        Date curDate = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        String startGameTime = df.format(curDate);
        readGameIndex(data);
        GameGlobals.fileIndex = data.resFiles;
        DownWmodManager.getInstance().collectResFiles(GameGlobals.fileIndex, groupId);
        if (!TextUtils.isEmpty(groupId)) {
            DownWmodManager.getInstance().setUserPlayGroup(groupId, gindex + "");
        }


        GameGlobals.assetLoader = new AssetLoader();
        Intent intent = new Intent();
        intent.putExtra("guid", data.guid);
        intent.putExtra("ver", data.ver);
        intent.putExtra("gindex", data.gindex);
        if (data.gameData != null) {
            intent.putExtra("gamePath", data.gameData.title);
            intent.putExtra("auther", data.gameData.author_name);
            intent.putExtra("from", 0);
        }
        isStarting = false;
        Logger.debug(logTag, "finish");
        intent.putExtra("gamename", gameName);
        intent.putExtra("idRecord", idRecord);
        intent.putExtra("groupid", groupId);
        intent.putExtra("isNewDown", data.newDownInfo);
        if (data.gameData != null) {
            intent.putExtra("flower_lock",data.gameData.flower_unlock_num);
        }
        intent.setClass(fragment.getContext(), OrgPlayerActivity.class);
        // Started through the fragment, so the result is delivered to the fragment's
        // onActivityResult with requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    // Marks the download as played and rereads its file index; a failure here ends the start.
    // Order matters here. The old index is emptied, resFiles is read only after GetHashRes has
    // run, and only then is the new list handed to collectResFiles with the group.
    private static void readGameIndex(DDownOverData data) {
        try {
            if (data != null) {
                data.finishDownTime = "1";
                data.WriteDownOverFile();
            }
            GameGlobals.fileIndex.clear();
            data.GetHashRes();
        } catch (Exception e) {
            // The flag is cleared before rethrowing, so this failure does not make later starts
            // return early.
            isStarting = false;
            throw e;
        }
    }

    public static void reset(){

    }

    public static void placeholder(int index,String s)throws Exception{

    }

    /**
     * Fills a Bundle with the game's identity from the arguments, and takes gamename and gamepath
     * from GameGlobals, which hold whatever the most recent launch set.
     */
    public static void putGameExtras(Bundle args,String game_guid,int game_version,int gindex,String gamePath,String game_author_name){
        args.putString("guid", game_guid);
        args.putInt("ver", game_version);
        args.putInt("gindex", gindex);
        args.putString("gamePath", gamePath);
        args.putString("author",game_author_name);
        args.putString("gamename", GameGlobals.defaultTitle);
        args.putString("gamepath", GameGlobals.gameRootPath);
    }
}

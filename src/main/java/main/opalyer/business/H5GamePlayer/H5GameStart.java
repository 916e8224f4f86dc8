/*
 * Launches an H5 game screen, first making sure the STORAGE permission group is granted. The
 * public entry points GameSrart and GameSrartGroup launch right away when storage is already
 * granted. Otherwise they show a ProtocolDialog explaining why storage is needed and launch only
 * after a later grant; when the shared flag main.opalyer.splash.PermissionUtils.granted is set,
 * agreeing opens the system settings page instead. The private builders pick the target activity
 * from channelId and then engineId, and fill the intent extras. They then choose between
 * startActivityForResult and startActivity from the runtime type of the context. The group variant
 * adds group and record extras and has fewer result-returning cases.
 */
package main.opalyer.business.H5GamePlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

import main.opalyer.MainActive;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.SplashActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.protocol.dialog.ProtocolDialog;

public class H5GameStart {

    /**
     * Entry point for a normal (non-group) launch. Each argument is captured as final because the
     * permission callbacks below may run later and must pass the same values on to startGame.
     */
    public static void GameSrart(final Context context, final int gindex, final String shareBitmapPath, final String gameName, final String autorName, final int type
            , final String shareImage,final boolean isLand, final int channelId, final int engineId, final int width, final int heigh, final String gUid, final int version, final int flowerUnlockNum, final boolean isFavoriteOld) {
        // Asks the utility library about the STORAGE permission group as a whole; when it is
        // granted, no dialog is shown and the game starts in the same call.
        if (PermissionUtils.isGranted(new String[]{"STORAGE"})) {
            startGame(context,gindex, shareBitmapPath, gameName, autorName, type
                    , shareImage,isLand, channelId, engineId, width, heigh, gUid, version, flowerUnlockNum, isFavoriteOld);
        } else {
            // Shows an explanation dialog with cancel on the left and agree on the right; the two
            // trailing true flags are passed through to ProtocolDialog unchanged.
            final ProtocolDialog permissionDialog = new ProtocolDialog(context, ResourceUtil.getString2(R.string.storage_title), ResourceUtil.getString2(R.string.storage_explain), ResourceUtil.getString2(R.string.cancel), ResourceUtil.getString2(R.string.agree_info), true, true);
            permissionDialog.setListener(new ProtocolDialog.ProtocolDialogListener() {
                @Override
                public void chooseLeft() {
                    // Cancel only closes the dialog, so the game is not launched and nothing is
                    // requested.
                    permissionDialog.dismiss();
                }

                @Override
                public void chooseright() {
                    permissionDialog.dismiss();
                    // The flag is shared across the app and is set below when a denial is
                    // reported. Once it is set, asking again is skipped and the user is sent to
                    // the app's settings page to grant storage by hand.
                    if (main.opalyer.splash.PermissionUtils.granted) {
                        PermissionUtils.launchAppDetailsSettings();
                    } else {
                        // Triggers the system permission request; the game launches only from
                        // onGranted, so a denial leaves the user on the current screen.
                        PermissionUtils.permission("STORAGE").callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissionsList) {
                                LogUtils.e(permissionsList);
                                startGame(context,gindex, shareBitmapPath, gameName, autorName, type
                                        , shareImage,isLand, channelId, engineId, width, heigh, gUid, version, flowerUnlockNum, isFavoriteOld);
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissionsList, @NonNull List<String> deniedPermissionsList) {
                                LogUtils.e(permissionsList, deniedPermissionsList);
                                // Sets the shared flag only when the first list passed to onDenied
                                // has entries. The next agreement in either entry point then opens
                                // settings instead of asking again.
                                if (permissionsList.size() > 0) {
                                    main.opalyer.splash.PermissionUtils.granted = true;
                                }
                            }
                        }).request();
                    }
                }

                // Dismissing the dialog by other means does nothing, so no launch happens.
                @Override
                public void canelEvent() {

                }
            });
            // The launch now depends entirely on the listener above.
            permissionDialog.show();
        }

    }

    /**
     * Builds and starts the game intent; callers reach it only after storage is granted.
     */
    private static void startGame(Context context,int gindex, String shareBitmapPath, String gameName, String autorName, int type
            , String shareImage,boolean isLand, int channelId, int engineId, int width, int heigh, String gUid, int version, int flowerUnlockNum, boolean isFavoriteOld) {
        Intent intent;
        // Channel 3 goes to H5MuxiGameActivity with a reduced set of extras. This path casts the
        // context to Activity, so passing a non-Activity context here throws ClassCastException.
        if (channelId == 3) {
            intent = new Intent(context, H5MuxiGameActivity.class);
            // gindex is sent as a String (for example 1234 becomes "1234"), so the receiving
            // screen must read it with a string getter.
            intent.putExtra("gindex", gindex + "");
            intent.putExtra("share_bitmap", shareBitmapPath);
            intent.putExtra("game_name", gameName);
            intent.putExtra("autor_name", autorName);
            intent.putExtra("type", type);
            intent.putExtra("game_image", shareImage);
            intent.putExtra("isLand", isLand);
            ((Activity)context).startActivityForResult(intent, 0);
        } else {
            // For other channels, engine 2 selects H5GameActivityNew and any other engine id falls
            // back to H5GameActicity; both receive the same extras.
            if (engineId == 2) {
                intent = new Intent(context, H5GameActivityNew.class);
            } else {
                intent = new Intent(context, H5GameActicity.class);
            }
            intent.putExtra("gindex", gindex + "");
            intent.putExtra("share_bitmap", shareBitmapPath);
            intent.putExtra("game_name", gameName);
            intent.putExtra("autor_name", autorName);
            intent.putExtra("type", type);
            intent.putExtra("game_image", shareImage);
            intent.putExtra("isLand", isLand);
            // Width, height, guid, version, flower unlock count and favourite state are only sent
            // on this branch, not to the channel-3 screen.
            intent.putExtra("width", width);
            intent.putExtra("height", heigh);
            intent.putExtra("guid", gUid);
            intent.putExtra("gameVersion", version);
            intent.putExtra("flower_unlock_num", flowerUnlockNum);
            intent.putExtra("isFav", isFavoriteOld);
            // Detail pager and web screens start the game with request code 0, while splash and
            // main screens use 500. Their onActivityResult can tell the origin apart by that code.
            if (context instanceof DetailRevisionNewPager) {
                ((DetailRevisionNewPager) context).startActivityForResult(intent, 0);
            } else if (context instanceof BaseWebActivity) {
                ((BaseWebActivity) context).startActivityForResult(intent, 0);
            } else if (context instanceof SplashActivity) {
                ((SplashActivity) context).startActivityForResult(intent, 500);
            } else if (context instanceof MainActive) {
                ((MainActive) context).startActivityForResult(intent, 500);
            } else {
                // Any other context gets a plain start, so no result comes back to the caller.
                context.startActivity(intent);
            }
        }


    }

    /**
     * Entry point for a group launch; it follows the same permission flow as GameSrart but ends in
     * gameStartGroup with the extra group arguments.
     */
    public static void GameSrartGroup(final Context context, final int gindex, final String shareBitmapPath, final String gameName, final String autorName, final int type
            , final String shareImage, final String idRecord, final String groupID, final String groupVer, final int gameVer, final String seg_path,final  boolean isLand
            ,final  int channelId,final  int engineId,final int width,final int heigh,final String gUid,final int version,final int flowerUnlockNum
            , final boolean isFavoriteOld) {
        // Same STORAGE check as the non-group path; a grant skips the dialog.
        if (PermissionUtils.isGranted(new String[]{"STORAGE"})) {
            gameStartGroup(context, gindex, shareBitmapPath, gameName, autorName, type
                    , shareImage, idRecord, groupID, groupVer, gameVer, seg_path, isLand, channelId, engineId, width, heigh, gUid, version, flowerUnlockNum, isFavoriteOld);
        } else {
            final ProtocolDialog  permissionDialog = new ProtocolDialog(context, ResourceUtil.getString2(R.string.storage_title), ResourceUtil.getString2(R.string.storage_explain), ResourceUtil.getString2(R.string.cancel), ResourceUtil.getString2(R.string.agree_info), true, true);
            permissionDialog.setListener(new ProtocolDialog.ProtocolDialogListener() {
                @Override
                public void chooseLeft() {
                    permissionDialog.dismiss();
                }

                @Override
                public void chooseright() {
                    permissionDialog.dismiss();
                    // Reads the same shared flag as the non-group path, so a denial seen in either
                    // entry point affects both.
                    if (main.opalyer.splash.PermissionUtils.granted) {
                        PermissionUtils.launchAppDetailsSettings();
                    } else {
                        // Only a grant in this callback launches the group game.
                        PermissionUtils.permission("STORAGE").callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissionsList) {
                                LogUtils.e(permissionsList);
                                gameStartGroup(context, gindex, shareBitmapPath, gameName, autorName, type
                                        , shareImage, idRecord, groupID, groupVer, gameVer, seg_path, isLand, channelId, engineId, width, heigh, gUid, version, flowerUnlockNum, isFavoriteOld);
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissionsList, @NonNull List<String> deniedPermissionsList) {
                                LogUtils.e(permissionsList, deniedPermissionsList);
                                // Same rule as the non-group path: the shared flag is set only
                                // when the first denial list is non-empty.
                                if (permissionsList.size() > 0) {
                                    main.opalyer.splash.PermissionUtils.granted = true;
                                }
                            }
                        }).request();
                    }
                }

                @Override
                public void canelEvent() {

                }
            });
            permissionDialog.show();
        }
    }


    private static void initPermissionDialog() {

    }

    /**
     * Builds the group launch intent; the channel-3 branch is the same as in startGame and ignores
     * every group argument.
     */
    private static void gameStartGroup(Context context,int gindex, String shareBitmapPath, String gameName, String autorName, int type
            , String shareImage, String idRecord, String groupID, String groupVer, int gameVer, String seg_path,boolean isLand
            ,int channelId,int engineId,int width,int heigh,String gUid,int version,int flowerUnlockNum
            ,boolean isFavoriteOld) {
        Intent intent;
        if (channelId == 3) {
            intent = new Intent(context, H5MuxiGameActivity.class);
            intent.putExtra("gindex", gindex + "");
            intent.putExtra("share_bitmap", shareBitmapPath);
            intent.putExtra("game_name", gameName);
            intent.putExtra("autor_name", autorName);
            intent.putExtra("type", type);
            intent.putExtra("game_image", shareImage);
            intent.putExtra("isLand", isLand);
            ((Activity)context).startActivityForResult(intent, 0);
        } else {
            // Engine 2 selects H5GameActivityNew, and every other engine id selects
            // H5GameActicity.
            if (engineId == 2) {
                intent = new Intent(context, H5GameActivityNew.class);
            } else {
                intent = new Intent(context, H5GameActicity.class);
            }
            intent.putExtra("gindex", gindex + "");
            intent.putExtra("share_bitmap", shareBitmapPath);
            intent.putExtra("game_name", gameName);
            intent.putExtra("autor_name", autorName);
            intent.putExtra("type", type);
            intent.putExtra("game_image", shareImage);
            // Group-only extras: record id, group id and version, game version and segment path.
            intent.putExtra("idRecord", idRecord);
            intent.putExtra("groupID", groupID);
            // groupVer is already a String, so the concatenation only changes a null value, which
            // becomes the text "null".
            intent.putExtra("groupVer", groupVer + "");
            // gameVer is sent as an int under "gameVer", separately from the int sent under
            // "gameVersion" below.
            intent.putExtra("gameVer", gameVer);
            intent.putExtra("seg_path", seg_path);
            intent.putExtra("isLand", isLand);
            intent.putExtra("width", width);
            intent.putExtra("height", heigh);
            intent.putExtra("guid", gUid);
            intent.putExtra("gameVersion", version);
            intent.putExtra("flower_unlock_num", flowerUnlockNum);
            intent.putExtra("isFav", isFavoriteOld);
            // Only the detail pager receives a result here (request code 0); splash, main and web
            // screens fall through to a plain start, unlike startGame.
            if (context instanceof DetailRevisionNewPager) {
                ((DetailRevisionNewPager) context).startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
        }


    }
}

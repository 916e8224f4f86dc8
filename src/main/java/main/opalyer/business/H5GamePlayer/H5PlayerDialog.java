/*
 * Loads play data for one game behind a progress dialog, then hands off to H5GameStart to open the
 * game. The constructor attaches a presenter; show stores the launch arguments, asks the presenter
 * for data and shows the progress dialog. The presenter answers through gameDataFinish, which
 * closes the dialog, detaches the presenter and, on non-null data, starts a plain or group launch
 * depending on the mod group id. An analytics event is then sent for the launch.
 */
package main.opalyer.business.H5GamePlayer;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.H5GamePlayer.mvp.H5GamePresenter;
import main.opalyer.business.H5GamePlayer.mvp.IH5GameView;

public class H5PlayerDialog implements IH5GameView{

    private Context context;
    private MaterialDialog dialog;
    private H5GamePresenter h5GamePresenter;
    /**
     * Progress dialog shown while play data loads; closing it detaches the presenter.
     */
    ProgressDialogHelper progressDialog;

    private String title;
    private int gindex;
    private int gameVer;
    private String shareBitmapPath;
    private String gameName;
    private String autorName;
    private int type;
    private String shareImage;
    private boolean isLand;
    private int channelId;
    private int engineId;
    private String guid;

    /**
     * Attaches the presenter before anything else, so results from getGameData can reach this
     * view.
     */
    public H5PlayerDialog(Context context) {
        this.context = context;
        h5GamePresenter = new H5GamePresenter();
        h5GamePresenter.attachView(this);
        progressDialog = new ProgressDialogHelper(this.context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("");
        // The dialog can be cancelled by the back key but not by outside touches. Any dismissal,
        // including one by the user, detaches the presenter from this view.
        progressDialog.setOnDismissListener(new ProgressDialogHelper.DismissListener() {
            @Override
            public void onDismiss() {
                h5GamePresenter.detachView();
            }
        });
    }

    /**
     * Stores every argument in fields because the launch happens later in gameDataFinish, which
     * receives only the fetched data.
     */
    public void show(String title, int gindex, int gameVer, String shareBitmapPath, String gameName, String autorName, int type
            , String shareImage, boolean isLand, String guid, int channelId, int engineId) {
        this.title = title;
        this.gindex = gindex;
        this.gameVer = gameVer;
        this.shareBitmapPath = shareBitmapPath;
        this.gameName = gameName;
        this.autorName = autorName;
        this.shareImage = shareImage;
        this.type = type;
        this.isLand = isLand;
        this.channelId = channelId;
        this.engineId = engineId;
        this.guid = guid;
        // The request is issued before the dialog is shown; the result is handled in
        // gameDataFinish.
        h5GamePresenter.getGameData(gindex, gameVer, guid);
        progressDialog.show();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(context,msg);
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoadingDialog() {

    }

    /**
     * 取消加载框
     */
    @Override
    public void cancelLoadingDialog() {
        // Cancelling also triggers the dismiss listener, so the presenter is detached here as
        // well.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Detaches the presenter; it is called again after each result, and the dismiss listener can
     * detach it too.
     */
    public void onDestroy() {
        if (h5GamePresenter != null) {
            h5GamePresenter.detachView();
        }
    }

    @Override
    public void gameDataFinish(H5GamePresenter.H5PlayData h5PlayData) {
        // Null data means nothing to launch: the dialog closes and no game starts.
        if (h5PlayData == null) {
            cancelLoadingDialog();
            onDestroy();
        } else {
            String groupId = "";
            String wmodVer = "";
            // Without a mod config both values stay empty, which selects the plain launch below.
            if (h5PlayData.wmodConfig != null) {
                groupId = h5PlayData.wmodConfig.groupId;
                wmodVer = h5PlayData.wmodConfig.wmodVer;
            }
            cancelLoadingDialog();
            onDestroy();
            // The type from show is replaced: 0 by default, 2 when the pawn data's quality_oph is
            // "1".
            type = 0;
            if (h5PlayData.dataPawn != null) {
                if (h5PlayData.dataPawn.quality_oph.equals("1")) {
                    type = 2;
                }
            }

            // The group id is reported even when empty, before either launch starts.
            h5GamePresenter.reportH5PlayMod(gindex, groupId);
            // A null or empty group id (for example, no mod config) launches through GameSrart;
            // any other value goes through the group launch.
            if (TextUtils.isEmpty(groupId)) {
                H5GameStart.GameSrart(context,gindex, shareBitmapPath, gameName, autorName, type
                        , shareImage,h5PlayData.isShowLand, channelId, engineId, h5PlayData.width, h5PlayData.height, guid, gameVer, h5PlayData.flowerUnlockNum, h5PlayData.isFavoriteOld);
            } else {
                // The group launch passes an empty record id and segment path, uses wmodVer as the
                // group version and sends gameVer both as the game version and as the version.
                H5GameStart.GameSrartGroup(context,gindex, shareBitmapPath, gameName, autorName, type
                        , shareImage, "", groupId, wmodVer, gameVer, "",h5PlayData.isShowLand
                        ,channelId,engineId,h5PlayData.width,h5PlayData.height,guid,gameVer,h5PlayData.flowerUnlockNum
                        ,h5PlayData.isFavoriteOld
                );
            }

            // Builds the launch analytics event; any exception here is only printed, so it cannot
            // undo the launch started above.
            HashMap hashMap;
            try {
                hashMap = new HashMap();
                hashMap.put("gindex", gindex);
                hashMap.put("gamename", gameName);
                hashMap.put("idRecord", "");
                ChannelHelper.onEventMap(context, "", "", hashMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

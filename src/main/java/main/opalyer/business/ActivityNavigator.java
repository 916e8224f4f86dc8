package main.opalyer.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.Map;

import main.opalyer.Data.TranBundleData;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.malevote.MaleVoteActivity;

/**
 * Opens the app's pages: any activity with optional extras, and the game detail, user, channel
 * and web pages with the extras those pages read.
 */
public class ActivityNavigator {

    /**
     * Starts the activity with the extras when there are any. A context that is not an activity
     * starts it in a new task.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityNewTask(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The game detail page; source names the page the user came from.
     */
    public static void openGameDetail(Context context, String gName, String gindex, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("gindex", gindex);
        bundle.putString("gName", gName);
        bundle.putString("source", source);
        startActivity(context, DetailRevisionNewPager.class, bundle);
    }

    public static void openFriendProfile(Context context, String uid, String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("userName", userName);
        startActivity(context, FriendlyActivity.class, bundle);
    }

    public static void openChannelType(Context context, String tid, String tName) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("tName", tName);
        startActivity(context, ChannelTypeActivity.class, bundle);
    }

    /**
     * The vote page of a game's roles, opened on the role roleId.
     */
    public static void openMaleVote(Context context, String gindex, String roleId) {
        Bundle bundle = new Bundle();
        bundle.putString("gindex", gindex);
        bundle.putString("role_id", roleId);
        startActivity(context, MaleVoteActivity.class, bundle);
    }

    /**
     * The web page for url under the given title; imageUrl is the picture a share of the page
     * uses.
     */
    public static void openWebPage(Context context, String title, String gName, String url, String imageUrl) {
        startActivity(context, BaseWebActivity.class, webExtras(title, url, imageUrl));
    }

    public static void openUrlForResult(Context context, String title, String gName, String url, String imageUrl,
                                        int requestCode) {
        startActivityForResult((Activity) context, BaseWebActivity.class, webExtras(title, url, imageUrl), requestCode);
    }

    /**
     * An url that names a game (a bare game index, a ".../game/INDEX" path or a gindex parameter)
     * opens that game's detail page under gName; any other url opens as a web page.
     */
    public static void openUrlOrGame(Context context, String title, String gName, String url, String imageUrl) {
        String gindex = gameIndexOf(url);
        if (gindex != null) {
            openGameDetail(context, gName, gindex, "");
        } else {
            openWebPage(context, title, gName, url, imageUrl);
        }
    }

    /**
     * Opens url as openUrlOrGame does and returns the key a click on it is tracked under:
     * "gindex" for a game, "roleid" for an url with a roleid parameter, "url" for another page,
     * "" for an empty url.
     */
    public static String openUrlAction(Context context, String url, boolean fromCms) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String gindex = gameIndexOf(url);
        if (gindex != null) {
            openGameDetail(context, "", gindex, "");
            return "gindex";
        }
        openWebPage(context, "", "", url, "");
        return UrlParam.URLRequest(url).containsKey("roleid") ? "roleid" : "url";
    }

    private static String gameIndexOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (GameDetailHelper.isNumeric(url)) {
            return url;
        }
        Map<String, String> params = UrlParam.URLRequest(url);
        String gindex = params.get("gindex");
        if (gindex != null && GameDetailHelper.isNumeric(gindex)) {
            return gindex;
        }
        String path = url.indexOf('?') >= 0 ? url.substring(0, url.indexOf('?')) : url;
        String last = path.substring(path.lastIndexOf("/") + 1);
        if (path.contains("/game/") && GameDetailHelper.isNumeric(last)) {
            return last;
        }
        return null;
    }

    private static Bundle webExtras(String title, String url, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, url, title));
        bundle.putString("image_url", imageUrl);
        return bundle;
    }
}

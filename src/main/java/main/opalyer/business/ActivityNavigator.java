package main.opalyer.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import main.opalyer.Data.TranBundleData;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.home.FriendlyActivity;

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

    private static Bundle webExtras(String title, String url, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, url, title));
        bundle.putString("image_url", imageUrl);
        return bundle;
    }
}

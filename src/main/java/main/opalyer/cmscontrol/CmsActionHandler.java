/*
 * Turns a comma-separated component action such as "game,283910" or "close" into navigation,
 * closing the page or scrolling. When the action yields a non-empty click key, it then adds click
 * key, click value, profile name and element content to the clicked view's tracking properties.
 * handleAction is the only entry point and keeps no state between calls.
 */
package main.opalyer.cmscontrol;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.cmscontrol.cms.CmsViewUtils;

/**
 * 解析并分发组件的点击动作，同时记录点击埋点属性
 *
 */

public class CmsActionHandler {
    public static final String TYPE_GAME = "game";// 游戏详情
    public static final String TYPE_URL = "url";//url跳转
    public static final String TYPE_FRIENDLY = "friendly";//跳转个人首页
    public static final String TYPE_CHANNEL = "channel";//跳转版块页
    public static final String TYPE_CLOSE = "close";//关闭当前页面
    public static final String TYPE_CHANGE = "change";
    public static final String TYPE_POPDIALOG = "popdialog";//弹窗

    public static final String TYPE_CONTROL_RB = "control_rb";

    /**
     * The text after this prefix is the game id.
     */
    public static final String GAME_PREFIX = TYPE_GAME + ",";//游戏开头，后面是游戏的id

    public static final String TYPE_CHANNEL_RANK = "cahnnel_rank";//跳转到榜单页
    public static final String TYPE_SCROLL = "scroll";//移动到顶部


    /**
     * Does nothing for a null or empty action. For "close" the context must be an Activity,
     * because it is cast and finished.
     */
    public static void handleAction(String action_url, Context context, String profileName, View
            view, String elementContent) {
        if (TextUtils.isEmpty(action_url)) {
            return;
        }
        String clickKey = "";
        String[] datas = action_url.split(",", 2);
        // The click value defaults to the raw parameter, so "game,283910" is tracked with
        // click_key "gindex" and click_value "283910".
        String clickValue = datas.length > 1 ? datas[1] : "";
        switch (datas.length) {
            case 1://不带参数 例如 close
                if (TextUtils.equals(datas[0], TYPE_CLOSE)) {
                    ((Activity) context).finish();
                }
                break;
            case 2://只带一个参数 例如 game,283910
                if (TextUtils.equals(datas[0], TYPE_GAME)) {
                    clickKey = "gindex";
                    ActivityNavigator.openGameDetail(context, "", datas[1],"");
                } else if (TextUtils.equals(datas[0], TYPE_URL)) {
                    // For URLs, openUrlAction supplies the click key, and the value is then
                    // narrowed. For "gindex" it becomes the text after the last "/", so
                    // ".../game/283910" gives "283910". For "roleid" it becomes that query
                    // parameter. If parsing fails, the error is printed and the raw URL stays as
                    // the value.
                    clickKey = ActivityNavigator.openUrlAction(context, datas[1], true);
                    try {
                        Map<String, String> map = UrlParam.URLRequest(datas[1]);
                        if (clickKey.equals("gindex")) {
                            clickValue = datas[1].substring(datas[1].lastIndexOf("/") + 1);
                        } else if (clickKey.equals("roleid")) {
                            clickValue = map.get("roleid");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(datas[0], TYPE_FRIENDLY)) {
                    clickKey = "user";
                    ActivityNavigator.openFriendProfile(context, datas[1], "");
                } else if (TextUtils.equals(datas[0], TYPE_CHANNEL)) {
                    // An empty key means channel jumps are opened but not tracked.
                    clickKey = "";
                    ActivityNavigator.openChannelType(context, datas[1], "");
                } else if (TextUtils.equals(datas[0], TYPE_POPDIALOG)) {

                } else if (TextUtils.equals(datas[0], TYPE_SCROLL)) {//滚动到顶部
                    // The parameter names a view that CmsViewUtils resolves through its id. Only a
                    // RecyclerView target is scrolled back to position 0; a missing view or any
                    // other view type is ignored.
                    View target = CmsViewUtils.getView(CmsViewUtils.getId(datas[1]) + "");
                    if (target != null && target instanceof RecyclerView) {
                        RecyclerView rv = (RecyclerView) target;
                        rv.smoothScrollToPosition(0);
                    }
                } else if (TextUtils.equals(datas[0], TYPE_CHANNEL_RANK)) {//跳转到榜单页
                    // Takes effect only when the hosting context is a ChannelTypeActivity; in any
                    // other host the action does nothing.
                    if (context instanceof ChannelTypeActivity){
                        ((ChannelTypeActivity)context).intentToChannelRank();
                    }
                }
                break;
            case 3:
                if (TextUtils.equals(datas[0], TYPE_CHANGE)) {

                }
                if (TextUtils.equals(datas[0], TYPE_CONTROL_RB)) {

                }
                break;
            default:
                break;
        }
        try {
            // Actions that leave the key empty skip tracking entirely: close, channel, scroll,
            // rank and unknown types. A tracking failure is printed and cannot undo the action,
            // which has already run.
            if (TextUtils.isEmpty(clickKey)) {
                return;
            }
            // The four entries are added to the map that getClickProperties returns, and that map
            // is then attached to the clicked view.
            HashMap<String, String> hashMap = SensorsTracker.getClickProperties();
            hashMap.put("$element_content", elementContent);
            hashMap.put("profile_name", profileName);
            hashMap.put("click_key", clickKey);
            hashMap.put("click_value", clickValue);
            SensorsTracker.setViewPropsMap(view, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

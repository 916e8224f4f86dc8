/*
 * Runs prop, account and HP requests for one goods id, each on a new background thread per call,
 * and reports a status string to the listener through a Handler. start3 picks the operation from
 * its action code. Each operation builds token-bearing parameters, makes an HTTP call whose
 * response text is returned directly, parses the JSON status, and fills a Message whose what (1,
 * -1, 0 or a server status) and obj decide the forwarded string. The static loaders loadPropNums
 * and loadStoryStatus write shared game state (item counts, prop flags, pending scene, timer) and
 * are reused: buying polls loadPropNums until the used count rises, fetching a prop count also
 * refreshes story status, and verification runs loadPropNums before loadPropList. Set the
 * listener, and for purchases the rainbow/rebate options, before calling start3.
 */
package engine.game.async;

import android.os.Handler;
import android.os.Message;

import engine.font.GameGlobals;
import engine.game.data.Item;
import engine.game.data.MallItem;
import engine.game.timer.GameTimer;

import java.util.List;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.Md5Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class PropAction extends AsyncAction {

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the action, which
     * must have a Looper; results posted from worker threads are delivered there. A what of 1 or
     * -1 is forwarded as "1" or "-1", and any other what forwards obj, or "" when obj is null. So
     * a failed purchase with server status 0 delivers the server's message text, while status -1
     * delivers just "-1".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String info = "";
            if (msg.what == 1 || msg.what == -1) {
                info = String.valueOf(msg.what);
            } else {
                info = msg.obj == null ? "" : (String) msg.obj;
            }
            if (listener != null)
                listener.OnFinish(info);
        }
    };
    /**
     * Goods id, fixed at construction, sent as goods_id or lock_id and matched against server
     * entries.
     */
    private String goodsId;
    /**
     * Purchase options sent by buyProp as "true"/"false" and a decimal string; change them with
     * setRainbowRebate before starting a purchase.
     */
    boolean rainbow = false;
    int rebate = 0;

    public PropAction(String goods_id) {
        this.goodsId = goods_id;
    }

    @Override
    public void start3(final int gindex,final int action, final int num) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case 0:
                        buyProp(gindex, num);
                        break;
                    case 1:
                        fetchAccountMoney(gindex);
                        break;
                    case 2:
                        fetchPropNum(gindex);
                        break;
                    case 3:
                        checkProp(gindex);
                        break;
                    case 4:
                        unlockHp(gindex);
                        break;
                    case 5:
                        getUserHp(gindex);
                        break;
                    case 6:
                        verifyProp(gindex);
                        break;
                }
            }
        }).start();
    }

    @Override
    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    /**
     * Posts a create-order request. The message ends as 1 only when the server reports status 1
     * and the used count for goodsId then rises. It ends as 0 when that rise is not seen, the
     * response is null or parsing fails. Otherwise it carries the server status, with the server's
     * msg text in obj.
     */
    private void buyProp(int gindex, int num) {
        Message msg = handler.obtainMessage();
        try {
            // Seconds since the epoch, passed with the token into the base request info that feeds
            // setExpress.
            Long time = System.currentTimeMillis() / 1000;
            List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", time);
            OrgHasnMap organizeMap = new OrgHasnMap();
            organizeMap.put("token", MyApplication.userData.login.token)
                    .put("gindex", gindex + "")
                    .put("goods_id", goodsId)
                    .put("buy_num", "" + num)
                    .put("plat_id", "0")
                    .put("device", "App")
                    .put("engine", 4 + "")
                    .put("flower_place", "1")
                    .put("rainbow", rainbow + "")
                    .put("rebate", String.valueOf(rebate))
                    .put("pmode", "0");
            // Encrypted POST with a 3-second timeout and no cache; the code treats a null result
            // as failure.
            String result = new DefaultHttp().createPostEncrypt()
                    .url(MyApplication.webConfig.urlCreateOrder)
                    .setTimeout(3000)
                    .setCache(0)
                    .setExpress(UrlParam.getHashValues(list))
                    .setParam(organizeMap.getHashMap())
                    .getResultSynBeString(true);

            msg.what = 0;
            if (result != null) {//结果不为空
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject != null) {//json对象不为空
                    int status = jsonObject.optInt("status", 0);
                    msg.what = status;
                    if (status == 1) {//购买成功
                        //更新用户信息
                        MyApplication.userData.login.getUserInfo();
                        //等待道具使用数量增加
                        boolean bSuccess = waitForUsageIncrease(goodsId);
                        if (bSuccess) {
                            msg.what = 1;
                        } else {
                            msg.what = 0;
                        }
                    } else {
                        msg.obj = jsonObject.optString("msg");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendMessage(msg);
    }


    /**
     * Records the current count for itemId, then reloads counts at about 0, 1 and 5 seconds after
     * the start, stopping at the first reload whose count exceeds the baseline. The loop spins,
     * re-reading the clock through continue until each threshold passes, so the thread stays busy
     * for up to about five seconds plus three request times. Example: with baseline 2, a first
     * reload still at 2 and a second at 3, it returns true after about one second.
     */
    private boolean waitForUsageIncrease(String itemId) {
        int nUsing = GameGlobals.gameContext.itemLimits.optInt(itemId);
        long startTime = System.currentTimeMillis();
        int[] timers = new int[]{0, 1000, 5000};
        boolean bSuccess = false;
        int index = 0;
        while (index < timers.length) {
            long current = System.currentTimeMillis();
            // Not yet due: loop again without reloading.
            if (current - startTime < timers[index]) {
                continue;
            }

            // Advances before reloading so each threshold triggers exactly one reload, even when a
            // reload is slow.
            index++;
            loadPropNums(GameGlobals.gindex);
            if (GameGlobals.gameContext.itemLimits.optInt(itemId) > nUsing) {
                bSuccess = true;
                break;
            }

        }

        return bSuccess;
    }

    /**
     * Sends 1 when the count reload succeeds and 0 otherwise; the counts themselves stay in the
     * shared game context.
     */
    private void checkProp(int gindex) {
        Message message = handler.obtainMessage();
        message.what = 0;
        if (loadPropNums(gindex))
            message.what = 1;
        handler.sendMessage(message);

    }

    /**
     * Refreshes per-item used counts for a game into the shared context and derives prop flags
     * from them. Returns true whenever the server status is 1, even if data is absent, and false
     * on a null response, any other status or any exception.
     */
    public static boolean loadPropNums(int gindex) {
        boolean bSuccess = false;
        try {
            Long time = System.currentTimeMillis() / 1000;
            List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,
                    "", "", time);
            String url = MyApplication.webConfig.urlAllPropNum;

            OrgHasnMap organizeMap = new OrgHasnMap();
            organizeMap.put("token", MyApplication.userData.login.token)
                    .put("gindex", gindex + "")
                    .put("pmode", "0");

            String result = new DefaultHttp().createPostEncrypt()
                    .url(url)
                    .setTimeout(3000)
                    .setCache(0)
                    .setExpress(UrlParam.getHashValues(list))
                    .setParam(organizeMap.getHashMap())
                    .getResultSynBeString(true);

            if (result != null) {//返回数据不为空
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject != null) {//json对象不为空
                    int status = jsonObject.optInt("status");
                    if (status == 1) {//数据返回正常（成功）
                        bSuccess = true;
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null) {//json数组不为空
                            // Created lazily so the first load works on a fresh context; entries
                            // are overwritten per goods_id, and ids absent from this response keep
                            // their old values.
                            if (GameGlobals.gameContext.itemLimits == null) {
                                GameGlobals.gameContext.itemLimits = new JSONObject();
                            }

                            if (GameGlobals.gameContext.itemCounts == null) {
                                GameGlobals.gameContext.itemCounts = new JSONObject();
                            }
                            boolean getProp = false;
                            //循环将道具使用数量存储下来
                            for (int i = 0; i < array.length(); i++) {
                                String goods_id = array.getJSONObject(i).optString("goods_id");
                                // Both maps get the same using_num stored as a string; org.json
                                // optInt parses numeric strings, so later readers can still read
                                // it as an int.
                                GameGlobals.gameContext.itemLimits.put(goods_id,
                                        array.getJSONObject(i).optString("using_num"));
                                GameGlobals.gameContext.itemCounts.put(goods_id,
                                        array.getJSONObject(i).optString("using_num"));
                                Item item;
                                MallItem mItem;
                                // The new mall data wins when present; only otherwise is the old
                                // mall data consulted, and it must then be non-null.
                                if (GameGlobals.gameContext.mallDataNew != null) {
                                    item = GameGlobals.gameContext.mallDataNew.findItemById(goods_id);
                                    if (item != null) {
                                        // Accumulates an OR: once any listed item is sellable (or
                                        // available, in old data), the flag stays true for the
                                        // rest of this load.
                                        if (getProp == true || item.sellable) {
                                            getProp = true;
                                        }
                                        // Any listed item of category 3 sets pendingSceneId to 1.
                                        if (item.category == 3) {
                                            GameGlobals.pendingSceneId = 1;
                                        }
                                    }
                                } else {
                                    mItem = GameGlobals.gameContext.mallDataOld.findMallItemByKey(goods_id);
                                    if (mItem != null) {
                                        if (getProp == true || mItem.available) {
                                            getProp = true;
                                        }
                                        if (mItem.category == 3) {
                                            GameGlobals.pendingSceneId = 1;
                                        }
                                    }
                                }
                            }

                            // Written only when a data array arrived, so a missing array leaves
                            // these flags untouched, while an empty array clears them to false and
                            // 0.
                            GameGlobals.gameContext.propInUse = getProp;
                            GameGlobals.selectedSlot = getProp ? 1 : 0;
                            // Any value other than 1 is reset to 0, so a 1 set in this loop or
                            // left from an earlier load is kept.
                            if (GameGlobals.pendingSceneId != 1) {
                                GameGlobals.pendingSceneId = 0;
                            }
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return bSuccess;
    }

    /**
     * Reads the coin balance by plain GET. Sends 1 on status 1, even when data is missing
     * (accountMoney is then unchanged), and 0 otherwise.
     */
    private void fetchAccountMoney(int gindex) {

        Message message = handler.obtainMessage();
        try {

            OrgHasnMap organizeMap = new OrgHasnMap();
            organizeMap.put("token", MyApplication.userData.login.token)
                    .put("gindex", gindex + "");

            String result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.urlAccountMoney)
                    .setTimeout(3000)
                    .setCache(0)
                    .setParam(organizeMap.getHashMap())
                    .getResultSynBeString();

            message.what = 0;
            if (result != null) {//返回不为空
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject != null) {//json对象不为空
                    int status = jsonObject.optInt("status");
                    if (status == 1) {//数据返回完整（反馈状态为1）
                        message.what = 1;
                        JSONObject payload = jsonObject.optJSONObject("data");
                        if (payload != null) {//返回数据部分不为空
                            // Integer division drops the remainder: coin_count 250 stores 2, and
                            // 99 stores 0.
                            GameGlobals.gameContext.accountMoney = payload.optInt("coin_count", 0) / 100;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.sendMessage(message);
    }


    /**
     * Asks for the counts of this action's goods. what ends as 1 when an entry whose goods_id
     * equals goodsId has using_num above 0, as -1 when status is 1 but no such entry exists, and
     * as 0 on any failure. Example: data [{goods_id: goodsId, using_num: 0}] gives -1.
     */
    private void fetchPropNum(int gindex) {
        Message msg = handler.obtainMessage();
        try {
            Long time = System.currentTimeMillis() / 1000;
            List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,
                    "", "", time);
            OrgHasnMap organizeMap = new OrgHasnMap();
            organizeMap.put("token", MyApplication.userData.login.token)
                    .put("gindex", gindex + "")
                    .put("goods_id", goodsId)
                    .put("pmode", "0");

            String result = new DefaultHttp().createPostEncrypt()
                    .url(MyApplication.webConfig.urlPropNum)
                    .setTimeout(3000)
                    .setCache(0)
                    .setExpress(UrlParam.getHashValues(list))
                    .setParam(organizeMap.getHashMap())
                    .getResultSynBeString(true);

            msg.what = 0;
            if (result != null) {//结果不为空
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject != null) {//json对象不为空
                    int status = jsonObject.optInt("status");
                    if (status == 1) {//拿到全部数据
                        msg.what = -1;
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null) {//结果列表不为空
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                if (object != null) {//循环中某json对象不为空
                                    if (object.optString("goods_id", "").equals(goodsId) &&
                                            object.optInt("using_num", 0) > 0) {
                                        msg.what = 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the count query whatever its outcome, and before the message is sent, so the
        // timer and focusedItem are current when the listener fires; this adds a second request to
        // the thread.
        loadStoryStatus(gindex);
        handler.sendMessage(msg);
    }

    /**
     * Sends a single init request with only the token; success is just logged, nothing is stored
     * or returned, and failures are printed and swallowed.
     */
    public static void initUserHp() {
        try {
            OrgHasnMap organizeMap = new OrgHasnMap();
            organizeMap.put("token", MyApplication.userData.login.token);

            String result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.urlInitUserHP)
                    .setTimeout(3000)
                    .setCache(0)
                    .setParam(organizeMap.getHashMap())
                    .getResultSynBeString();

            if (result != null) {//结果不为空
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject != null) {//json对象不为空
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        System.out.println("user HP init success!");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an unlock for goodsId and accepts it only if the server's md5 matches one computed
     * locally. Sends 1 on a match, -1 for status 10200, and 0 for a mismatch, other statuses, a
     * null response or errors; the handler forwards these as "1", "-1" and "".
     */
    private void unlockHp(int gindex) {
        Message message = handler.obtainMessage();
        int status = -1;
        try {

            OrgHasnMap organizeMap = new OrgHasnMap();
            organizeMap.put("token", MyApplication.userData.login.token)
                    .put("gindex", gindex + "")
                    .put("lock_id", goodsId)
                    .put("pmode", "0");

            String result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.urlUnlockHP)
                    .setTimeout(3000)
                    .setCache(0)
                    .setParam(organizeMap.getHashMap())
                    .getResultSynBeString();

            message.what = 0;
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject != null) {
                    status = jsonObject.optInt("status", -1);
                }
                if (status == 1) {//解锁成功
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object != null) {//返回json部分不为空
                        String expire_time = object.optString("expire_time", "");
                        String md5 = object.optString("md5", "");
                        // Concatenates expire_time, gindex, uid, goodsId and a trailing 0 with no
                        // separators; for example, expire_time "100", gindex 7, uid 3 and goodsId
                        // "a" give "10073a0".
                        String hash = expire_time + gindex + MyApplication.userData.login.uid + goodsId + "" + 0;
                        // Lowercased locally, so the server's md5 must itself be lowercase hex for
                        // equals to match.
                        hash = Md5Util.md5(hash.getBytes()).toLowerCase();

                        if (md5.equals(hash)) {
                            message.what = 1;
                        }
                    }

                } else if (status == 10200)//已使用当前锁定道具
                    message.what = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendMessage(message);
    }

    /**
     * Reads HP for a game and replies through obj as hp||gindex_hp_number||msg, since what stays
     * 0. Defaults are -1, 0 and the built-in failure text; once a reply parses, msg becomes the
     * server's msg (or "") even when status is not 1. Example: status 1 with hp 5 and number 2
     * gives "5||2||" plus the server message. An exception leaves obj null, so the listener gets
     * "".
     */
    private void getUserHp(int gindex) {
        Message message = handler.obtainMessage();
        try {
            OrgHasnMap organizeMap = new OrgHasnMap();
            organizeMap.put("token", MyApplication.userData.login.token)
                    .put("gindex", gindex + "");

            String result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.urlGetUserHP)
                    .setTimeout(3000)
                    .setCache(0)
                    .setParam(organizeMap.getHashMap())
                    .getResultSynBeString();

            int userHP = -1, gindex_hp_number = 0;
            String msg = "获取体力失败";
            if (result != null) {//结果有反馈
                JSONObject jsonObject = new JSONObject(result);
                JSONObject payload = null;
                int status = -1;
                if (jsonObject != null) {//json对象不为空
                    status = jsonObject.optInt("status", -1);
                    payload = jsonObject.optJSONObject("data");
                    msg = jsonObject.optString("msg", "");//txt型数据
                }
                if (payload != null && status == 1) {//返回数据部分不为空且返回状态为1
                    userHP = payload.optInt("hp", -1);
                    gindex_hp_number = payload.optInt("gindex_hp_number", 0);
                }
            }
            message.obj = userHP + "||" + gindex_hp_number + "||" + msg;
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.sendMessage(message);
    }

    /**
     * Refreshes the story timer for a game. Status 1 with data configures GameTimer with type,
     * expire_time and head_msg, and mirrors type into focusedItem; status 0 resets both. Any other
     * status, a null reply or an error leaves them unchanged.
     */
    public static void loadStoryStatus(int gindex) {
        try {
            OrgHasnMap organizeMap = new OrgHasnMap();
            organizeMap.put("token", MyApplication.userData.login.token)
                    .put("gindex", gindex + "");

            String result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.urlCurrentStoryStatus)
                    .setTimeout(3000)
                    .setCache(0)
                    .setParam(organizeMap.getHashMap())
                    .getResultSynBeString();

            if (result != null) {//结果不为空
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject != null) {//json对象不为空
                    int status = jsonObject.optInt("status", -1);
                    if (status == 1) {//状态值为1
                        JSONObject payload = jsonObject.optJSONObject("data");
                        if (payload != null) {//返回数据部分不为空
                            int type = payload.optInt("type", 0);
                            int expireTime = payload.optInt("expire_time", 0);
                            // A type of 1 must be backed by md5 = md5(uid + md5(expire_time +
                            // gindex)) in lowercase hex; for example, expire_time 100 and gindex 7
                            // first hash "1007". On a mismatch the type is downgraded to 0, but
                            // the timer is still configured with expire_time.
                            if (type == 1) {
                                String md5 = payload.optString("md5", "");
                                String hash = "" + expireTime;
                                hash = hash + gindex;
                                hash = Md5Util.md5(hash.getBytes()).toLowerCase();
                                hash = MyApplication.userData.login.uid + hash;
                                hash = Md5Util.md5(hash.getBytes()).toLowerCase();
                                if (!hash.equals(md5))
                                    type = 0;
                            }
                            GameTimer.getInstance().configure(type, expireTime, payload.optString("head_msg"));
                            GameGlobals.focusedItem = type;
                        }
                    } else if (status == 0) {
                        GameTimer.getInstance().configure(0, 0, "");
                        GameGlobals.focusedItem = 0;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call before start3 with action 0 for these values to apply to that purchase.
     */
    public void setRainbowRebate(boolean rainbow,int rebate) {
        this.rainbow = rainbow;
        this.rebate = rebate;
    }

    /**
     * Sends 1 only if both the count reload and the prop-list load succeed; the else-if skips the
     * list request when the counts fail.
     */
    private void verifyProp(int gindex) {
        Message msg = handler.obtainMessage();
        msg.what = 1;//默认执行成功
        if (!loadPropNums(gindex))//不能读取数据
            msg.what = 0;
        else if (!loadPropList(gindex))//读取不到道具列表
            msg.what = 0;

        handler.sendMessage(msg);
    }

    /**
     * Overwrites the name, description and price of matching mall items with server text; an unset
     * or empty list URL counts as success with nothing loaded.
     */
    private boolean loadPropList(int gindex) {
        if (MyApplication.webConfig.getPropList == null || MyApplication.webConfig.getPropList.length() <= 0) {
            return true;
        }
        boolean bResult = false;
        try {
            OrgHasnMap organizeMap = new OrgHasnMap();
            organizeMap.put("token", MyApplication.userData.login.token)
                    .put("gindex", gindex + "")
                    .put("pmode", "0");

            String result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.getPropList)
                    .setTimeout(3000)
                    .setCache(0)
                    .setParam(organizeMap.getHashMap())
                    .getResultSynBeString();

            if (result != null) {//结果不为空
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject != null) {//json对象不为空
                    int status = jsonObject.optInt("status", -1);
                    if (status == 1) {//状态码为1
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null) {//数组部分不为空
                            // A non-object element makes getJSONObject throw, which ends in false,
                            // though items updated before it keep their new values.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                if (object != null) {//其中元素不为空
                                    String maskId = object.optString("inside_id");
                                    Item item;
                                    MallItem mItem;
                                    if (GameGlobals.gameContext.mallDataNew != null) {
                                        item = GameGlobals.gameContext.mallDataNew.findItemById(maskId);
                                        if (item != null) {//道具存在于道具列表中
                                            item.name = object.optString("prop_name");
                                            item.description = object.optString("prop_describe");
                                            // The price lands in target for new data and in
                                            // priceBase for old data.
                                            item.target = object.optInt("prop_price");
                                        }
                                    } else {
                                        mItem = GameGlobals.gameContext.mallDataOld.findMallItemByKey(maskId);
                                        if (mItem != null) {
                                            mItem.name = object.optString("prop_name");
                                            mItem.description = object.optString("prop_describe");
                                            mItem.priceBase = object.optInt("prop_price");
                                        }
                                    }
                                }
                            }
                            // Success needs status 1 and a data array; an empty array still
                            // succeeds.
                            bResult = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bResult;
    }


}

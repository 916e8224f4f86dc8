/*
 * Drives the paged system-notice list shown by an AAllMsg screen, which serves both as the view
 * callback target and as the holder of the RecyclerView. bundListener must run first to attach the
 * adapter and layout. refresh then reloads page 1 and loadMore appends the next page, both parsing
 * the server's notice JSON into the dataSysMsgs list that the adapter displays. Notices of type
 * "1" in each response are sent back through reSetNotify with the set_message_read action. Item
 * taps open an option dialog that launches a web page or a MainAlone screen, and every UI update
 * from a request is posted to the main looper after 100 ms.
 */
package main.box.mainfragment.Self.SysMsg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.List;

import main.alone.AAllMsg;
import main.alone.MainAlone;
import main.alone.classical.SpacingItemDecoration;
import main.box.data.DRemberValue;
import main.box.b.NoticeItem;
import main.box.data.DWebConfig;
import main.box.root.ApiRequest;
import main.box.root.JsonUtil;
import main.web.WebACFOne;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the model interface itself, so refresh, loadMore and reSetNotify both send the
 * requests and handle their results; there is no separate model object.
 */
public class PresenterSelfPresenter implements IModelSelfSysMsg {

    /**
     * The same object as sysMsg, seen through its view interface; it receives refreshFinish and
     * loadMorefinish.
     */
    IViewSelfSysMsg viewSelfSysMsg;
    /**
     * Built over dataSysMsgs, so changes to that list change what is shown. changeLastStatus
     * receives 0 after a page with more to come, 1 while a further page loads, 2 once the last
     * page is in, and 4 on failure or when logged out.
     */
    public SelfSysMsgAdapter adapter;
    /**
     * Backing list shared with the adapter; refresh replaces its content on status 1 or 0, while
     * loadMore only appends.
     */
    List<NoticeItem> dataSysMsgs;
    Handler handler;

    /**
     * Example: refresh fetches page 1 and leaves 2, then the first loadMore fetches page 2 and
     * leaves 3. A failed or unknown response leaves page unchanged, so the same page is asked for
     * again.
     */
    public int page;   //加载更多成功，下一次加载的页数
    /**
     * isLoading is set just before a request is sent and cleared only inside a posted Runnable, so
     * loadMore ignores calls until the UI has been updated. isBottom is set when the server
     * answers status 0 and stays set until refresh clears it.
     */
    public boolean isLoading, isBottom;//isLoading 加载中, isBottom 到达底部
    public AAllMsg sysMsg;


    /**
     * Holds the ids of type "1" notices from the latest response only; it is cleared when each
     * response starts being parsed and then passed to reSetNotify.
     */
    List<String> resetNotyList;


    public PresenterSelfPresenter(AAllMsg sysMsg) {
        this.sysMsg = sysMsg;
        this.viewSelfSysMsg = sysMsg;
        // Main-looper handler; every view and adapter call made from a request callback goes
        // through it.
        handler = new Handler(Looper.getMainLooper());
        dataSysMsgs = new ArrayList<>();
        resetNotyList = new ArrayList<>();
        // The adapter is given the same list instance that refresh and loadMore later fill.
        adapter = new SelfSysMsgAdapter(sysMsg.getContextEvn(), dataSysMsgs, this.sysMsg);
    }

    //初始化
    public void bundListener() {
        // Must run before refresh or loadMore can show anything, since it attaches the adapter and
        // layout manager. Each call adds one more SpacingItemDecoration, and only page is reset
        // here, not isBottom or isLoading.
        sysMsg.recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(sysMsg.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sysMsg.recyclerView.setLayoutManager(linearLayoutManager);
        sysMsg.recyclerView.setItemAnimator(new DefaultItemAnimator());
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(1);
        sysMsg.recyclerView.addItemDecoration(spacingItemDecoration);
        page = 1;
    }

    //刷新
    @Override
    public void refresh() {
        // Paging is reset before the login check, so even a logged-out refresh leaves page at 1
        // and isBottom false.
        page = 1;
        isBottom = false;
        if (DRemberValue.isLogin) {
            String ATurl = DWebConfig.newApiBase + "?action=get_list_notice" +
                    "&token=" + DRemberValue.Login.token +
                    "&page=" + page;
            ApiRequest request = new ApiRequest(ATurl, "get_list_type_notice") {
                @Override
                public void finish(Object response) {
                    // A null response counts as a failure: the list is kept and the adapter gets
                    // status 4.
                    if (response != null) {
                        try {
                            // Cleared before parsing, so reSetNotify only gets ids from this
                            // response.
                            resetNotyList.clear();
                            JSONObject jsonObject = new JSONObject((String) response);
                            // Status 1 means a page with more after it: the list is replaced, page
                            // goes up by one and the adapter gets status 0.
                            if (JsonUtil.getInt("status", jsonObject) == 1) {
                                dataSysMsgs.clear();
                                JSONArray notices = JsonUtil.getArray("notices", JsonUtil.getObject("data", jsonObject));
                                for (int i = 0, j = notices.length(); i < j; i++) {
                                    NoticeItem noticeItem = new NoticeItem(notices.optJSONObject(i));
                                    dataSysMsgs.add(noticeItem);
                                    // Only type "1" notices are queued to be marked read; other
                                    // types are only shown.
                                    if(noticeItem.type.equals("1")){
                                        resetNotyList.add(noticeItem.id);
                                    }
                                }
                                page++;

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewSelfSysMsg.refreshFinish();
                                        adapter.changeLastStatus(0);
                                        isLoading = false;
                                    }
                                }, 100);
                            } else if (JsonUtil.getInt("status", jsonObject) == 0) {
                                // Status 0 means the final page: the list is still replaced and
                                // page goes up, but isBottom is set so later loadMore calls skip
                                // the network, and the adapter gets status 2.
                                dataSysMsgs.clear();
                                JSONArray notices = JsonUtil.getArray("notices", JsonUtil.getObject("data", jsonObject));
                                for (int i = 0, j = notices.length(); i < j; i++) {
                                    NoticeItem noticeItem = new NoticeItem(notices.optJSONObject(i));
                                    dataSysMsgs.add(noticeItem);
                                    if(noticeItem.type.equals("1")){
                                        resetNotyList.add(noticeItem.id);
                                    }
                                }
                                page++;
                                isBottom = true;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewSelfSysMsg.loadMorefinish();
                                        adapter.changeLastStatus(2);
                                        isLoading = false;
                                    }
                                }, 100);
                            } else {
                                // Any other status keeps the current list and reports failure
                                // through postLoadFailed.
                                postLoadFailed();
                            }
                            // Runs after every parsed response; after an unknown status the id
                            // list is empty, so reSetNotify returns at once.
                            reSetNotify(resetNotyList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON reports failure like an unknown status, and
                            // reSetNotify is not reached.
                            postLoadFailed();
                        }
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewSelfSysMsg.refreshFinish();
                                adapter.changeLastStatus(4);
                                isLoading = false;
                            }
                        }, 100);
                    }
                }
            };
            // refresh itself never checks isLoading, so it can start while another request is
            // still pending.
            isLoading = true;
            request.load();
        } else {
            // Logged out: nothing is requested, and the view and adapter are updated at once,
            // without the 100 ms delay.
            viewSelfSysMsg.refreshFinish();
            adapter.changeLastStatus(4);
            isLoading = false;
        }
    }

    //加载更多
    @Override
    public void loadMore() {
        // Once the last page has arrived, this answers at once with status 2 and sends no request.
        if (isBottom) {
            viewSelfSysMsg.loadMorefinish();
            adapter.changeLastStatus(2);
            isLoading = false;
        } else if (!isLoading) {
            if (DRemberValue.isLogin) {
                // Status 1 is shown while the next page is fetched.
                adapter.changeLastStatus(1);
                String ATurl = DWebConfig.newApiBase + "?action=get_list_notice" +
                        "&token=" + DRemberValue.Login.token +
                        "&page=" + page;
                ApiRequest request = new ApiRequest(ATurl, "get_list_type_notice") {
                    @Override
                    public void finish(Object response) {
                        if (response != null) {
                            try {
                                resetNotyList.clear();
                                JSONObject jsonObject = new JSONObject((String) response);
                                // Status 1: items are appended after the existing ones and page
                                // goes up for the next call.
                                if (JsonUtil.getInt("status", jsonObject) == 1) {
                                    JSONArray notices = JsonUtil.getArray("notices", JsonUtil.getObject("data", jsonObject));
                                    for (int i = 0, j = notices.length(); i < j; i++) {
                                        NoticeItem noticeItem = new NoticeItem(notices.optJSONObject(i));
                                        dataSysMsgs.add(noticeItem);
                                        if(noticeItem.type.equals("1")){
                                            resetNotyList.add(noticeItem.id);
                                        }
                                    }
                                    page++;
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            viewSelfSysMsg.loadMorefinish();
                                            adapter.changeLastStatus(0);
                                            isLoading = false;
                                        }
                                    }, 100);
                                } else if (JsonUtil.getInt("status", jsonObject) == 0) {
                                    // Status 0: the final page is appended and isBottom is set, so
                                    // the next loadMore returns without a request.
                                    JSONArray notices = JsonUtil.getArray("notices", JsonUtil.getObject("data", jsonObject));
                                    for (int i = 0, j = notices.length(); i < j; i++) {
                                        NoticeItem noticeItem = new NoticeItem(notices.optJSONObject(i));
                                        dataSysMsgs.add(noticeItem);
                                        if(noticeItem.type.equals("1")){
                                            resetNotyList.add(noticeItem.id);
                                        }
                                    }
                                    page++;
                                    isBottom = true;
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            viewSelfSysMsg.loadMorefinish();
                                            adapter.changeLastStatus(2);
                                            isLoading = false;
                                        }
                                    }, 100);
                                }
                                // Marks the type "1" notices of this page as read; the list is
                                // empty when the status was neither 1 nor 0.
                                reSetNotify(resetNotyList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                postLoadFailed();
                            }
                        } else {
                            // A null response takes the same failure path as in refresh, ending
                            // with status 4 and isLoading cleared.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewSelfSysMsg.refreshFinish();
                                    adapter.changeLastStatus(4);
                                    isLoading = false;
                                }
                            }, 100);
                        }
                    }
                };
                isLoading = true;
                request.load();
            } else {
                // Logged out: status 4 is shown at once and nothing is sent.
                viewSelfSysMsg.loadMorefinish();
                adapter.changeLastStatus(4);
                isLoading = false;
            }
        }
    }


    /**
     * Shared failure ending for parse errors and for unknown statuses in refresh. After 100 ms on
     * the main thread the view's refresh ends, the adapter gets status 4 and isLoading is cleared,
     * so a later loadMore can try again.
     */
    private void postLoadFailed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewSelfSysMsg.refreshFinish();
                adapter.changeLastStatus(4);
                isLoading = false;
            }
        }, 100);
    }

    //点击条目，弹出可选操作
    public void clickItem(int position) {
        // Positions outside the current list are ignored.
        if (position < 0 || position >= dataSysMsgs.size()) {
            return;
        }
        if (!dataSysMsgs.get(position).isClickable()) {//判断当前item是否可以被点击
            return;
        }
        // params must hold at least three entries here. The single dialog option opens the item's
        // url field through goNewUrl.
        if (!dataSysMsgs.get(position).params[2].equals("")) {//带链接的消息直接打开网页
            final String[] options = new String[]{"立即查看",};
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(sysMsg.getContext(), 2131296613), 5);
            builder.setItems(options, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Any exception from starting the page is caught and printed.
                        if (which >= 0 && which < options.length) {
                            goNewUrl(dataSysMsgs.get(position).url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.create().show();
        } else {
            // Otherwise the item supplies its own option labels; an empty array shows no dialog.
            String[] options = dataSysMsgs.get(position).getOptions();
            if (options.length > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(sysMsg.getContext(), 2131296613), 5);
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (which >= 0 && which < options.length) {
                                // Option 0 calls openFriendly with params[1] and name for kind 3
                                // items, and openGame with params[0] for every other kind. Option
                                // 1 always calls openFriendly, and higher indices do nothing.
                                // Example: on a kind 3 item both options open the same screen.
                                if (which == 0) {
                                    if (dataSysMsgs.get(position).kind == 3) {
                                        openFriendly(dataSysMsgs.get(position).params[1], dataSysMsgs.get(position).name);
                                    } else {
                                        openGame(dataSysMsgs.get(position).params[0]);
                                    }
                                } else if (which == 1) {
                                    openFriendly(dataSysMsgs.get(position).params[1], dataSysMsgs.get(position).name);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * Starts WebACFOne from the screen's context with the given address in the "url" extra.
     */
    final void goNewUrl(String s) {
        Intent intent = new Intent();
        intent.setClass(sysMsg.getContext(), WebACFOne.class);
        intent.putExtra("url", s);
        intent.putExtra("image_url", "");
        sysMsg.getContext().startActivity(intent);
    }

    /**
     * Only null-free digit strings are accepted, so Integer.valueOf can parse them. Example: "42"
     * starts MainAlone with type 0 and gindex 42, while "4a" does nothing. A digit string beyond
     * int range makes Integer.valueOf throw NumberFormatException, which clickItem's dialog
     * handler catches.
     */
    final void openGame(String id) {
        if (id == null || !TextUtils.isDigitsOnly(id)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(sysMsg.getContext(), MainAlone.class);

        intent.putExtra("type", 0);
        intent.putExtra("gindex", Integer.valueOf(id));

        sysMsg.getContext().startActivity(intent);
    }

    /**
     * Uses the same digit check as openGame, then starts MainAlone with type 28, the parsed number
     * as uid and name as gname.
     */
    final void openFriendly(String id, String name) {
        if (id == null || !TextUtils.isDigitsOnly(id)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(sysMsg.getContext(), MainAlone.class);

        intent.putExtra("type", 28);
        intent.putExtra("uid", Integer.valueOf(id));
        intent.putExtra("gname", name);

        sysMsg.getContext().startActivity(intent);
    }

    /**
     * Joins the ids with commas and sends one set_message_read request; for example ["12","15"]
     * becomes "12,15", and a single id gets no comma. The URL is built before this returns, so the
     * caller clearing its list on the next response does not change what was sent. An empty list
     * sends nothing.
     */
    @Override
    public void reSetNotify(List<String> strings) {
        try {
            if (strings.size() == 0)
                return;
            String noticeID = "";
            for (int i = 0; i < strings.size(); i++) {
                if (i == strings.size() - 1) {
                    noticeID += strings.get(i);
                } else {
                    noticeID += strings.get(i) + ",";
                }
            }
            // Checks that the Login object exists, not the isLogin flag that refresh and loadMore
            // test.
            if (DRemberValue.Login != null) {
                String url = DWebConfig.newApiBase + "?action=set_message_read" + "&noticeId=" + noticeID + "&token=" + DRemberValue.Login.token;
                new ApiRequest(url, "set_message_read") {
                    @Override
                    public void finish(Object response) {
                        // Any non-null reply counts as success. The adapter is then redrawn on the
                        // main thread after 100 ms, and dataSysMsgs itself is not modified here.
                        if (response != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }, 100);
                        }
                    }
                }.load();
            }
        } catch (Exception e) {
            // Any exception while building or sending the request is printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }
}

/*
 * onCreate builds the list with an empty adapter, then loadGifts fetches the packs on an IO thread
 * and hands them to showGifts on the main thread. showGifts switches between the list and the
 * empty text. The adapter reports a chosen row through onSelect and a tapped game through
 * showGiftDialog. recordUserChoice merges each choice into one stored JSON map. onDestroy stops
 * the adapter's timers.
 */
package main.opalyer.business.aigift;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.R;
import main.opalyer.business.aigift.adapter.AiGiftAdapter;
import main.opalyer.business.aigift.bean.AiGiftBean;
import main.opalyer.business.aigift.bean.Game;
import main.opalyer.business.aigift.data.AiGiftModel;
import main.opalyer.business.aigift.dialog.GiftContentDialog;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.util.SharedPrefs;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The AI gift packs of the signed-in user, opened from the self page (HomeSelf.openAiGift). Each
 * pack lists its games; a tapped game shows in GiftContentDialog, and the choice made there (want,
 * like, seen) is kept on this device under the game, where the dialog reads it back.
 */
public class AiGiftActivity extends BaseBusinessActivity implements AiGiftAdapter.AiGiftCallBack, GiftContentDialog.GiftContentCallBack {

    private RecyclerView giftRv;
    private TextView emptyTv;
    private AiGiftAdapter adapter;
    private final AiGiftModel model = new AiGiftModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = getLayoutInflater().inflate(R.layout.activity_ai_gift, null);
        setTitle(getString(R.string.ai_gift_title));
        setLayout(mainView);
        giftRv = (RecyclerView) mainView.findViewById(R.id.ai_gift_rv);
        emptyTv = (TextView) mainView.findViewById(R.id.ai_gift_empty_tv);
        giftRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; showGifts fills it once loadGifts returns.
        adapter = new AiGiftAdapter(new ArrayList<AiGiftBean>());
        adapter.setAiGiftCallBack(this);
        giftRv.setAdapter(adapter);
        loadGifts();
    }

    private void loadGifts() {
        // The emitted item only starts the chain; map ignores it and does the blocking fetch.
        Observable.just("").map(new Func1<String, List<AiGiftBean>>() {
            @Override
            public List<AiGiftBean> call(String s) {
                // Runs on the IO scheduler because getGiftPackList waits for the HTTP reply. That
                // method catches its own errors and returns null, so failures reach showGifts as
                // null rather than as an Rx error.
                return model.getGiftPackList();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<AiGiftBean>>() {
            @Override
            public void call(List<AiGiftBean> list) {
                showGifts(list);
            }
        });
    }

    private void showGifts(List<AiGiftBean> list) {
        // The reply can arrive after the user has left; nothing is drawn then.
        if (isFinishing()) {
            return;
        }
        // A failed fetch (null) and a user with no packs both show the empty text.
        if (list == null || list.isEmpty()) {
            emptyTv.setVisibility(View.VISIBLE);
            giftRv.setVisibility(View.GONE);
            return;
        }
        emptyTv.setVisibility(View.GONE);
        giftRv.setVisibility(View.VISIBLE);
        adapter.setAiGiftList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showGiftDialog(Game game) {
        new GiftContentDialog(this, R.style.Theme_dialog, game).setGiftContentCallBack(this);
    }

    @Override
    public void onSelect(int position) {
        // Only the old and new rows are redrawn; tapping the already chosen row redraws that one
        // row twice.
        int last = adapter.getSelectPosition();
        adapter.setSelectPosition(position);
        adapter.notifyItemChanged(last);
        adapter.notifyItemChanged(position);
    }

    /**
     * Stored as GiftContentDialog reads it: one JSON map of gindex to choice under "choice".
     */
    @Override
    public void recordUserChoice(String choice, String gIndex) {
        // Read, merge, write: the whole map is rewritten on each choice. With {"12":"like"}
        // stored, recordUserChoice("want", "34") writes {"12":"like","34":"want"}. A new choice
        // for "12" replaces its value and keeps its place in LinkedHashMap order.
        SharedPrefs prefs = new SharedPrefs(this, "aigift");
        Map<String, String> choices = new LinkedHashMap<>();
        String saved = prefs.getString("choice", "");
        if (!TextUtils.isEmpty(saved)) {
            Map<String, String> old = new Gson().fromJson(saved, new TypeToken<Map<String, String>>() {
            }.getType());
            choices.putAll(old);
        }
        choices.put(gIndex, choice);
        prefs.put("choice", new Gson().toJson(choices));
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Timers are stopped before the activity is torn down so they do not keep ticking
            // against destroyed rows. adapter is null only if onCreate stopped before creating it.
            adapter.cancelAllTimers();
        }
        super.onDestroy();
    }
}

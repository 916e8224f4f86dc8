/*
 * Wires three lists to one SearchPresenter. Hot words and hot games are requested once when the
 * page opens. Each text change either returns to the home layout, when the box is empty, or asks
 * for suggestions for the trimmed text. Replies refill the backing lists in place and notify the
 * adapters. Picking a word sets the box text, which runs the text watcher again; picking a game
 * records the click and opens its detail page.
 */
package main.opalyer.business.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.search.adapter.SearchResAdapterV;
import main.opalyer.business.search.adapter.SearchTipAdapter;
import main.opalyer.business.search.data.SearchHotGameData;
import main.opalyer.business.search.mvp.SearchPresenter;
import main.opalyer.business.search.mvp.SearchView;

/**
 * Search page: the hot words and hot games while the box is empty, and the games whose names
 * match what is typed while it is not. A word taken from either list is put into the box; a hot
 * game opens its detail page.
 */
public class SearchActivity extends BaseBusinessActivity implements SearchView,
        SearchTipAdapter.OnThinkItemClickListener, SearchResAdapterV.OnResultClickListener {

    private SearchPresenter presenter;
    private EditText searchEdit;
    private RecyclerView tipRv;
    private View homeLayout;
    private RecyclerView hotRv;
    private SearchResAdapterV gameAdapter;
    /**
     * Final and shared with the adapters, so they are cleared and refilled, never replaced.
     */
    private final List<String> tips = new ArrayList<>();
    private final List<String> hotWords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.chanel_type_search));
        View view = LayoutInflater.from(this).inflate(R.layout.search_activity, null);
        setLayout(view);
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        tipRv = (RecyclerView) view.findViewById(R.id.search_tip_rv);
        homeLayout = view.findViewById(R.id.search_home_ll);
        hotRv = (RecyclerView) view.findViewById(R.id.search_hot_rv);
        RecyclerView gameRv = (RecyclerView) view.findViewById(R.id.search_game_rv);

        tipRv.setLayoutManager(new LinearLayoutManager(this));
        // Both word lists use this activity as the listener, so a tap on a suggestion and a tap on
        // a hot word both arrive in onThinkItemClick.
        tipRv.setAdapter(new SearchTipAdapter(tips, this, this));
        hotRv.setLayoutManager(new LinearLayoutManager(this));
        hotRv.setAdapter(new SearchTipAdapter(hotWords, this, this));
        gameRv.setLayoutManager(new LinearLayoutManager(this));
        gameAdapter = new SearchResAdapterV(this);
        // onLoadMore does nothing here, so the game list is marked finished from the start.
        gameAdapter.setLoadFinished(true);
        gameAdapter.setOnResultClickListener(this);
        gameRv.setAdapter(gameAdapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String word = s.toString().trim();
                // Whitespace-only text counts as empty: "  " trims to "", the suggestions hide and
                // the home layout returns with no request.
                if (TextUtils.isEmpty(word)) {
                    tipRv.setVisibility(View.GONE);
                    homeLayout.setVisibility(View.VISIBLE);
                } else {
                    // Each change sends its own request, so typing "ab" asks first for "a" and
                    // then for "ab".
                    presenter.loadThinkWords(word);
                }
            }
        });

        presenter = new SearchPresenter();
        presenter.attachView(this);
        // The two requests are independent, and each reply fills only its own list.
        presenter.loadHotWords();
        presenter.loadHotGame();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.isOnDestroy = true;
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onGetHotSuccess(List<String> words) {
        hotWords.clear();
        // words is used without a null check and replaces the previous hot words entirely.
        hotWords.addAll(words);
        hotRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onGetThinkSuccess(List<String> thinkList) {
        // A reply for a word that was cleared meanwhile is not shown.
        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            return;
        }
        tips.clear();
        tips.addAll(thinkList);
        tipRv.getAdapter().notifyDataSetChanged();
        tipRv.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onGetHotGameSuccess(SearchHotGameData data) {
        // data itself is used without a check. A reply without a list leaves the games shown
        // before.
        if (data.list != null) {
            gameAdapter.setGames(data.list);
            gameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onThinkItemClick(String word) {
        // setText runs afterTextChanged, so picking a word also requests suggestions for it. The
        // cursor then moves to the end of the text.
        searchEdit.setText(word);
        searchEdit.setSelection(searchEdit.getText().length());
    }

    @Override
    public void onItemClick(String name, String gid, int position) {
        // The box text at tap time goes with the game id. It is empty when the game was picked
        // from the home layout.
        presenter.recordSearchClick(gid, searchEdit.getText().toString());
        ActivityNavigator.openGameDetail(this, name, gid, "");
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showMsg(String msg) {
        // TextUtils.isEmpty covers null as well, so a null or empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }
}

/*
 * Keeps the user's cards in one list shared by the fragment, its grid adapter and the card popups.
 * Paging runs on page, noMore and isLoading: refreshList resets to page 1, and loadNextPage asks
 * MyCardPresenter for the current page. The presenter answers through showCards, showEmpty or
 * showError, and showCards grows the list and advances page. A wear change from the love-card
 * popup also goes through the presenter and returns through onWearChanged with the card's
 * position. The presenter is created in initData and detached in onDestroy.
 */
package main.opalyer.business.mycard;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.mycard.data.MyCardConstant;
import main.opalyer.business.mycard.data.MyCardData;
import main.opalyer.business.mycard.mvp.MyCardPresenter;
import main.opalyer.business.mycard.mvp.MyCardView;

/**
 * The user's role cards, three to a row, loaded a page at a time as the list reaches its end. A
 * tap shows the card: a love card (level five) in its own popup, which can hide or show the card
 * on the user's profile, any other card in the card popup, which leads to the card's game.
 */
public class MyCardFragment extends BaseV4FragmentCanDestroy implements MyCardView {

    /** Set while a page or a wear change is being requested; the presenter clears it. */
    public boolean isLoading = false;

    private MyCardPresenter presenter;
    /**
     * Final and 0, so every page request sends the same level value.
     */
    private final int cardLevel = 0;
    /**
     * The next page to request; starts at 1 and rises by one after each non-empty page.
     */
    private int page = 1;
    /**
     * Set when a page comes back empty, when showEmpty runs, or when the list reaches the server's
     * count. It blocks further page requests until a refresh clears it.
     */
    private boolean noMore = false;
    /**
     * Final and changed in place, because the adapter and the popups read this same list.
     */
    private final List<MyCardData.CardInfoBean> cards = new ArrayList<>();

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private CardAdapter adapter;

    @Override
    protected void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_mycard, null);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mycard_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mycard_rv);
        emptyText = (TextView) rootView.findViewById(R.id.mycard_empty_tv);
        // Three columns, so each card takes a third of the width.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new CardAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false once the end of the list is shown. The repeated
                // scroll events this fires are filtered by loadNextPage's guards.
                if (!rv.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // initData runs on every onCreateView, but only the first run creates and attaches the
        // presenter, so it survives view rebuilds.
        if (presenter == null) {
            presenter = new MyCardPresenter();
            presenter.attachView(this);
        }
    }

    @Override
    protected void onLazyLoad() {
        // The first load waits until the page is both created and visible.
        refreshList();
    }

    private void loadNextPage() {
        // One request at a time, none after the end, and none before the presenter exists.
        if (isLoading || noMore || presenter == null) {
            return;
        }
        isLoading = true;
        presenter.loadCards(page, cardLevel);
    }

    @Override
    public void refreshList() {
        // While a request is running, a pull only stops the spinner; the running request is not
        // replaced.
        if (isLoading) {
            stopRefreshing();
            return;
        }
        page = 1;
        noMore = false;
        isLoading = false;
        loadNextPage();
    }

    @Override
    public void showCards(MyCardData data) {
        stopRefreshing();
        // Page 1 replaces the list, which covers both the first load and a pull to refresh. page
        // is advanced only below, so it is still 1 when the refresh reply arrives.
        if (page == 1) {
            cards.clear();
        }
        List<MyCardData.CardInfoBean> pageCards = data.getCard_info();
        if (pageCards == null || pageCards.isEmpty()) {
            noMore = true;
        } else {
            cards.addAll(pageCards);
            // Advanced only on a non-empty page, so an empty reply does not skip a page number.
            page++;
            // getCouunt is the total the reply reports. For example, with a total of 25 and pages
            // of 12, 12 and 1, the list reaches 25 and noMore becomes true.
            noMore = cards.size() >= data.getCouunt();
        }
        // The empty text shows only when no card is held at all, so an empty later page keeps the
        // loaded cards on screen.
        emptyText.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWearChanged(int position, int wear) {
        // A position outside the list, e.g. after a refresh made it shorter, is ignored.
        if (position >= 0 && position < cards.size()) {
            cards.get(position).setWear(wear);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showError(String msg) {
        stopRefreshing();
        showMsg(msg);
    }

    @Override
    public void showEmpty() {
        stopRefreshing();
        // Marks the end of paging; cards already loaded stay in the list.
        noMore = true;
        emptyText.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void openCard(final int position) {
        // Reads the card by the position bound to the row, so it relies on the list not having
        // changed since that bind.
        final MyCardData.CardInfoBean card = cards.get(position);
        if (card.getCard_level() == MyCardConstant.TYPEFIVE) {
            new ForloveCardDialog(getContext(), card, new ForloveCardDialog.CardActionListener() {
                @Override
                public void onHideClicked(MyCardData.CardInfoBean data) {
                    // The isLoading guard stops a second tap, or a page load in flight, from
                    // starting another request at the same time.
                    if (data != null && presenter != null && !isLoading) {
                        isLoading = true;
                        // The new wear is the opposite of the current one: 1 becomes 0 and any
                        // other value becomes 1. The position lets onWearChanged redraw just this
                        // card.
                        presenter.changeWear(data.getRole_id(), data.getWear() == 1 ? 0 : 1, position);
                    }
                }

                @Override
                public void onCardImageClicked(MyCardData.CardInfoBean data) {
                    openGame(data);
                }
            }).show();
        } else {
            new MyCardItemDialog(getContext(), card, new MyCardItemDialog.ItemClickListener() {
                @Override
                public void onItemClicked(MyCardData.CardInfoBean data) {
                    openGame(data);
                }
            }).show();
        }
    }

    private void openGame(MyCardData.CardInfoBean data) {
        // A card without a game index opens nothing.
        if (data != null && !TextUtils.isEmpty(data.getGindex())) {
            ActivityNavigator.openGameDetail(getContext(), data.getGname(), data.getGindex(), "");
        }
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
        // The pull spinner is this page's only loading indicator, so cancelling stops it;
        // showLoadingDialog has nothing to show.
        stopRefreshing();
    }

    @Override
    public void showMsg(String msg) {
        // Skipped when the fragment is detached or the message is empty.
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(getContext(), msg);
        }
    }

    @Override
    public void onDestroy() {
        // Detached here rather than in onDestroyView, matching initData, which keeps one presenter
        // across view rebuilds.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /** One picture per card with its level badge. */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_card_show_normol, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyCardData.CardInfoBean card = cards.get(position);
            View view = holder.itemView;
            ImageView cardImage = (ImageView) view.findViewById(R.id.fragment_mycard_item_card_img);
            ImageView levelImage = (ImageView) view.findViewById(R.id.fragment_mycard_item_cardlv_img);
            ImageLoad.getInstance().loadImage(view.getContext(), 1, card.getRoleImgUrl(), cardImage, true);
            int level = card.getCard_level();
            // Levels 1 to 4 each have a badge image. Any other level, including five, clears the
            // image, so a recycled row drops its old badge.
            if (level == 4) {
                levelImage.setImageResource(R.mipmap.card_lv_four_big);
            } else if (level == 3) {
                levelImage.setImageResource(R.mipmap.card_lv_three_big);
            } else if (level == 2) {
                levelImage.setImageResource(R.mipmap.card_lv_two_big);
            } else if (level == 1) {
                levelImage.setImageResource(R.mipmap.card_lv_one_big);
            } else {
                levelImage.setImageDrawable(null);
            }
            // The listener captures the bound position, and a new one is set on each bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCard(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }
}

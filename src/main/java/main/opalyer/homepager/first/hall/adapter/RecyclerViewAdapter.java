/*
 * Feeds the home hall list. Position 0 is a news header, the last position is a bottom row, and
 * there is one game-category row for each hallGames entry in between, so the count is
 * hallGames.size() + 2. setActions and setData replace the backing data and refresh every row.
 * Category rows read customList, titles and hallGames at the adapter position minus one. Each
 * category row shows up to six games of the type stored in titles[index].gameType; switching the
 * type writes it back to titles, may animate an icon and then triggers a full refresh. Clicks go
 * out through OnItemActionListener, and type changes go out through OnGameTypeChangeListener.
 */
package main.opalyer.homepager.first.hall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.util.CommonUtils;
import main.opalyer.homepager.first.hall.data.ActionsData;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.hall.data.GameData;
import main.opalyer.homepager.first.hall.data.HallGamesItemData;
import main.opalyer.homepager.first.hall.data.HeadTitleData;
import main.opalyer.homepager.first.hall.topview.mvp.NewsAdapter;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used for resources, dp conversion, image loading and event reporting in every holder.
     */
    private Context       context;

    /**
     * News items for the header; its size also sets how many page dots the header draws.
     */
    private List<ActionsData> actions;
    /**
     * One entry per category row, and its size drives getItemCount.
     */
    private List<HallGamesItemData> hallGames;
    /**
     * Set only through setData. bindItem reads it by category index, so setData must be called
     * before category rows are bound.
     */
    private List<CustomData> customList;

    /**
     * Per-category UI state, indexed like hallGames: it holds the chosen game type and the saved
     * horizontal scroll offset of the type tabs, and both are restored when a row is rebound.
     */
    private HeadTitleData[] titles;
    private String          logTag = "RecyclerViewAdapter";
    private Animation scaleAnimation;

    OnGameTypeChangeListener gameTypeListener;

    /**
     * Both lists start empty, so getItemCount is 2 (header plus bottom) before any data arrives.
     */
    public RecyclerViewAdapter(Context context) {
        this.context = context;
        actions = new ArrayList<>();
        hallGames = new ArrayList<>();

        scaleAnimation = AnimationUtils.loadAnimation(context,R.anim.rotate_scale_big);
    }

    // 0：头部新闻，2：底部，1：游戏分类
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 categories the count is 5, so position 0 is the header, position 4 is
        // the bottom, and positions 1 to 3 are categories. The count is never below 2, so the
        // header and the bottom never share a position.
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Logger.info("WEB","POSITON:"+viewType);
        if (viewType == 0){
            View mHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_games_news_item, parent, false);
            holder = new MyHeaderViewHolder(mHeaderView);
        }else if (2 == viewType){
            View mBottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_hall_bottomview, parent, false);
            holder = new MyBottomViewHolder(mBottomView);
        } else{
            View mFirstView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_hall_item, parent, false);
            holder = new MyViewHolder(mFirstView);
        }
        return holder;
    }

    /**
     * 每个刚已经加载过且准备重用的ViewHolder或者第一次加载的ViewHolder都会回调这个方法，我们在这个方法中进行绑定数据的操作
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            MyHeaderViewHolder myF = (MyHeaderViewHolder) holder;
            // position is always 0 here. bindNews ignores it and rebuilds the carousel from
            // actions.
            myF.bindNews(position);
        } else if (2 != type){
            MyViewHolder my = (MyViewHolder) holder;

            // Shifted by one to skip the header, so the first category row binds index 0 of
            // hallGames, customList and titles.
            my.bindItem(position-1);
        }
    }

    // 头部与底部各占一项
    @Override
    public int getItemCount() {
        return hallGames.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setActions(List<ActionsData> actions) {
        // Stores the reference rather than copying the list. The header reads it again on its next
        // bind, and the number of dots follows its size.
        this.actions = actions;
        notifyDataSetChanged();
    }

    public void setData(List<HallGamesItemData> data,List<CustomData>  customData,HeadTitleData[] t){
        // bindItem reads all three at the same category index, so they need to line up entry for
        // entry.
        hallGames = data;
        customList = customData;
        titles = t;
        notifyDataSetChanged();
    }

    public void setGameTypeListener(OnGameTypeChangeListener listener){
        this.gameTypeListener = listener;
    }

    /**
     * The header row is a horizontal news carousel with a row of page dots below it. ButterKnife
     * fills its fields in the constructor.
     */
    public class MyHeaderViewHolder extends RecyclerView.ViewHolder{

        public View itemView;
        @BindView(R.id.hall_news_rv)
        public RecyclerView hallNewsRv;
        @BindView(R.id.hall_news_more_b)
        public LinearLayout hallNewsMoreBtn;
        @BindView(R.id.hall_news_point)
        public LinearLayout hallNewsPoint;
        /**
         * One dot per entry of actions, in the same order. updateDots indexes this list by item
         * position.
         */
        private List<ImageView> dots;
        private NewsAdapter newsAdapter;
        private int currentPage;
        /**
         * Kept so that the previous listener can be removed before a new one is added on rebind;
         * otherwise listeners would pile up on the same RecyclerView.
         */
        private RecyclerView.OnScrollListener newsScrollListener;

        private int dotSize;
        private int dotMargin;
        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this,itemView);
            dots = new ArrayList<>();
            // Each dot is 5dp square with a 1dp margin on each side, converted to pixels once.
            dotSize = CommonUtils.dpToPx(context,5.0F);
            dotMargin = CommonUtils.dpToPx(context,1.0F);
        }

        @OnClick(R.id.hall_news_more_b)
        void more(){
            // The adapter-wide listener may be unset, and in that case the click is ignored.
            if (listener != null){
                listener.onMoreNewsClick();
            }
        }
        /**
         * Rebuilds everything on each bind: a new NewsAdapter over the current actions, a one-row
         * horizontal layout, a fresh scroll listener and a fresh row of dots.
         */
        public void bindNews(int position){

            // Tag 1 marks the header; bindItem tags category rows 2 or 3.
            itemView.setTag(1);

            // The anonymous subclass forwards openNews to onNewsItemClick and swaps the order of
            // the first two arguments.
            newsAdapter = new NewsAdapter(context,actions) {
                @Override
                public void openNews(String isHot, String iconUrl, String title) {
                    if (listener != null){
                        listener.onNewsItemClick(iconUrl,isHot,title);
                    }
                }
            };
            hallNewsRv.setAdapter(newsAdapter);
            // A GridLayoutManager with span 1 in horizontal orientation lays the items out in a
            // single row. It extends LinearLayoutManager, which is the type the scroll listener
            // casts to.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,1);
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            hallNewsRv.setLayoutManager(gridLayoutManager);

            if (newsScrollListener != null)
                hallNewsRv.removeOnScrollListener(newsScrollListener);
            newsScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try{
                        LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
                        // Only completely visible items count, so while a page is partly scrolled,
                        // first or last can be -1. In that case updateDots selects no dot.
                        int first = manager.findFirstCompletelyVisibleItemPosition();
                        int last = manager.findLastCompletelyVisibleItemPosition();
                        // Picks the page to highlight. If one item is fully shown, that item wins;
                        // if the first fully shown item is 0, that item wins; otherwise the last
                        // fully shown item wins. Example: first 2 and last 3 give 3, while first 0
                        // and last 1 give 0.
                        int currentIndex = last;
                        if (first == last) {
                            currentIndex = first;
                        } else if (first == 0){
                            currentIndex = first;
                        }
                        //当前页数改变，更新界面上的小点点
                        updateDots(currentIndex);
                        //更新当前页数的值
                        currentPage = currentIndex;
                    }catch (Exception e){
                        // Any exception while reading positions is only printed, and the dots keep
                        // their previous state.
                        e.printStackTrace();
                    }
                }
            };
            hallNewsRv.addOnScrollListener(newsScrollListener);

            // Runs after the listener is added; it resets currentPage to 0 and redraws the dots
            // for the current actions list.
            initDots();
        }

        private void initDots(){
            currentPage = 0;
            dots.clear();
            hallNewsPoint.removeAllViewsInLayout();
            for (int i = 0;i<actions.size();i++){
                ImageView dot = new ImageView(context);
                dots.add(dot);
                if (i == currentPage)
                    dots.get(i).setBackgroundResource(R.drawable.news_dot_selected);
                else
                    dots.get(i).setBackgroundResource(R.drawable.news_dot);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize));
                params.leftMargin = dotMargin;
                params.rightMargin = dotMargin;
                hallNewsPoint.addView(dot, params);
            }
        }

        /**
         * Loops over actions.size(), so dots must already have been rebuilt by initDots for the
         * current actions. The parameter shadows the field, and the scroll listener updates the
         * field after this call.
         */
        private void updateDots(int currentPage){

            for (int i= 0; i < actions.size(); i++){
                if (i == currentPage){
                    dots.get(i).setBackgroundResource(R.drawable.news_dot_selected);
                }else {
                    dots.get(i).setBackgroundResource(R.drawable.news_dot);
                }
            }
        }

    }


    /**
     * A category row: a coloured title bar with five type tabs and six game slots. gameType
     * selects which of the category's game lists fills the slots.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hall_games_title_rl)
        public RelativeLayout hallGamesTitleRl;
        @BindView(R.id.hall_games_title_ll)
        public LinearLayout   hallGamesTitleLl;
        @BindView(R.id.hall_games_title_tv)
        public TextView       hallGamesTitleTv;
        @BindView(R.id.hall_games_flowers_ll)
        public LinearLayout   hallGamesFlowersLl;
        @BindView(R.id.hall_games_flowers_img)
        public ImageView      hallGamesFlowersImg;
        @BindView(R.id.hall_games_newest_ll)
        public LinearLayout   hallGamesNewestLl;
        @BindView(R.id.hall_games_newest_img)
        public ImageView      hallGamesNewestImg;
        @BindView(R.id.hall_games_rec_tv)
        public TextView       hallGamesRecTv;
        @BindView(R.id.hall_games_random_ll)
        public LinearLayout hallGamesRandomLl;
        @BindView(R.id.hall_games_random_img)
        public ImageView hallGamesRandomImg;
        @BindView(R.id.hall_games_wend_tv)
        public TextView       hallGamesWendTv;
        @BindView(R.id.hall_games_more_ll)
        public LinearLayout   hallGamesMoreLl;
        @BindView(R.id.hall_item_all_back_ll)
        public LinearLayout   hallItemAllBackLl;


        @BindView(R.id.hall_games_title_rs)
        public ScrollListenerHorizontalScrollView hallGamesTitleRs;

        public List<Items>                          itemHolders;

        /**
         * Games of the current type, copied in by updateGameList. Slot i shows games.get(i), and
         * OnClick2 looks up a game by its slot index.
         */
        public List<GameData>                       games;

        @BindViews({R.id.hall_item_ll_1,R.id.hall_item_ll_2,R.id.hall_item_ll_3,R.id.hall_item_ll_4,R.id.hall_item_ll_5,R.id.hall_item_ll_6})
        public List<LinearLayout> hallItemLls;

        /**
         * A value from 0 to 4, matching the cases in updateGameList and the tab ids in
         * onGameTypeSelected.
         */
        private int                                 gameType;
        private View                                rootView;
        /**
         * The category index (adapter position minus one) from the last bindItem call; OnClick2
         * uses it for the more button.
         */
        private int position;
        public MyViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this,view);

            gameType = 0;
            itemHolders = new ArrayList<>();
            games       = new ArrayList<>();

            for (int i = 0; i< hallItemLls.size();i++){
                Items item = new Items(hallItemLls.get(i));
                itemHolders.add(item);
            }

            hallGamesTitleRs.setHandler(new Handler(Looper.getMainLooper()));

            position = 0;
        }


        /**
         * position here is the category index, not the adapter position.
         */
        public void bindItem(int position) {
            this.position = position;

            // New listeners capture this position, so a tab click after a rebind updates the right
            // entry in titles.
            hallGamesFlowersLl.setOnClickListener(new ItemClickListener(position));
            hallGamesNewestLl.setOnClickListener(new ItemClickListener(position));
            hallGamesRecTv.setOnClickListener(new ItemClickListener(position));
            hallGamesRandomLl.setOnClickListener(new ItemClickListener(position));
            hallGamesWendTv.setOnClickListener(new ItemClickListener(position));

            hallGamesTitleRs.setOnScrollStateChangedListener(new ScrollStateListener(position));

            // Both branches make the title bar visible and differ only in the tag: 3 when position
            // is 0 or equals getItemCount() - 1, and 2 otherwise.
            if (position == 0 || position == getItemCount() -1){
                hallGamesTitleRl.setVisibility(View.VISIBLE);
                rootView.setTag(3);
            }else {
                hallGamesTitleRl.setVisibility(View.VISIBLE);
                rootView.setTag(2);
            }


            // Everything below reads customList, titles and hallGames at this index. When
            // customList has no entry here, the row's text, colour and slots are left unchanged.
            if (position < customList.size()){
                hallGamesTitleTv.setText(customList.get(position).tname);

                // The colour defaults to orange and is replaced by ttheme when that value is
                // non-empty. Example: ttheme "FF8800" becomes "#FF8800"; Color.parseColor throws
                // on text that is not a valid colour.
                int color = ResourceUtil.getColor3(context,R.color.orange_2);
                if (customList.get(position).ttheme != null && !TextUtils.isEmpty(customList.get(position).ttheme))
                    color = Color.parseColor("#"+customList.get(position).ttheme);
                hallGamesTitleRl.setBackgroundColor(color);
                hallItemAllBackLl.setBackgroundColor(color);

                // Restores the tab strip scroll offset that ScrollStateListener saved when
                // scrolling last stopped.
                hallGamesTitleRs.setScrollX(titles[position].X);

                updateGameList(position);

                // At most six games are shown because there are six slots. Example: 9 games fill
                // all six slots, while 4 games fill slots 0 to 3.
                int size = 6;
                if (games.size() <= 6)
                    size = games.size();

                // All slots are hidden first, and bindData then makes each filled slot visible
                // again, so slots beyond the game count stay hidden.
                for (int i = 0; i<hallItemLls.size(); i++){
                    itemHolders.get(i).rootLayout.setVisibility(View.GONE);
                }

                for (int i = 0; i < size; i++){
                    Items item = itemHolders.get(i);
                    GameData data = games.get(i);
                    item.bindData(data);
                }
            }
        }

        /**
         * Takes the saved type from titles when titles is set, otherwise keeps the holder's own
         * gameType. It then highlights the matching tab and copies that type's list into games.
         */
        private void updateGameList(int position){
            if (titles != null)
                gameType = titles[position].gameType;
            hallGamesFlowersLl.setBackgroundResource(R.color.transparent);
            hallGamesNewestLl.setBackgroundResource(R.color.transparent);
            hallGamesRecTv.setBackgroundResource(R.color.transparent);
            hallGamesRandomLl.setBackgroundResource(R.color.transparent);
            hallGamesWendTv.setBackgroundResource(R.color.transparent);
            // Cleared before copying so that games holds only the chosen type. A type outside 0 to
            // 4 leaves games empty with no tab highlighted.
            games.clear();
            switch (gameType){
                case 0:{
                    hallGamesFlowersLl.setBackgroundResource(R.drawable.xml_hall_games_title_select);

                    // A missing list is replaced by an empty one on the shared data, so later
                    // binds find an empty list instead of null.
                    if (hallGames.get(position).nflGames == null){
                        hallGames.get(position).nflGames = new ArrayList<>();
                    }
                    games.addAll(hallGames.get(position).nflGames);
                }break;
                case 1:{
                    hallGamesNewestLl.setBackgroundResource(R.drawable.xml_hall_games_title_select);
                    if (hallGames.get(position).newGames == null){
                        hallGames.get(position).newGames = new ArrayList<>();
                    }
                    games.addAll(hallGames.get(position).newGames);
                }break;
                case 2:{
                    hallGamesRecTv.setBackgroundResource(R.drawable.xml_hall_games_title_select);
                    if (hallGames.get(position).recGames == null){
                        hallGames.get(position).recGames = new ArrayList<>();
                    }
                    games.addAll(hallGames.get(position).recGames);
                }break;
                case 3:{
                    hallGamesRandomLl.setBackgroundResource(R.drawable.xml_hall_games_title_select);
                    if (hallGames.get(position).randomGames == null){
                        hallGames.get(position).randomGames = new ArrayList<>();
                    }
                    games.addAll(hallGames.get(position).randomGames);
                }break;
                case 4:{
                    hallGamesWendTv.setBackgroundResource(R.drawable.xml_hall_games_title_select);
                    if (hallGames.get(position).comGames == null){
                        hallGames.get(position).comGames = new ArrayList<>();
                    }
                    games.addAll(hallGames.get(position).comGames);
                }break;
            }
        }

        /**
         * Resets all five tabs, highlights the clicked one and maps its id to gameType. The three
         * tabs with icons play the animation, whose end triggers notifyDataSetChanged, while the
         * two text tabs refresh at once.
         */
        void onGameTypeSelected(View view,int position){
            hallGamesFlowersLl.setBackgroundResource(R.color.transparent);
            hallGamesNewestLl.setBackgroundResource(R.color.transparent);
            hallGamesRecTv.setBackgroundResource(R.color.transparent);
            hallGamesRandomLl.setBackgroundResource(R.color.transparent);
            hallGamesWendTv.setBackgroundResource(R.color.transparent);
            view.setBackgroundResource(R.drawable.xml_hall_games_title_select);

            if (view.getId() == R.id.hall_games_flowers_ll){
                gameType = 0;
                playRotateAnimation(hallGamesFlowersImg);
            }
            else if (view.getId() == R.id.hall_games_newest_ll){
                gameType = 1;
                playRotateAnimation(hallGamesNewestImg);
            }
            else if (view.getId() == R.id.hall_games_rec_tv){
                gameType = 2;
                notifyDataSetChanged();
            }
            else if (view.getId() == R.id.hall_games_random_ll){
                gameType = 3;
                playRotateAnimation(hallGamesRandomImg);
            }
            else if (view.getId() == R.id.hall_games_wend_tv) {
                gameType = 4;
                notifyDataSetChanged();
            }

            // Saves the choice so that the next bindItem for this category restores it through
            // updateGameList.
            if (titles != null)
                titles[position].gameType = gameType;
            if (gameTypeListener != null)
                gameTypeListener.onGameTypeChanged(position);
        }

        /**
         * Reports the clicked tab through ChannelHelper.onEvent, with a fixed label for each tab
         * id.
         */
        private void showTitleToast(View view) {
            if (view.getId() == R.id.hall_games_flowers_ll){
               ChannelHelper.onEvent(context,"鲜花速递");
            }
            else if (view.getId() == R.id.hall_games_newest_ll){
                ChannelHelper.onEvent(context,"最新");
            }
            else if (view.getId() == R.id.hall_games_rec_tv){
                ChannelHelper.onEvent(context,"推荐");
            }
            else if (view.getId() == R.id.hall_games_random_ll){
                ChannelHelper.onEvent(context,"随机");
            }
            else if (view.getId() == R.id.hall_games_wend_tv) {
                ChannelHelper.onEvent(context,"完结");
            }
        }
        /**
         * A single handler for the title bar, the more button and the six slots, which it tells
         * apart by view id.
         */
        @OnClick({R.id.hall_games_title_ll, R.id.hall_games_more_ll, R.id.hall_item_ll_1, R.id.hall_item_ll_2, R.id.hall_item_ll_3, R.id.hall_item_ll_4, R.id.hall_item_ll_5, R.id.hall_item_ll_6})
        void OnClick2(View view){
            if (view.getId() == R.id.hall_games_title_ll){
                if (listener != null)
                    listener.onCustomOpenClick();
            }else if (view.getId() == R.id.hall_games_more_ll){
                // Guards the index because customList may be shorter than the number of
                // categories.
                if (listener != null  && position >= 0 && position < customList.size())
                    listener.onCustomClick(customList.get(position).tid, customList.get(position).tname);
            }
            /////////游戏点击///////////////////////
            else {
                // This local position shadows the category field and means the slot index; it
                // stays -1 if the id matches no slot.
                int position = -1;
                for (int i = 0; i < hallItemLls.size(); i++){
                    if (view.getId() == hallItemLls.get(i).getId()) {
                        position = i;
                        break;
                    }
                }
                // gindex must consist of digits before it is parsed. Example: slot 2 with gindex
                // "1234" reports index 1234 together with the current gameType.
                if (position >= 0  && position < games.size()&& TextUtils.isDigitsOnly(games.get(position).gindex)) {
                    int index = Integer.valueOf(games.get(position).gindex);
                    String gname = games.get(position).gname;

                    if (listener != null){
                        listener.onGameItemClick(index,gname, gameType);
                    }
                }
            }
        }



        /**
         * Captures the category index at bind time. On click it selects the tab, reports the event
         * and stores gameType in titles when the index is in range.
         */
        public class ItemClickListener implements View.OnClickListener{
            int position;

            public ItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                onGameTypeSelected(v,position);
                showTitleToast(v);
                if (position >= 0 && position < titles.length){
                    titles[position].gameType = gameType;
                }
            }
        }

        /**
         * Saves the tab strip scroll offset into titles only when scrolling comes to rest, so that
         * bindItem can restore it later.
         */
        public class ScrollStateListener implements ScrollListenerHorizontalScrollView.OnScrollStateChangedListener{
            int position;

            public ScrollStateListener(int position) {
                this.position = position;
            }

            @Override
            public void onScrollStateChanged(ScrollListenerHorizontalScrollView.ScrollState scrollState, int i) {
                if (scrollState == ScrollListenerHorizontalScrollView.ScrollState.IDLE && titles != null && position >= 0 && position < titles.length){
                    titles[position].X = i;
                }
            }
        }

        /**
         * One game slot. Its fields are looked up under the slot's own layout, and the slot stays
         * hidden until bindData runs.
         */
        public class Items{

            @BindView(R.id.hall_game_item_img)
            public ImageView  hallGameItemImg;
            @BindView(R.id.hall_game_item_sign_img)
            public ImageView  hallGameItemSignImg;
            @BindView(R.id.hall_game_item_wn_tv)
            public TextView   hallGameItemWnTv;
            @BindView(R.id.hall_game_item_fl_tv)
            public TextView   hallGameItemFlTv;
            @BindView(R.id.hall_game_item_ll)
            public LinearLayout hallGameItemLl;
            @BindView(R.id.hall_game_item_gname_tv)
            public TextView     hallGameItemGnameTv;
            @BindView(R.id.hall_game_item_aname_tv)
            public TextView     hallGameItemAnameTv;

            public LinearLayout rootLayout;

            public Items(LinearLayout  rootLayout) {

                this.rootLayout = rootLayout;
                // Hidden from the start so that slots with no game never show.
                this.rootLayout.setVisibility(View.GONE);
                hallGameItemImg = (ImageView)ButterKnife.findById(rootLayout,R.id.hall_game_item_img);
                hallGameItemSignImg = (ImageView) ButterKnife.findById(rootLayout,R.id.hall_game_item_sign_img);
                hallGameItemWnTv = (TextView) ButterKnife.findById(rootLayout,R.id.hall_game_item_wn_tv);
                hallGameItemFlTv = (TextView) ButterKnife.findById(rootLayout,R.id.hall_game_item_fl_tv);
                hallGameItemGnameTv = (TextView) ButterKnife.findById(rootLayout,R.id.hall_game_item_gname_tv);
                hallGameItemAnameTv = (TextView) ButterKnife.findById(rootLayout,R.id.hall_game_item_aname_tv);
            }


            public void bindData(GameData gameData) {
                rootLayout.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(context,1, gameData.realThumb, hallGameItemImg,false);
                // The counts arrive as strings. A null count leaves the previous text in place,
                // and non-numeric text makes Integer.parseInt throw.
                if (gameData.releaseWordSum != null)
                    hallGameItemWnTv.setText(ResourceUtil.formatCount(Integer.parseInt(gameData.releaseWordSum)));
                if (gameData.flower != null)
                    hallGameItemFlTv.setText(ResourceUtil.formatCount(Integer.parseInt(gameData.flower)));
                hallGameItemGnameTv.setText(gameData.gname);
                hallGameItemAnameTv.setText(ResourceUtil.getString3(context,R.string.author)+"："+gameData.authorUname);

                // -1 means no badge, which hides the sign image so a recycled slot does not keep
                // an old badge.
                int icon = getMarkIcon(gameData);
                if (icon != -1){
                    hallGameItemSignImg.setVisibility(View.VISIBLE);
                    hallGameItemSignImg.setImageResource(icon);
                }else {
                    hallGameItemSignImg.setVisibility(View.GONE);
                }
            }

            /**
             * The flags are checked in the order ifClassic, ifFine, ifComplate, ifUpdate, ifNew,
             * and the first true flag wins. Example: ifComplate and ifNew both true give
             * mark_finish, and no true flag gives -1.
             */
            private Integer getMarkIcon(GameData data){
                return data.ifClassic? R.drawable.mark_classic: data.ifFine?R.drawable.mark_recommend:data.ifComplate? R.drawable.mark_finish:data.ifUpdate? R.drawable.mark_update:data.ifNew? R.drawable.mark_new:-1;
            }
        }
    }

    /**
     * Bottom row whose only action forwards a click to onCustomOpenClick, the same callback the
     * category title bar uses.
     */
    public class MyBottomViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.hall_bottom_ll)
        public LinearLayout hallBottomLl;
        public MyBottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @OnClick(R.id.hall_bottom_ll)
        public void onOpenCust(){
            if (listener != null){
                listener.onCustomOpenClick();
            }
        }
    }

    /**
     * Stops any running animation on the view and then starts the shared scale animation. The full
     * list refresh runs only when that animation ends, and the listener on the shared instance is
     * replaced on each call.
     */
    public void playRotateAnimation(View view){
        view.clearAnimation();
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(scaleAnimation);

    }

    /**
     * Receives all row clicks. It may be null, and every caller checks it before use.
     */
    private OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * onNewsItemClick receives the icon URL first, then isHot, then the title, as the header's
     * NewsAdapter forwards them.
     */
    public interface OnItemActionListener{
        void onGameItemClick(int index, String gname, int gameType);
        void onNewsItemClick(String url, String isHot, String DisPime);
        void onMoreNewsClick();
        void onCustomClick(String label,String name);
        void onCustomOpenClick();
    }


    public interface OnGameTypeChangeListener{
        void onGameTypeChanged(int position);
    }
}

/*
 * Drives two parts of the hall's first section: an endlessly looping pager of editor picks with
 * page dots, and up to four "hot" action tiles. Both read shared lists in DRemberValue. LoadData
 * fetches JSON from the network or the GameRache cache, replaces the lists on the UI thread,
 * rebuilds the pager and starts LoadImage to fill the tiles. Taps open a game screen in MainAlone
 * or a web page in WebACFOne, depending on the row. While the pager is being dragged, the
 * surrounding SwipeRefreshLayout is switched off so the two gestures don't clash.
 */
package main.box.first.hall;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.control.BCIndexViewPager;
import main.box.control.BCRectView;
import main.box.data.DGameDataFirst;
import main.box.data.DHallOneAction;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.first.fragment.BFirstHall;
import main.box.root.GameRache;
import main.opalyer.R;
import main.rbrs.OWeb;
import main.web.WebACFOne;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxHallOne  implements AdapterView.OnItemClickListener,View.OnTouchListener,
        View.OnClickListener {

    public View mainView;
    public BCIndexViewPager list;
    public Context mContext;
    private EditorFavPager recommentAdapter;
    private LayoutInflater inflater;
    /**
     * Multiplied by 100 to get the pager's start page. This leaves about 100 pages to swipe back
     * through before position 0 is reached.
     */
    private int indexGC=1;//循环辅助
    private BCRectView pointView;
    private SwipeRefreshLayout swipeLayout;
    private OnFinish eventFinish;
    private ImageFetcher mImageFetcher;

    private TextView firstLabel;
    public List<ImageView>gameIcon;
    public List<TextView>gameName;
    private Button moreButton;
    private ImageView[]hotImageViews;
    private TextView[]hotName;

    /**
     * The gameIcon list is created but not filled here. The hot tiles use the two four-slot
     * arrays, where index i of hotImageViews and hotName is the same tile.
     */
    public BoxHallOne(View view, Context context, ImageFetcher fetcher, LayoutInflater i, SwipeRefreshLayout s){
        mainView = view;
        mContext = context;
        mImageFetcher = fetcher;
        inflater = i;
        swipeLayout = s;
        gameIcon = new ArrayList<ImageView>();
        list = (BCIndexViewPager)mainView.findViewById(R.id.b_indexgallery);
        list.setOnTouchListener(this);

        firstLabel = (TextView)mainView.findViewById(R.id.b_f_hall_first_label);
        firstLabel.setText("新鲜事");

        moreButton = (Button)mainView.findViewById(R.id.b_f_hall_first_more_free);
        moreButton.setOnClickListener(this);
        hotImageViews = new ImageView[4];
        hotName = new TextView[4];
        hotImageViews[0] = (ImageView)mainView.findViewById(R.id.b_f_hall_game1);
        hotImageViews[1] = (ImageView)mainView.findViewById(R.id.b_f_hall_game2);
        hotImageViews[2] = (ImageView)mainView.findViewById(R.id.b_f_hall_game3);
        hotImageViews[3] = (ImageView)mainView.findViewById(R.id.b_f_hall_game4);

        hotName[0] = (TextView)mainView.findViewById(R.id.b_f_hall_game_name1);
        hotName[1] = (TextView)mainView.findViewById(R.id.b_f_hall_game_name2);
        hotName[2] = (TextView)mainView.findViewById(R.id.b_f_hall_game_name3);
        hotName[3] = (TextView)mainView.findViewById(R.id.b_f_hall_game_name4);

    }

    /**
     * A fetch runs if either shared list is empty or have is true. Otherwise the pager and dots
     * are rebuilt from the lists already held and the callback runs at once.
     */
    public void LoadDate(boolean have){

        if(DRemberValue.oneDataFirst.size()==0||DRemberValue.oneDatas.size() == 0 ||have){
            new LoadData().execute("1");
        }else {
            recommentAdapter = new EditorFavPager();
            list.setAdapter(recommentAdapter);
            list.setOnPageChangeListener(pageChangeListener);
            // Example: with 3 picks, page 100 shows pick 100 % 3 = 1, the second one.
            list.setCurrentItem(indexGC * 100);
            pointLoad();
            if(eventFinish!=null)eventFinish.OnFinishDo();


        }
    }

    public void disPose(){

    }

    /**
     * Fills at most four tiles from DRemberValue.oneDatas as it stands when the task runs.
     */
    public void loadImage(){
        new LoadImage().execute(0);
    }

    public void setClickEvent(int i,ImageView v){
        v.setOnClickListener(new OnClickGameEvent(i));
    }

    public void setOnFinish(OnFinish f){
        eventFinish = f;
    }

    /**
     * Opens the list screen with type 26 and the hot flag, titled with the section label's text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.b_f_hall_first_more_free:
                Intent intent = new Intent();
                intent.setClass(mContext, MainAlone.class);
                intent.putExtra("type", 26);
                intent.putExtra("first",true);
                intent.putExtra("hot",true);
                intent.putExtra("typeName","新鲜事");
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Called from the pager's image taps with position already reduced to a pick index.
     * Out-of-range positions are ignored, and detail state is reset before the game screen opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position >= 0 && position < DRemberValue.oneDataFirst.size()){
            Intent intent = new Intent();
            intent.setClass(mContext, MainAlone.class);
            intent.putExtra("type", 0);
            intent.putExtra("gindex", Integer.valueOf(DRemberValue.oneDataFirst.get(position).gindex));

            DRemberValue.gameVote = null;
            DRemberValue.gameDetailTab = 0;
            DRemberValue.commentCount =-1;
            DRemberValue.commentList = new ArrayList<>();
            DRemberValue.competitiveCount = -1;
            DRemberValue.competitiveList = new ArrayList<>();

            mContext.startActivity(intent);
        }
    }

    /**
     * A horizontal drag on the pager would otherwise also be read as a pull-to-refresh. Refresh is
     * turned off on the first move and back on at up or cancel.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                swipeLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
                swipeLayout.setEnabled(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                swipeLayout.setEnabled(true);
                break;
        }
        // Returning false lets the pager still receive and handle the touch.
        return false;
    }

    /**
     * Turns the looping page number into a dot index so the dots follow the pager.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            if(pointView!=null){
                // The guard avoids a division by zero when there are no picks.
                if(pointView.count!=0)
                    pointView.setSelection(i % pointView.count);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Parses the reply into two local lists and publishes them only when the code is SUCCESS_CODE.
     * On failure onPostExecute does nothing, and the callback is not called.
     */
    public class LoadData extends AsyncTask<String,Integer,Integer>{
        public final int SUCCESS_CODE = 1;
        public final int FAILED_CODE = 0;
        private final String loadKey = "hall_one";
        private ArrayList<DGameDataFirst> loadedFirst;
        private ArrayList<DHallOneAction> loadedActions;
        @Override
        protected Integer doInBackground(String... strings) {

            String url = DWebConfig.newApiBase+
                    "?action=get_home_hall_one"+
                    "&token="+ DRemberValue.Login.token;

            String result = "";
            // Same source order as the other hall sections: network first when initialised and
            // online, with the cache as fallback; otherwise cache first, with the network used
            // only if the cache holds an empty string.
            if(BFirstHall.init&&DRemberValue.HaveWeb ){
                result = OWeb.GetUrl(url);
                if(result == null )
                    result = GameRache.ReadOrgJson(loadKey);
                else
                    GameRache.WriteOrgJson(loadKey, result);
            }else {
                result = GameRache.ReadOrgJson(loadKey);
                if(result.equals(""))result = OWeb.GetUrl(url);
            }

            if(result!=null){
                try {
                    JSONObject allObject = new JSONObject(result);
                    if(allObject.getInt("status")==1){
                        // Both lists are cleared only after status 1, so a failed reply keeps the
                        // old data. A JSONException partway through also keeps the old data.
                        ArrayList<DGameDataFirst> firstList = new ArrayList<DGameDataFirst>();
                        ArrayList<DHallOneAction> actionList = new ArrayList<DHallOneAction>();
                        JSONObject dataObject = allObject.getJSONObject("data");
                        JSONObject gameObject = dataObject.getJSONObject("games");
                        JSONArray gameArray = gameObject.getJSONArray("editor_fav");

                        for (int index=0;index<gameArray.length();index++){
                            JSONObject childObject = gameArray.getJSONObject(index);
                            DGameDataFirst data = new DGameDataFirst(childObject);
                            firstList.add(data);
                        }

                        JSONArray actionsArray = gameObject.getJSONArray("actions");

                        // Caps the actions at 8; with 12 in the reply, indices 0 to 7 are kept.
                        for (int index =0;(index < actionsArray.length()) && (index!=8);index++){
                            JSONObject childObject = actionsArray.getJSONObject(index);
                            DHallOneAction action = new DHallOneAction(childObject);
                            actionList.add(action);
                        }

                        // The lists are stored only after both arrays parsed without error, so a
                        // half-parsed reply never reaches the shared lists.
                        loadedFirst = firstList;
                        loadedActions = actionList;
                        return SUCCESS_CODE;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return FAILED_CODE;
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            // The shared lists are replaced on the UI thread, where the pager and tiles read them.
            // The lists are not touched from doInBackground.
            if(code == SUCCESS_CODE){
                DRemberValue.oneDataFirst.clear();
                DRemberValue.oneDataFirst.addAll(loadedFirst);
                DRemberValue.oneDatas.clear();
                DRemberValue.oneDatas.addAll(loadedActions);
                // The callback runs before the pager and tiles are rebuilt. A listener reacting to
                // it sees the new lists but not yet the new pages.
                if(eventFinish!=null)
                    eventFinish.OnFinishDo();

                recommentAdapter = new EditorFavPager();
                list.setAdapter(recommentAdapter);
                list.setOnPageChangeListener(pageChangeListener);
                list.setCurrentItem(indexGC * 100);
                pointLoad();
                loadImage();
            }

        }
    }

    /**
     * Only publishes indices; the tiles are filled in onProgressUpdate on the UI thread.
     */
    public class LoadImage extends AsyncTask<Integer,Integer,Integer>{
        @Override
        protected Integer doInBackground(Integer... integers) {
            try {
                int index = 0;
                // Stops at 4 because there are only four tile views. With 8 actions it publishes 0
                // to 3, and with 2 it publishes 0 and 1.
                while (index < DRemberValue.oneDatas.size() && index != 4) {
                    publishProgress(index);
                    index++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            try {
                int index = values[0];
                // Each tile gets a new ClickGame bound to its index; the row is looked up again
                // when the tile is tapped.
                hotImageViews[index].setOnClickListener(new ClickGame(index));
                mImageFetcher.loadImage(DRemberValue.oneDatas.get(index).actImgUrl,hotImageViews[index]);
                hotName[index].setText(DRemberValue.oneDatas.get(index).actDspName);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Looks the dot view up again on each call and sizes it to the pick count. The
     * NullPointerException catch covers the shared list being absent.
     */
    public void pointLoad(){
        pointView = (BCRectView)mainView.findViewById(R.id.point_layout);
        try {
            if (pointView != null) {
                if (DRemberValue.oneDataFirst != null) {
                    pointView.count = DRemberValue.oneDataFirst.size();
                } else {
                    pointView.count = DRemberValue.oneDataFirst.size();
                }
                // Selects the dot of the page the pager is on.
                pointView.setSelection(pointView.count != 0 ? list.getCurrentItem() % pointView.count : 0);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * The editor picks' carousel: pages loop over DRemberValue.oneDataFirst, each the game's
     * picture and name; a tap opens the game.
     */
    public class EditorFavPager extends PagerAdapter {
        /**
         * Integer.MAX_VALUE pages make the pager loop endlessly. With no picks it reports 0, so
         * instantiateItem's modulo is never reached with a size of 0.
         */
        @Override
        public int getCount() {
            return DRemberValue.oneDataFirst.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a looping page to a pick; page 101 with 3 picks gives 101 % 3 = 2.
            final int index = position % DRemberValue.oneDataFirst.size();
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_fragment_game_classify, container, false);
            ImageView image = (ImageView) view.findViewById(R.id.classify_item_image);
            mImageFetcher.loadImage(DRemberValue.oneDataFirst.get(index).picPath, image);
            ((TextView) view.findViewById(R.id.classify_item_name)).setText(DRemberValue.oneDataFirst.get(index).gname);
            view.findViewById(R.id.classify_item_tag).setVisibility(View.GONE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reduced index is passed as the position, so onItemClick bounds-checks it
                    // against oneDataFirst.
                    onItemClick(null, v, index, index);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnFinish{
        public void OnFinishDo();
    }


    /**
     * An action row either names a game or carries a link. isGame picks which screen opens.
     */
    public class ClickGame implements View.OnClickListener{

        public int index;
        public ClickGame(int i){
            index = i;
        }
        @Override
        public void onClick(View view) {
            try {
                // The try/catch absorbs a stale index if oneDatas shrank after the tile was bound.
                if (DRemberValue.oneDatas.get(index).isGame) {

                    Intent intent = new Intent();
                    intent.setClass(mContext, MainAlone.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("isfree", true);
                    intent.putExtra("gindex", Integer.valueOf(DRemberValue.oneDatas.get(index).gindex));

                    DRemberValue.gameVote = null;
                    DRemberValue.gameDetailTab = 0;
                    DRemberValue.commentCount = -1;
                    DRemberValue.commentList = new ArrayList<>();
                    DRemberValue.competitiveCount = -1;
                    DRemberValue.competitiveList = new ArrayList<>();

                    mContext.startActivity(intent);
                } else {

                    // Non-game actions open their link in the web screen.
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebACFOne.class);
                    intent.putExtra("url", DRemberValue.oneDatas.get(index).actLinUrl);
                    mContext.startActivity(intent);

                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike ClickGame, this always opens the action's link, even for game rows. DataAdatper binds
     * it through setClickEvent.
     */
    public class OnClickGameEvent implements View.OnClickListener{

        public int index;
        public OnClickGameEvent(int i){
            index = i;
        }
        @Override
        public void onClick(View view) {
            if(index >=0 && index<DRemberValue.oneDatas.size()){

                Intent intent = new Intent();
                intent.setClass(mContext, WebACFOne.class);
                intent.putExtra("url", DRemberValue.oneDatas.get(index).actLinUrl);
                mContext.startActivity(intent);

            }
        }
    }



    /**
     * A list adapter over the same action rows. Each item shows only the picture and name, and the
     * other fields of the item layout are hidden.
     */
    public class DataAdatper extends BaseAdapter{

        @Override
        public int getCount() {
            return DRemberValue.oneDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return DRemberValue.oneDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            DHallOneAction data = DRemberValue.oneDatas.get(index);
            // A fresh Holder is made each time but is replaced by the tagged one when a view is
            // recycled. Only the first inflation fills and stores it.
            Holder holder = new Holder();
            if(view==null){
                view = (LinearLayout)inflater.inflate(R.layout.alone_chanel_fine_four_item, null);
                holder.actionIcon = (ImageView)view.findViewById(R.id.alone_chanel_fine_four_game);
                holder.actionName = (TextView)view.findViewById(R.id.alone_chanel_fine_four_gamename);
                holder.actionCTimies = (TextView)view.findViewById(R.id.a_chanel_fine_four_c_game);
                holder.actionLabel = (TextView)view.findViewById(R.id.icontext);
                holder.starIcon = (ImageView)view.findViewById(R.id.icon_star);
                view.setTag(holder);
            }else {
                holder = (Holder)view.getTag();
            }

            // Rebinds on each getView because a recycled view may carry another position's
            // listener.
            setClickEvent(index, holder.actionIcon);

            mImageFetcher.loadImage(data.actImgUrl,holder.actionIcon);
            holder.actionName.setText(data.actDspName);
            // These are set to GONE on every bind, so a recycled view cannot show leftovers from
            // another layout use.
            holder.actionCTimies.setVisibility(View.GONE);
            holder.actionLabel.setVisibility(View.GONE);
            holder.starIcon.setVisibility(View.GONE);


            return view;
        }


        /**
         * Caches the item's child views so a recycled row does not search for them again.
         */
        public class Holder{
            public ImageView actionIcon;
            public TextView actionName;
            public TextView actionCTimies;
            public TextView actionLabel;
            public ImageView starIcon;
        }
    }
}

/*
 * Fills a section of four "free" game tiles from a shared static list of rows and opens the
 * matching screens when a tile or the more-button is tapped. LoadDate decides whether to fetch:
 * LoadData gets JSON from the network or the GameRache cache on a background thread and swaps the
 * new rows into datas on the UI thread. LoadImage then walks the rows and fills one tile per
 * progress update. After either path the optional OnFinishFour callback is told the section is
 * ready.
 */
package main.box.first.hall;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DNewGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.first.fragment.BFirstHall;
import main.box.root.GameRache;
import main.opalyer.R;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxHallFourRe implements View.OnClickListener {
    private View mainView;
    private Context mContext;
    private ImageFetcher mImageFetcher;
    private LinearLayout[] gameLayout;
    private OnFinishFour eventFinish;
    private TextView label;

    private View mainLayout;
    public List<ImageView> gameIcon = new ArrayList<ImageView>();
    public List<TextView> gameName = new ArrayList<TextView>();
    public List<TextView> collectTime = new ArrayList<TextView>();
    public Button moreFree;

    /**
     * Static, so every instance reads and writes the same list. LoadData refills it in place with
     * clear/addAll on the UI thread instead of assigning a new list. Every reader indexes into it
     * by tile slot.
     */
    public static List<DNewGameDataRe> datas;
    /**
     * Slot i of gameIcon, gameName, collectTime and gameLayout is the same tile, so the order of
     * the four adds in each group must match. The section stays hidden until a load path makes it
     * visible.
     */
    public BoxHallFourRe(View view, Context context,ImageFetcher imageFetcher){
        mainView = view;
        mContext = context;
        mImageFetcher = imageFetcher;

        mainLayout = (LinearLayout)mainView.findViewById(R.id.b_f_hall_main_layout);
        mainLayout.setVisibility(View.GONE);
        label = (TextView)mainView.findViewById(R.id.b_f_hall_label);
        label.setText("近期新作免积分下载");

        gameIcon.add((ImageView)mainView.findViewById(R.id.b_f_hall_free_game1));
        gameIcon.add((ImageView)mainView.findViewById(R.id.b_f_hall_free_game2));
        gameIcon.add((ImageView)mainView.findViewById(R.id.b_f_hall_free_game3));
        gameIcon.add((ImageView)mainView.findViewById(R.id.b_f_hall_free_game4));

        gameName.add((TextView)mainView.findViewById(R.id.b_f_hall_free_game_name1));
        gameName.add((TextView)mainView.findViewById(R.id.b_f_hall_free_game_name2));
        gameName.add((TextView)mainView.findViewById(R.id.b_f_hall_free_game_name3));
        gameName.add((TextView)mainView.findViewById(R.id.b_f_hall_free_game_name4));

        collectTime.add((TextView)mainView.findViewById(R.id.b_f_hall_free_game_fav1));
        collectTime.add((TextView)mainView.findViewById(R.id.b_f_hall_free_game_fav2));
        collectTime.add((TextView)mainView.findViewById(R.id.b_f_hall_free_game_fav3));
        collectTime.add((TextView)mainView.findViewById(R.id.b_f_hall_free_game_fav4));

        moreFree = (Button)mainView.findViewById(R.id.b_f_hall_more_free);
        moreFree.setOnClickListener(this);

        gameLayout = new LinearLayout[4];
        gameLayout[0] = (LinearLayout)mainView.findViewById(R.id.hallfour1);
        gameLayout[1] = (LinearLayout)mainView.findViewById(R.id.hallfour2);
        gameLayout[2] = (LinearLayout)mainView.findViewById(R.id.hallfour3);
        gameLayout[3] = (LinearLayout)mainView.findViewById(R.id.hallfour4);

    }

    /**
     * A fetch runs when no rows are held yet or when the caller forces it with have=true.
     * Otherwise the held rows are shown straight away and the callback runs at once rather than
     * after a network round trip.
     */
    public void LoadDate(boolean have){

        if(datas.size()==0 || have){
            new LoadData().execute("");
        }else{

            mainLayout.setVisibility(View.VISIBLE);
            loadImage();
            if(eventFinish!=null)eventFinish.OnFinishDo();
        }
    }

    public void dispose(){

    }

    /**
     * Hides all four tiles. LoadImage re-shows only the slots that have a row, so with 2 rows
     * tiles 3 and 4 stay hidden.
     */
    public void clear(){
        for (LinearLayout game:gameLayout) {
            game.setVisibility(View.GONE);
        }
    }

    /**
     * Each call starts a new task; tiles are refilled from whatever datas holds when that task
     * runs.
     */
    public void loadImage(){
        new LoadImage().execute("");
    }

    /**
     * A new listener per call replaces the old one, so refilling a tile rebinds it to its current
     * index.
     */
    public void setClickEvent(int i,ImageView v){
        v.setOnClickListener(new OnClickGameEvent(i));
    }

    public void setOnFinishF(OnFinishFour e){
        eventFinish = e;
    }

    /**
     * The only id handled is the more-button. It opens the list screen with type 26, the first
     * flag and the label's text as its title.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.b_f_hall_more_free:
                Intent intent = new Intent();
                intent.setClass(mContext, MainAlone.class);
                intent.putExtra("type", 26);
                intent.putExtra("first",true);
                intent.putExtra("typeName","近期新作免积分下载");
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Holds only the tile index, not the row. The row is looked up in datas at tap time, so a
     * reload between fill and tap opens whatever row now sits at that index.
     */
    public class OnClickGameEvent implements View.OnClickListener{
        public int index;
        public OnClickGameEvent(int i){
            index = i;
        }

        @Override
        public void onClick(View view) {
            // The index can be past the end if datas shrank after the tile was bound; such taps do
            // nothing.
            if(index >=0 && index<datas.size()){

                Intent intent = new Intent();
                intent.setClass(mContext,MainAlone.class);
                intent.putExtra("type",0);
                intent.putExtra("isfree",true);
                intent.putExtra("gindex",Integer.valueOf(datas.get(index).gindex));

                // Shared detail-screen state is reset before the game screen opens, so it starts
                // on its first tab and fetches votes and comments afresh instead of showing the
                // previous game's.
                DRemberValue.gameVote = null;
                DRemberValue.gameDetailTab = 0;
                DRemberValue.commentCount =-1;
                DRemberValue.commentList = new ArrayList<>();
                DRemberValue.competitiveCount = -1;
                DRemberValue.competitiveList = new ArrayList<>();

                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Returns SUCCESS_CODE or FAILED_CODE. onPostExecute does not read the code; it goes by
     * whether parsed was set.
     */
    public class LoadData extends AsyncTask<String,Integer,Integer>{
        public final int SUCCESS_CODE = 1;
        public final int FAILED_CODE = 0;
        private final String loadKey = "hall_four";
        private List<DNewGameDataRe> parsed;
        @Override
        protected Integer doInBackground(String... strings) {

            String url = DWebConfig.newApiBase+
                    "?action=get_home_hall_four"+
                    "&token="+ DRemberValue.Login.token;

            String result = "";
            // Once the hall is initialised and the network is up, the network answer wins and is
            // written to the cache. If it returns null, the cached copy is used instead.
            if(BFirstHall.init&&DRemberValue.HaveWeb ){
                result = OWeb.GetUrl(url);
                if(result == null )
                    result = GameRache.ReadOrgJson(loadKey);
                else
                    GameRache.WriteOrgJson(loadKey, result);
            }else {
                // Otherwise the cache is read first and the network is used only when the cache
                // holds an empty string.
                result = GameRache.ReadOrgJson(loadKey);
                if(result.equals(""))result = OWeb.GetUrl(url);
            }

            if(result!=null){
                try {
                    JSONObject allObject = new JSONObject(result);
                    if(allObject.getInt("status")==1){
                        // Rows are replaced, on the UI thread, only once status is 1, so a failed
                        // or non-1 reply keeps the previous rows. A JSONException inside the loop
                        // leaves only the rows parsed before it.
                        parsed = new ArrayList<DNewGameDataRe>();
                        JSONObject dataObject = allObject.getJSONObject("data");
                        JSONObject gameObject = dataObject.getJSONObject("games");
                        JSONArray freeArray = gameObject.getJSONArray("free");

                        for (int index=0;index<freeArray.length();index++){
                            JSONObject childObject = freeArray.getJSONObject(index);
                            DNewGameDataRe data = new DNewGameDataRe(childObject);
                            parsed.add(data);
                        }

                        return SUCCESS_CODE;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return FAILED_CODE;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);
            // parsed stays null on a null result, a status other than 1, or a parse error before
            // the list was created. In those cases the old rows are kept and still redrawn below.
            if(parsed!=null){
                datas.clear();
                datas.addAll(parsed);
            }
            mainLayout.setVisibility(View.VISIBLE);
            // Hiding every tile before refilling keeps tiles from a longer previous list from
            // staying visible with stale text.
            clear();
            loadImage();
            if(eventFinish!=null)
                eventFinish.OnFinishDo();
        }
    }

    /**
     * Does no real work off the UI thread: it only counts through the rows and hands each index to
     * onProgressUpdate, where the tile is filled.
     */
    public class LoadImage extends AsyncTask<String,Integer,Integer>{

        @Override
        protected Integer doInBackground(String... strings) {
            // The length is taken once at the start. A reload during the loop can leave indices
            // that are out of range by the time they are handled.
            int length = datas.size();
            for (int index=0;index<length;index++){
                try {
                    // The 1 ms pause between indices spreads the tile updates over separate
                    // UI-thread messages.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                publishProgress(index);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            try {
                int index = values[0];
                // Re-checks the index against the current size, since datas may have changed since
                // it was published.
                if(index >=0 && index< datas.size()){

                    gameLayout[index].setVisibility(View.VISIBLE);

                    // The fetcher loads the picture into the icon view asynchronously; the call
                    // only starts the load.
                    mImageFetcher.loadImage(datas.get(index).picPath,
                            gameIcon.get(index));

                    gameName.get(index).setText(
                            datas.get(index).gameName);

                    collectTime.get(index).setText(
                            datas.get(index).cTiems+"");

                    // Rebinding here keeps each icon's click index in step with the row just
                    // shown.
                    setClickEvent(index,gameIcon.get(index));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Raised after each load path completes, whether the rows came from the network, the cache or
     * memory.
     */
    public interface OnFinishFour{
        public void OnFinishDo();
    }
}

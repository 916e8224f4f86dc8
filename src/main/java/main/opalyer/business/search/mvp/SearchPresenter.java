/*
 * Loads three kinds of search data: hot words, suggestions for a typed key, and a hot game list.
 * Each load runs a blocking SearchDataSource call on the RxJava io scheduler and delivers the
 * result to SearchView on the Android main thread. The loads are fire-and-forget, because no
 * subscription is kept. Results are dropped once isOnDestroy is set. A null hot-word or suggestion
 * result sends nothing to the view, but the hot-game result is passed on even when null.
 * recordSearchClick separately reports an analytics event for a search click.
 */
package main.opalyer.business.search.mvp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.search.data.SearchHotGameData;
import main.opalyer.business.search.data.ThinkSearch;

import rx.functions.Func1;
import rx.Observable;

public class SearchPresenter extends BasePresenter {
    public static final String TAG = "NewSearchPresenter";

    private SearchDataSource dataSource;

    /**
     * The data source is fixed to the remote implementation when the presenter is constructed.
     */
    public SearchPresenter() {
        this.dataSource = new SearchRemoteData();
    }

    public void loadHotWords(){
        // The emitted empty string is only a trigger; map ignores it and performs the request.
        Observable.just("")
                .map(new Func1<String,String[]>() {
                    @Override
                    public String[] call(String s) {
                        return requestHotWords(s);
                    }

                    // Runs on the io thread because of subscribeOn, which keeps the blocking
                    // network call off the main thread.
                    public String[] requestHotWords(String s){
                        if (dataSource != null){
                            String[] words =  dataSource.fetchHotWords();
                            if (words == null){
                                return null;
                            }
                            return words;
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<String[]>() {
                    @Override
                    public void call(String[] strings) {
                        handleHotWords(strings);
                    }

                    // Runs on the main thread. The array is copied into a List in its original
                    // order. A null array, meaning a failed request, gives the view no callback at
                    // all.
                    public void handleHotWords(String[] strings){
                        if (strings != null){
                            List<String> hotWords = new ArrayList<>();
                            for (int i = 0; i < strings.length; i++){
                                hotWords.add(strings[i]);
                            }
                            if (!isOnDestroy) {
                                ((SearchView) getMvpView()).onGetHotSuccess(hotWords);
                            }
                        }
                    }
                });

    }

    public void loadThinkWords(String key){
        Observable.just(key)
                .map(new Func1<String,ThinkSearch>() {
                    @Override
                    public ThinkSearch call(String s) {
                        return requestThink(s);
                    }

                    // Runs on the io thread with the key from Observable.just, so each call to
                    // loadThinkWords sends its own request.
                    public ThinkSearch requestThink(String s){
                        if (dataSource != null){
                            ThinkSearch thinkSearch = dataSource.fetchThinkSearch(s);
                            if (thinkSearch == null){
                                return null;
                            }
                            return thinkSearch;
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ThinkSearch>() {
                    @Override
                    public void call(ThinkSearch thinkSearch) {
                        handleThink(thinkSearch);
                    }

                    // A null result is silently dropped; otherwise only the game names reach the
                    // view.
                    public void handleThink(ThinkSearch thinkSearch){
                        if (thinkSearch != null){
                            List<String> thinkList = extractGameNames(thinkSearch);
                            if (!isOnDestroy) {
                                ((SearchView) getMvpView()).onGetThinkSuccess(thinkList);
                            }
                        }
                    }
                });
    }

    /**
     * Keeps the server's order and takes gname from each entry. For example, games named "A" then
     * "B" give ["A", "B"]. thinkSearch.games must be non-null.
     */
    private synchronized List<String> extractGameNames(ThinkSearch thinkSearch){
        List<String> games = new ArrayList<>();
        for (int i = 0; i < thinkSearch.games.size(); i++){
            games.add(thinkSearch.games.get(i).gname);
        }
        return games;
    }

    public void loadHotGame(){
         Observable.just("")
                .map(new Func1<String,SearchHotGameData>() {
                    @Override
                    public SearchHotGameData call(String s) {
                        return requestHotGame(s);
                    }

                    // A null from the data source is passed on unchanged to handleHotGame.
                    public SearchHotGameData requestHotGame(String s){
                        if (dataSource != null){
                            return dataSource.fetchHotGame();
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<SearchHotGameData>() {
                    @Override
                    public void call(SearchHotGameData data) {
                        handleHotGame(data);
                    }

                    // Unlike the other two loads, this also checks that a view is attached, and it
                    // forwards null data, so onGetHotGameSuccess must accept null.
                    public void handleHotGame(SearchHotGameData data){
                        if (!isOnDestroy && getMvpView() != null){
                            ((SearchView) getMvpView()).onGetHotGameSuccess(data);
                        }
                    }
                });
    }

    /**
     * Builds the event parameters from the clicked gid, the keyword, a fixed description and the
     * app's utm name, then sends them with the user's uid. Any exception, such as a missing login,
     * is printed and swallowed, so a failed event never interrupts the click.
     */
    public void recordSearchClick(String gid, String keyWord){
        try {
            Map<String,String> param = new HashMap<>();
            param.put("string_value_2",keyWord);
            param.put("gid",gid);
            param.put("type_desc","通过热词搜索进入作品详情页");
            param.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.AppContext));
            SensorsTracker.trackDoSomething(10,0, MyApplication.userData.login.uid,null,param);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

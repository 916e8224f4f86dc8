/*
 * Each load wraps its action name in an Observable, builds the request parameters and runs the
 * blocking fetch on the io scheduler. The parsed result is then delivered on the main thread.
 * attachView must come before a load for the result to reach a view. A null result, from any
 * failure inside fetch, becomes onLoadFailed.
 */
package main.opalyer.homepager.first.album.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.album.data.DAlbumInfo;
import main.opalyer.homepager.first.album.data.DAlbumTags;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the album menu and the albums of one tag, page by page, from apiBase. Results that come
 * after detachView are dropped.
 */
public class AlbumPresenter {

    /**
     * Null until attachView and after detachView; each result checks it on the main thread.
     */
    private AlbumView view;

    public void attachView(AlbumView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void loadTags() {
        // map runs on an io thread because of subscribeOn, so the blocking call in fetch never
        // runs on the main thread.
        Observable.just("get_album_tags").map(new Func1<String, DAlbumTags>() {
            @Override
            public DAlbumTags call(String action) {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", action);
                return fetch(params, DAlbumTags.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DAlbumTags>() {
            @Override
            public void call(DAlbumTags tags) {
                // A page detached while the request ran gets neither callback.
                if (view == null) {
                    return;
                }
                if (tags != null) {
                    view.onTagsLoaded(tags);
                } else {
                    view.onLoadFailed();
                }
            }
        });
    }

    public void loadAlbums(final String tagId, final int page) {
        Observable.just("get_album_info_by_pid").map(new Func1<String, DAlbumInfo>() {
            @Override
            public DAlbumInfo call(String action) {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", action);
                // tagId is sent as pid and page as its decimal text, so page 2 goes out as page=2.
                params.put("pid", tagId);
                params.put("page", String.valueOf(page));
                return fetch(params, DAlbumInfo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DAlbumInfo>() {
            @Override
            public void call(DAlbumInfo albums) {
                if (view == null) {
                    return;
                }
                if (albums != null) {
                    view.onAlbumsLoaded(albums);
                } else {
                    view.onLoadFailed();
                }
            }
        });
    }

    /**
     * Blocking; null for no reply, an unsuccessful reply or data that does not parse.
     */
    private <T extends main.opalyer.Data.DataBase> T fetch(HashMap<String, String> params, Class<T> type) {
        try {
            // The login token is added to every request; if userData or login is null, the
            // NullPointerException is caught below and the load fails.
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(params).getResultSyn();
            if (result != null && result.isSuccess()) {
                Gson gson = new Gson();
                // result.getData() is turned back into JSON and parsed as the requested type,
                // which maps whatever object the reply holds onto the model class.
                T data = gson.fromJson(gson.toJson(result.getData()), type);
                if (data != null) {
                    // check runs on the parsed object before it is returned.
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            // Every exception is printed and swallowed, ending in null.
            e.printStackTrace();
        }
        return null;
    }
}

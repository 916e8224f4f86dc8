package main.noviceGuide;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.rbrs.OWeb;

/**
 * Fetches one newbie list (get_newbie_games, type 1 to 3, or 0 for all of them) off the main
 * thread, then fills the list and its adapter on the main thread.
 */
public class NewbieLoader {
    private final List<NewbieItem> items;
    private final NewbieListAdapter adapter;
    private final int type;
    private final LoadCallback callback;

    NewbieLoader(List<NewbieItem> items, NewbieListAdapter adapter, int type, LoadCallback callback) {
        this.items = items;
        this.adapter = adapter;
        this.type = type;
        this.callback = callback;
    }

    public void load() {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<NewbieItem> loaded = fetch();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            items.clear();
                            items.addAll(loaded);
                            adapter.notifyDataSetChanged();
                        }
                        if (callback != null) {
                            callback.onLoaded(loaded != null);
                        }
                    }
                });
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Null when the request fails or its status is not 1.
     */
    private List<NewbieItem> fetch() {
        try {
            String token = DRemberValue.Login == null ? "" : DRemberValue.Login.token;
            String result = OWeb.GetUrl(DWebConfig.apiBase + "?action=get_newbie_games&type=" + type + "&token=" + token);
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") != 1) {
                return null;
            }
            JSONArray games = json.getJSONArray("data");
            List<NewbieItem> list = new ArrayList<>();
            for (int i = 0; i < games.length(); i++) {
                list.add(new NewbieItem(games.getJSONObject(i)));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Keeps two lists in the same order: the found items and the ArrayAdapter's display strings. A
 * tapped row's position can therefore index found. Searching runs model.search on the io scheduler
 * and refills both lists on the main thread. Adding runs model.add the same way and, on success,
 * finishes with KEYCODE as the result code.
 */
package main.opalyer.business.setrolebacksearch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.setroleback.data.RoleBackItem;
import main.opalyer.business.setroleback.data.RoleBackPage;
import main.opalyer.business.setroleback.mvp.SettingRoleBackModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The role-back page's search: finds games by name with the older version each can be kept at;
 * tapping one adds the setting and closes the page with KEYCODE, so that the list reloads.
 */
public class SettingRoleBackSearchActivity extends BaseBusinessActivity {
    /** The request code the role-back page starts this page with, and the result code of an added setting. */
    public static final int KEYCODE = 1021;

    /**
     * This page has its own model instance, whose blocking calls run only inside the io-scheduled
     * chains below.
     */
    private final SettingRoleBackModel model = new SettingRoleBackModel();
    /**
     * Each index matches the adapter row at the same position and is filled only in search.
     */
    private final List<RoleBackItem> found = new ArrayList<>();
    private View mainView;
    private EditText searchEdit;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = getLayoutInflater().inflate(R.layout.activity_set_role_back_search, null);
        setTitle(ResourceUtil.getString2(R.string.role_back_add_title));
        setLayout(mainView);
        findview();
        setListener();
    }

    @Override
    protected void findview() {
        searchEdit = (EditText) mainView.findViewById(R.id.set_role_back_search_edit);
        ListView list = (ListView) mainView.findViewById(R.id.set_role_back_search_lv);
        // An ArrayAdapter given only a layout id needs that layout to be a single TextView.
        adapter = new ArrayAdapter<>(this, R.layout.item_set_role_back_search);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly as an index into found, which depends on
                // both lists being filled in the same order.
                add(found.get(position));
            }
        });
    }

    @Override
    protected void setListener() {
        // The activity itself is the click listener for the search text, and clickEvent handles
        // its id.
        mainView.findViewById(R.id.set_role_back_search_txt).setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int id) {
        if (id == R.id.set_role_back_search_txt) {
            // The keyword is trimmed, so input of only spaces counts as empty.
            search(searchEdit.getText().toString().trim());
        }
    }

    private void search(String keyword) {
        // An empty keyword shows the hint and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.role_back_search_hint));
            return;
        }
        Observable.just(keyword).map(new Func1<String, RoleBackPage>() {
            @Override
            public RoleBackPage call(String word) {
                return model.search(word);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RoleBackPage>() {
            @Override
            public void call(RoleBackPage page) {
                // Both lists are cleared before the page is checked, so a failed search leaves the
                // list empty rather than showing stale results.
                found.clear();
                adapter.clear();
                if (page == null || page.getList() == null) {
                    ToastUtil.showToast(SettingRoleBackSearchActivity.this, ResourceUtil.getString2(R.string.net_error));
                    return;
                }
                found.addAll(page.getList());
                for (RoleBackItem item : found) {
                    // Each row reads the game name, two spaces, then the formatted version text.
                    adapter.add(item.getGname() + "  " + getString(R.string.role_back_version, item.getVersion()));
                }
                // A successful but empty result shows no_data, not net_error.
                if (found.isEmpty()) {
                    ToastUtil.showToast(SettingRoleBackSearchActivity.this, ResourceUtil.getString2(R.string.no_data));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An exception in the chain shows net_error. The lists keep whatever they held
                // before.
                ToastUtil.showToast(SettingRoleBackSearchActivity.this, ResourceUtil.getString2(R.string.net_error));
            }
        });
    }

    private void add(final RoleBackItem item) {
        Observable.just(item).map(new Func1<RoleBackItem, DResult>() {
            @Override
            public DResult call(RoleBackItem game) {
                // Only gindex and version are sent, so the item's id, which is 0 for search
                // results, is not needed.
                return model.add(game.getGindex(), game.getVersion());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                // On success the result code is KEYCODE and the page closes. On failure it stays
                // open and shows the server's message, or net_error when the message is empty or
                // the result is null.
                if (result != null && result.isSuccess()) {
                    setResult(KEYCODE);
                    finish();
                } else {
                    ToastUtil.showToast(SettingRoleBackSearchActivity.this, result != null && !TextUtils.isEmpty(result.getMsg())
                            ? result.getMsg() : ResourceUtil.getString2(R.string.net_error));
                }
            }
        });
    }
}

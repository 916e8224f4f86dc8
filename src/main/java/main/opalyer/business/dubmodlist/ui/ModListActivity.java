/*
 * Pages through a role's voice mods with DubModListPresenter and shows each mod as a single-choice
 * row, keeping mods and modNames index-aligned with the list. The paging state (page, totalCount,
 * loading) lets the scroll listener request the next page only when the end is reached and no
 * request is pending. Picking a mod sets chosenIndex and isChoose. The confirm button then asks
 * the presenter for that mod's roles, and only onGetModDatasSuccess builds the result and
 * finishes. The recommended mod is selected automatically once it appears in a loaded page.
 */
package main.opalyer.business.dubmodlist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.dubmodlist.data.DubRoleModData;
import main.opalyer.business.dubmodlist.mvp.DubModListPresenter;
import main.opalyer.business.dubmodlist.mvp.DubModListView;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;
import main.opalyer.business.malevote.VoicePlayer;

/**
 * The voice mods of one role, opened by the dubbing screen (request 54) with gindex, guid, rid,
 * role_name, recommend_wmod and pos. A tap picks a mod, a long press plays a random line of it,
 * and the confirm button (inactive until a mod is picked) loads the roles the picked mod covers
 * and returns result 54 with chooseMod, pos, chooseID and modroledata. More pages load when the
 * list is scrolled to its end.
 */
public class ModListActivity extends BaseBusinessActivity implements DubModListView, VoicePlayer.PlayerCallback {

    private static final int RESULT_MOD_CHOSEN = 54;

    private DubModListPresenter presenter;
    private ProgressDialogHelper loadingDialog;
    private VoicePlayer voicePlayer;
    private ListView modListView;
    private ArrayAdapter<String> listAdapter;
    private List<DubRoleModData.ListBean> mods = new ArrayList<>();
    private List<String> modNames = new ArrayList<>();

    private String gindex;
    private String guid;
    private String rid;
    private String roleName;
    private int recommendWmod;
    private int pos;
    /**
     * The last page merged into mods. It starts at 1 because onCreate loads page 1, and
     * onGetRoleModListSuccess raises it only for later pages.
     */
    private int page = 1;
    /**
     * The total mod count the server reports. Paging stops once mods.size() reaches it.
     */
    private int totalCount = 0;
    /**
     * True while a page request is out, so scrolling does not send a second one. Both the success
     * and the failure callback clear it.
     */
    private boolean loading = false;
    /**
     * The index into mods of the picked mod, or -1 before any pick. The confirm button and the
     * result both depend on it.
     */
    private int chosenIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setTitle(roleName);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        modListView = new ListView(this);
        modListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, modNames);
        modListView.setAdapter(listAdapter);
        // A height of 0 with weight 1 lets the list take all the height the button leaves free.
        root.addView(modListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(this);
        confirm.setText(ResourceUtil.getString2(R.string.sure));
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayout(root);

        modListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseMod(position);
            }
        });
        modListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Stops any playing line before asking for a new random one. onGetAudioDataSuccess
                // plays the new line when its URL is not empty.
                if (position < mods.size()) {
                    cancelVoice();
                    presenter.loadRandAudio(gindex, mods.get(position).getWmod_id(), rid, guid);
                }
                return true;
            }
        });
        modListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 20 mods loaded and a count of 45, once the last of the 20 rows is
                // visible and no request is out, page 2 is requested. The totalItemCount > 0 check
                // keeps the empty list from firing this before the first page arrives.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !loading && mods.size() < totalCount) {
                    loadPage(page + 1);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a mod is picked, which keeps the button inactive.
                if (chosenIndex < 0 || chosenIndex >= mods.size()) {
                    return;
                }
                showLoadingDialog();
                // The dialog stays up until onGetModDatasSuccess dismisses it, or until showMsg
                // does on failure.
                presenter.loadModDatas(gindex, mods.get(chosenIndex).getWmod_id());
            }
        });

        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.loading_text));
        voicePlayer = new VoicePlayer(this);
        presenter = new DubModListPresenter();
        presenter.attachView(this);
        // Only the first page shows the blocking dialog; later pages load quietly while scrolling.
        showLoadingDialog();
        loadPage(1);
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        gindex = intent.getStringExtra("gindex");
        guid = intent.getStringExtra("guid");
        rid = intent.getStringExtra("rid");
        roleName = intent.getStringExtra("role_name");
        // Both int extras default to 0 when absent, and a recommend_wmod of 0 is compared as the
        // text "0".
        recommendWmod = intent.getIntExtra("recommend_wmod", 0);
        pos = intent.getIntExtra("pos", 0);
    }

    private void loadPage(int page) {
        loading = true;
        presenter.loadRoleModList(gindex, rid, page);
    }

    private void chooseMod(int position) {
        if (position < 0 || position >= mods.size()) {
            return;
        }
        // Clears isChoose on every loaded mod, so only the picked bean, which is returned as
        // chooseMod, carries it.
        for (DubRoleModData.ListBean bean : mods) {
            bean.isChoose = false;
        }
        mods.get(position).isChoose = true;
        chosenIndex = position;
        modListView.setItemChecked(position, true);
    }

    @Override
    public void onGetRoleModListSuccess(DubRoleModData data) {
        loading = false;
        cancelLoadingDialog();
        // totalCount is taken from each reply. An empty page then resets it to the loaded size,
        // which stops the scroll listener from asking again.
        totalCount = data.getCount();
        List<DubRoleModData.ListBean> list = data.getList();
        if (list == null || list.isEmpty()) {
            totalCount = mods.size();
            return;
        }
        // mods is empty only for the first page, so page stays 1 then. Each later success moves
        // page to the one just merged; for example, after loadPage(2), page becomes 2.
        if (!mods.isEmpty()) {
            page++;
        }
        for (DubRoleModData.ListBean bean : list) {
            mods.add(bean);
            modNames.add(TextUtils.isEmpty(bean.getAuthorinfo()) ? bean.getWmod_name()
                    : bean.getWmod_name() + " - " + bean.getAuthorinfo());
        }
        listAdapter.notifyDataSetChanged();
        // Auto-selection runs only while nothing is picked, so it never replaces the user's
        // choice. The recommended id is compared as text against every wmod id loaded so far.
        if (chosenIndex < 0) {
            for (int i = 0; i < mods.size(); i++) {
                if (String.valueOf(recommendWmod).equals(mods.get(i).getWmod_id())) {
                    chooseMod(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onGetRoleModListFail() {
        loading = false;
        showMsg(ResourceUtil.getString2(R.string.network_abnormal));
    }

    @Override
    public void onGetAudioDataSuccess(DRandAudioData audioData) {
        if (audioData != null && !TextUtils.isEmpty(audioData.getUrl())) {
            voicePlayer.load(audioData.getUrl());
        }
    }

    @Override
    public void onGetAudioDataFail(String s) {
        showMsg(s);
    }

    @Override
    public void onGetModDatasSuccess(DDubModData getModDatas) {
        cancelLoadingDialog();
        // Checks that chosenIndex still points into mods before building the result.
        if (chosenIndex < 0 || chosenIndex >= mods.size()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("chooseMod", mods.get(chosenIndex));
        data.putExtra("pos", pos);
        // chooseID is the row index in this list, not a mod id.
        data.putExtra("chooseID", chosenIndex);
        data.putExtra("modroledata", getModDatas);
        setResult(RESULT_MOD_CHOSEN, data);
        finish();
    }

    @Override
    public void onGetModDatasFail() {
        showMsg(ResourceUtil.getString2(R.string.network_abnormal));
    }

    @Override
    public void cancelVoice() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    @Override
    public void catchException() {
        presenter.cancelVoiceSafely();
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Every failure callback goes through here, so this also dismisses the loading dialog.
        cancelLoadingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null) {
            voicePlayer.releasePlayer();
        }
        presenter.detachView();
    }
}

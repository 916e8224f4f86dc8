/*
 * Builds one list screen from two DownWmodManager sources: the per-game queue map, read by gindex,
 * and the downloaded list, filtered to the same game. Three parallel lists (groups, queued, rows)
 * share their indexes with the ListView rows. That is how a tap or long press maps a position to
 * its group and to whether it is queued. Every pause, restart or delete goes through the manager
 * and is followed by loadGroups, which rebuilds all three lists from scratch.
 */
package main.opalyer.business.dubgroupmanage.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;

/**
 * The dub groups of one game (extra "gindex"): those queued or downloading in DownWmodManager,
 * then those already downloaded. A tap pauses a downloading group or restarts a paused one; a
 * long press asks to delete the group. The dubbing screen opens this for request 52 and refreshes
 * its download button on return.
 */
public class GroupManagerActivity extends BaseBusinessActivity {

    /**
     * The group downType that means paused. The label and the tap action test only this value, so
     * any other downType in the queue shows as downloading, and a tap pauses it.
     */
    private static final int DOWN_TYPE_PAUSED = 2;

    private String gindex;
    private List<GroupData> groups = new ArrayList<>();
    /**
     * Runs parallel to groups: true for an entry from the queue map, false for one from the
     * downloaded list. It decides both the tap action and the delete path.
     */
    private List<Boolean> queued = new ArrayList<>();
    private List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceUtil.getString2(R.string.wmod_management_title));
        gindex = getIntent().getStringExtra("gindex");
        ListView groupList = new ListView(this);
        // The adapter holds the rows list itself, so loadGroups changes rows in place and calls
        // notifyDataSetChanged instead of making a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        groupList.setAdapter(adapter);
        setLayout(groupList);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleGroup(position);
            }
        });
        groupList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(position);
                // Returning true consumes the long press, so the ordinary tap handler does not
                // also fire.
                return true;
            }
        });
        loadGroups();
    }

    private void loadGroups() {
        // All three lists are cleared together to keep their indexes aligned.
        groups.clear();
        queued.clear();
        rows.clear();
        DownWmodManager manager = DownWmodManager.getInstance();
        HashMap<String, GroupData> queuedGroups = manager.getGroupMap().get(gindex);
        if (queuedGroups != null) {
            for (GroupData group : queuedGroups.values()) {
                groups.add(group);
                queued.add(true);
                rows.add(group.groupName + "  " + ResourceUtil.getString2(group.downType == DOWN_TYPE_PAUSED
                        ? R.string.dub_stop : R.string.dub_ing));
            }
        }
        List<GroupData> downloaded = manager.getGroupDataList();
        for (int i = 0; downloaded != null && i < downloaded.size(); i++) {
            GroupData group = downloaded.get(i);
            // A finished download is added to the downloaded list and then has its queue entry
            // removed. A group found in both places is therefore listed only once, as queued.
            if (group.beGindex.equals(gindex) && (queuedGroups == null || !queuedGroups.containsKey(group.groupId))) {
                groups.add(group);
                queued.add(false);
                rows.add(group.groupName + "  " + ResourceUtil.getString2(R.string.wmod_down_finish));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggleGroup(int position) {
        // Taps on downloaded rows are ignored. The size check guards against a position beyond the
        // current lists.
        if (position >= groups.size() || !queued.get(position)) {
            return;
        }
        GroupData group = groups.get(position);
        if (group.downType == DOWN_TYPE_PAUSED) {
            DownWmodManager.getInstance().restartGroup(gindex, group.groupId);
        } else {
            DownWmodManager.getInstance().pauseGroup(gindex, group.groupId);
        }
        // Reloads so the row's label follows the downType that the manager call leaves on the
        // group.
        loadGroups();
    }

    private void confirmDelete(final int position) {
        if (position >= groups.size()) {
            return;
        }
        final GroupData group = groups.get(position);
        new MaterialDialog.Builder(this).title(ResourceUtil.getString2(R.string.wmod_dialog_delete_title))
                .content(ResourceUtil.getString2(R.string.wmod_dialog_delete_confirm) + group.groupName
                        + ResourceUtil.getString2(R.string.wmod_dialog_delete_end))
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteGroup(group, queued.get(position));
                    }
                }).show();
    }

    private void deleteGroup(GroupData group, boolean isQueued) {
        // A queued group is removed through the manager by its group id. A downloaded one has
        // deleteGroupOge called on it, and its modId is removed from the manager.
        if (isQueued) {
            DownWmodManager.getInstance().deleteGroup(gindex, group.groupId);
        } else {
            group.deleteGroupOge();
            DownWmodManager.getInstance().removeMod(gindex, group.modId);
        }
        ToastUtil.showToast(this, ResourceUtil.getString2(R.string.wmod_dialog_delete_sucess));
        loadGroups();
    }
}

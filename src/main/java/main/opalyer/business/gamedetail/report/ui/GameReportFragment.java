/*
 * The form is built in code in buildView and driven by one field, kind. showKind sets it from the
 * radio group, and it decides both the reason list shown and the reasons submitReport reads.
 * Badges and groups come from the activity through showBadge and setUserGroups and go into lists
 * the adapters hold, so data that arrives before the views are built still shows once they are.
 * Picking a group loads its roles through the presenter, whose replies come back to showRoleList,
 * showEmptyView, showSuccess or showError.
 */
package main.opalyer.business.gamedetail.report.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.GameBadgeList;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.gamedetail.report.adapter.ReportChooseBadgeAdapter;
import main.opalyer.business.gamedetail.report.adapter.ReportChooseDubAdapter;
import main.opalyer.business.gamedetail.report.adapter.ReportChooseListAdapter;
import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;
import main.opalyer.business.gamedetail.report.data.GameReportListData;
import main.opalyer.business.gamedetail.report.mvp2.GameReportPresenter;
import main.opalyer.business.gamedetail.report.mvp2.GameReportView;

/**
 * The report form of a game (arguments "gindex" and the report list "list"). The user picks what
 * is reported (the game, one of its badges, or a role of one of the dub groups), checks reasons
 * of that kind, adds a comment and submits. The checked reason ids go comma-separated as the
 * reason and the first checked reason's type as the type; a badge report sends its bid, a dub
 * report the group id and the role (by name, the only thing the role list holds).
 */
public class GameReportFragment extends Fragment implements GameReportView {

    /**
     * These values double as the radio buttons' view ids, so the checkedId the radio group reports
     * is the kind itself.
     */
    private static final int KIND_GAME = 1;
    private static final int KIND_BADGE = 2;
    private static final int KIND_DUB = 3;

    private GameReportPresenter presenter;
    private ProgressDialogHelper loadingDialog;
    private String gindex;
    private GameReportListData.ListBean reportList;
    /**
     * Starts as KIND_GAME to match the button checked in buildView.
     */
    private int kind = KIND_GAME;

    private RecyclerView reasonRv;
    private TextView targetTv;
    private RecyclerView badgeRv;
    private Spinner groupSpinner;
    private RecyclerView roleRv;
    private EditText commentEdit;

    /**
     * These list fields are never reassigned. The badge and role adapters and the spinner adapter
     * hold references to badges, roles and groupNames, so updates clear and refill the lists and
     * then notify.
     */
    private List<GameBadgeList> badges = new ArrayList<>();
    private List<DubUserGroupData.ListBean> groups = new ArrayList<>();
    /**
     * Kept index-aligned with groups, since the spinner position is used as an index into groups.
     */
    private List<String> groupNames = new ArrayList<>();
    private ArrayAdapter<String> groupAdapter;
    private List<GameReportDubRoleList.ListBean> roles = new ArrayList<>();
    /**
     * The target ids sent with a report. showKind empties all three, so only the ones chosen under
     * the current kind are sent, and unchosen ones go as empty strings.
     */
    private String bid = "";
    private String wid = "";
    private String roleId = "";

    public static GameReportFragment newInstance(String gindex, GameReportListData listData) {
        GameReportFragment fragment = new GameReportFragment();
        Bundle args = new Bundle();
        args.putString("gindex", gindex);
        args.putParcelable("list", listData);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            gindex = args.getString("gindex");
            GameReportListData listData = args.getParcelable("list");
            // Without the list argument, reportList stays null and reasonsOf gives an empty list
            // for every kind.
            if (listData != null) {
                reportList = listData.getList();
            }
        }
        presenter = new GameReportPresenter();
        presenter.attachView(this);
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.loading_text));
        return buildView();
    }

    private View buildView() {
        int padding = ResourceUtil.dpToPx(15, getContext());
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        scrollView.addView(root);

        RadioGroup kindGroup = new RadioGroup(getContext());
        kindGroup.setOrientation(RadioGroup.HORIZONTAL);
        kindGroup.addView(kindButton(KIND_GAME, R.string.friendly_tab_push_game));
        kindGroup.addView(kindButton(KIND_BADGE, R.string.friendly_tab_badge));
        kindGroup.addView(kindButton(KIND_DUB, R.string.wmod_management_cv));
        // The starting check is made before the listener is set, so it does not call showKind
        // while targetTv and the lists do not exist yet.
        kindGroup.check(KIND_GAME);
        kindGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showKind(checkedId);
            }
        });
        root.addView(kindGroup);

        TextView reasonTitle = new TextView(getContext());
        reasonTitle.setText(ResourceUtil.getString2(R.string.report_reasons));
        root.addView(reasonTitle);
        reasonRv = newList();
        root.addView(reasonRv);

        targetTv = new TextView(getContext());
        root.addView(targetTv);
        badgeRv = newList();
        ReportChooseBadgeAdapter badgeAdapter = new ReportChooseBadgeAdapter(getContext(), badges);
        badgeAdapter.setListener(new ReportChooseBadgeAdapter.OnBadgeClickListener() {
            @Override
            public void onBadgeClick(int position) {
                if (position < badges.size()) {
                    // Choosing a badge sets bid and shows the badge's name as the target; choosing
                    // another badge replaces both.
                    bid = badges.get(position).bid;
                    targetTv.setText(badges.get(position).bName);
                }
            }
        });
        badgeRv.setAdapter(badgeAdapter);
        root.addView(badgeRv);

        groupSpinner = new Spinner(getContext());
        groupAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, groupNames);
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(groupAdapter);
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < groups.size()) {
                    // A new group drops the chosen role and the old role rows before asking for
                    // its own roles, so the old group's role is not sent with the new group's id.
                    wid = groups.get(position).getGroupId();
                    roleId = "";
                    targetTv.setText(groups.get(position).getGroupName());
                    roles.clear();
                    roleRv.getAdapter().notifyDataSetChanged();
                    // Only page 1 is requested; the reply fills roles through showRoleList.
                    presenter.loadRoleList(gindex, 1, wid);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        root.addView(groupSpinner);
        roleRv = newList();
        ReportChooseDubAdapter roleAdapter = new ReportChooseDubAdapter(getContext(), roles);
        roleAdapter.setListener(new ReportChooseDubAdapter.OnDubClickListener() {
            @Override
            public void onDubClick(int position) {
                if (position < roles.size()) {
                    roleId = roles.get(position).getName();
                    targetTv.setText(roles.get(position).getName());
                }
            }
        });
        roleRv.setAdapter(roleAdapter);
        root.addView(roleRv);

        commentEdit = new EditText(getContext());
        root.addView(commentEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button submit = new Button(getContext());
        submit.setText(ResourceUtil.getString2(R.string.commit_self_profile));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });
        root.addView(submit);
        // Called once here, after every view exists, to set the visibility and the reasons for the
        // starting kind.
        showKind(KIND_GAME);
        return scrollView;
    }

    private RadioButton kindButton(int id, int textRes) {
        RadioButton button = new RadioButton(getContext());
        button.setId(id);
        button.setText(ResourceUtil.getString2(textRes));
        return button;
    }

    private RecyclerView newList() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Nested scrolling is off so the lists scroll with the outer ScrollView instead of on
        // their own.
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    private List<GameReportListData.ListBean.WmodReportSeasonBean> reasonsOf(int kind) {
        // Example: kind 2 gives the badge reasons, kind 3 the dub reasons, and any other value, 1
        // included, the game reasons. A missing report list or reason list gives a fresh empty
        // list, never null.
        List<GameReportListData.ListBean.WmodReportSeasonBean> reasons = null;
        if (reportList != null) {
            if (kind == KIND_BADGE) {
                reasons = reportList.getBadgeReportSeason();
            } else if (kind == KIND_DUB) {
                reasons = reportList.getWmodReportSeason();
            } else {
                reasons = reportList.getGameReportSeason();
            }
        }
        return reasons == null ? new ArrayList<GameReportListData.ListBean.WmodReportSeasonBean>() : reasons;
    }

    private void showKind(int kind) {
        this.kind = kind;
        // Switching kind clears any target chosen under the old kind, and the reason list for the
        // new kind goes to a new adapter.
        bid = "";
        wid = "";
        roleId = "";
        targetTv.setText("");
        reasonRv.setAdapter(new ReportChooseListAdapter(getContext(), reasonsOf(kind)));
        badgeRv.setVisibility(kind == KIND_BADGE ? View.VISIBLE : View.GONE);
        groupSpinner.setVisibility(kind == KIND_DUB ? View.VISIBLE : View.GONE);
        roleRv.setVisibility(kind == KIND_DUB ? View.VISIBLE : View.GONE);
        // A game report needs no target, so only the badge and dub kinds show the target text.
        targetTv.setVisibility(kind == KIND_GAME ? View.GONE : View.VISIBLE);
        // Returning to the dub kind keeps the spinner's selection, so wid is set from it again.
        // The position is -1 when nothing is selected, hence the lower bound, and with no groups
        // loaded wid stays empty.
        if (kind == KIND_DUB && groupSpinner.getSelectedItemPosition() >= 0
                && groupSpinner.getSelectedItemPosition() < groups.size()) {
            wid = groups.get(groupSpinner.getSelectedItemPosition()).getGroupId();
        }
    }

    /**
     * The dub groups of the game, loaded by the activity.
     */
    public void setUserGroups(List<DubUserGroupData.ListBean> list) {
        // Both lists are refilled together in the same order so spinner positions keep matching
        // groups; a null list leaves them empty.
        groups.clear();
        groupNames.clear();
        if (list != null) {
            for (DubUserGroupData.ListBean bean : list) {
                groups.add(bean);
                groupNames.add(bean.getGroupName());
            }
        }
        // The adapter exists only after buildView. Before that, the filled lists wait and are
        // picked up when the spinner is built.
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    private void submitReport() {
        StringBuilder reason = new StringBuilder();
        String type = "";
        for (GameReportListData.ListBean.WmodReportSeasonBean bean : reasonsOf(kind)) {
            // Walks the reasons of the current kind in list order. The first checked reason sets
            // type, and later ones only add a comma and their id. Example: with ids 4 and 7
            // checked, the report sends "4,7" with the type of reason 4.
            if (bean.isChecked()) {
                if (reason.length() > 0) {
                    reason.append(',');
                } else {
                    type = String.valueOf(bean.getType());
                }
                reason.append(bean.getId());
            }
        }
        // With nothing checked, the report_reasons text is shown as a prompt and nothing is sent.
        if (reason.length() == 0) {
            showMessage(ResourceUtil.getString2(R.string.report_reasons));
            return;
        }
        // The dialog stays up until showSuccess or showError hides it.
        showLoading();
        // The comment is sent trimmed of leading and trailing spaces.
        presenter.submitReport(gindex, reason.toString(), commentEdit.getText().toString().trim(), bid, wid, roleId, type);
    }

    @Override
    public void showMessage(String msg) {
        // getContext is null once the fragment is detached, so late messages are dropped.
        if (getContext() != null) {
            ToastUtil.showToast(getContext(), msg);
        }
    }

    @Override
    public void showBadge(GameSynopsisBadge badge) {
        // Called by the activity, possibly before the view exists. badges is filled either way,
        // and the adapter is told to redraw only if it has been built.
        badges.clear();
        if (badge != null && badge.badgeList != null) {
            badges.addAll(badge.badgeList);
        }
        if (badgeRv != null && badgeRv.getAdapter() != null) {
            badgeRv.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showRoleList(GameReportDubRoleList roleList) {
        // roleList itself must not be null; only its list may be, which leaves the role rows
        // empty.
        roles.clear();
        if (roleList.list != null) {
            roles.addAll(roleList.list);
        }
        roleRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showSuccess(String msg) {
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg);
        }
        // A successful report closes the whole report screen, not only this fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showEmptyView() {
        // An empty reply clears the rows, so roles from an earlier group are not left on screen.
        roles.clear();
        roleRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        hideLoading();
        showMessage(error);
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The BaseView dialog and message methods reuse showLoading, hideLoading and showMessage, so
     * there is one dialog and one toast path.
     */
    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void cancelLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter created in onCreateView is detached along with the view, and a new one is
        // made when the view is created again.
        presenter.detachView();
    }
}

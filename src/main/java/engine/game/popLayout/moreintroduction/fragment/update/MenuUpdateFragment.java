/*
 * Lists the host activity's update records with MenuUpdateAdapter once the fragment lazy-loads.
 * When a row is collapsed, it scrolls the list to that row's position.
 */
package engine.game.popLayout.moreintroduction.fragment.update;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import engine.game.popLayout.moreintroduction.MenuIntroductionActivity;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.business.base.view.BaseV4Fragment;

public class MenuUpdateFragment extends BaseV4Fragment {

    private RecyclerView recyclerView;

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_menu_update, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.menu_update_rv);
    }

    @Override
    protected void lazyLoad() {
        // The layout manager is set before the adapter, so the RecyclerView can lay out rows as
        // soon as they are attached.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Requires the host to be MenuIntroductionActivity with gameDetail loaded; the adapter
        // keeps that records list and updates its entries.
        MenuUpdateAdapter adapter = new MenuUpdateAdapter(((MenuIntroductionActivity) getActivity()).gameDetail.records, getContext());
        adapter.setItemClickListener(new MenuUpdateAdapter.OnCollapseListener() {
            @Override
            public void onCollapsed(int position) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }
}

/*
 * A fragment that inflates the total-station child layout as its view and reports a page name to
 * the channel helper each time it is lazily loaded.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.rolelist;

import android.view.LayoutInflater;

import main.opalyer.R;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.view.BaseV4Fragment;

/**
 * 角色列表
 */

public class RoleListPAger extends BaseV4Fragment {


    @Override
    protected void lazyLoad() {
        ChannelHelper.onPageName(getContext(), "切换角色榜");
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // A null parent means the root layout's own layout_ attributes are not applied until the
        // view is attached elsewhere.
        contentView = inflater.inflate(R.layout.home_first_rank_list_totalstation_child, null);

    }
}

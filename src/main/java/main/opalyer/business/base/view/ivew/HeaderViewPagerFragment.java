package main.opalyer.business.base.view.ivew;

import com.custom.widget.ScrollableHelper;

import main.opalyer.business.base.view.BaseV4Fragment;

/**
 * A page of a HeaderViewPager: a fragment that names the view the pager scrolls with its header.
 */
public abstract class HeaderViewPagerFragment extends BaseV4Fragment implements ScrollableHelper.ScrollableContainer {
}

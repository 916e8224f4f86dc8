package main.opalyer.business.mycard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import main.opalyer.business.base.view.BaseV4Fragment;

/**
 * A BaseV4Fragment whose view is built anew each time it is created and dropped when it is
 * destroyed. initView must assign rootView; initListeners and initData follow it at once, and
 * onLazyLoad runs when the page is first both created and visible.
 */
public abstract class BaseV4FragmentCanDestroy extends BaseV4Fragment {

    protected View rootView;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater);
        contentView = rootView;
        initListeners();
        initData();
        viewCreated = rootView != null;
        loadIfReady();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        rootView = null;
        contentView = null;
    }

    protected void initListeners() {
    }

    protected abstract void initData();

    protected void onLazyLoad() {
    }

    @Override
    protected void lazyLoad() {
        onLazyLoad();
    }
}

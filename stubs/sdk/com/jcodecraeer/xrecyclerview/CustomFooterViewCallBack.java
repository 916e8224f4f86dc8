// Stand-in for com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack (the XRecyclerView library,
// not served by any registry): how a custom load-more footer follows the loading state. The app
// implements two of the callbacks under their obfuscated names a and b.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {

    void a(View footerView);

    void b(View footerView);

    void onSetNoMore(View footerView, boolean noMore);
}

// Stand-in for com.umeng.umverify.view.UMAbstractPnsViewDelegate (Umeng one-click login SDK, not
// served by any registry): the app's hook into its own layout on the authorisation page. One-click
// login is not available in this build, so the page is never inflated and the delegate never holds
// a view: onViewCreated is not called and findViewById finds nothing.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}

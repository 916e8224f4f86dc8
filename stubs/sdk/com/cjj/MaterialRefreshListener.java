// Stand-in for com.cjj.MaterialRefreshListener (the MaterialRefreshLayout library, not served by any
// registry). The app overrides the refresh callback under its obfuscated name a.
package com.cjj;

public interface MaterialRefreshListener {

    /** Called when the user pulls the layout down to refresh. */
    void a(MaterialRefreshLayout materialRefreshLayout);
}

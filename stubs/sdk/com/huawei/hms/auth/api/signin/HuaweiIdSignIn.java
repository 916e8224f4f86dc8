// Stand-in for com.huawei.hms.auth.api.signin.HuaweiIdSignIn (Huawei ID sign-in, not served by
// Maven Central): makes the sign-in client; see HuaweiIdSignInClient for what it answers.
package com.huawei.hms.auth.api.signin;

import android.app.Activity;

import com.huawei.hms.support.api.hwid.HuaweiIdSignInClient;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;

public class HuaweiIdSignIn {

    public static HuaweiIdSignInClient getClient(Activity activity, HuaweiIdSignInOptions options) {
        return new HuaweiIdSignInClient();
    }
}

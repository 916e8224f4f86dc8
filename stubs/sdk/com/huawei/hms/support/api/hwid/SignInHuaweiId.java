// Stand-in for com.huawei.hms.support.api.hwid.SignInHuaweiId (Huawei ID sign-in, not served by
// Maven Central): the signed-in account. The stand-in never signs anyone in, so it never makes one.
package com.huawei.hms.support.api.hwid;

import android.net.Uri;

public abstract class SignInHuaweiId {

    public abstract String getOpenId();

    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();

    public abstract String getAccessToken();
}

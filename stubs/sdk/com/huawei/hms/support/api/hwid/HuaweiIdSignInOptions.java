// Stand-in for com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions (Huawei ID sign-in, not served
// by Maven Central): the options a sign-in client is made with.
package com.huawei.hms.support.api.hwid;

public class HuaweiIdSignInOptions {

    public static final HuaweiIdSignInOptions DEFAULT_SIGN_IN = new HuaweiIdSignInOptions();

    public static class Builder {

        public Builder(HuaweiIdSignInOptions options) {
        }

        public HuaweiIdSignInOptions build() {
            return new HuaweiIdSignInOptions();
        }
    }
}

// Stand-in for com.huawei.hms.support.api.hwid.HuaweiIdSignInClient (Huawei ID sign-in, not served
// by Maven Central). No Huawei account service is reachable from this build, so silent sign-in
// fails: the task reports an ApiException to its failure listeners on the main looper and never
// succeeds.
package com.huawei.hms.support.api.hwid;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class HuaweiIdSignInClient {

    public Task<SignInHuaweiId> silentSignIn() {
        return new Task<SignInHuaweiId>() {
            @Override
            public Task<SignInHuaweiId> addOnSuccessListener(OnSuccessListener<SignInHuaweiId> listener) {
                return this;
            }

            @Override
            public Task<SignInHuaweiId> addOnFailureListener(final OnFailureListener listener) {
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(new ApiException("not signed in"));
                        }
                    });
                }
                return this;
            }
        };
    }
}

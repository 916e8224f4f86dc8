// Stand-in for com.huawei.hmf.tasks.OnFailureListener (Huawei HMS tasks, not served by Maven
// Central).
package com.huawei.hmf.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}

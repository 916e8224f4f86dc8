// Stand-in for com.huawei.hmf.tasks.Task (Huawei HMS tasks, not served by Maven Central): a pending
// result that reports to the listeners added to it.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}

// Stand-in for Huawei HMF's task success listener (HMS Core can't run here).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

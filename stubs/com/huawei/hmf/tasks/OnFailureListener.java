// Stand-in for Huawei HMF's task failure listener (HMS Core can't run here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

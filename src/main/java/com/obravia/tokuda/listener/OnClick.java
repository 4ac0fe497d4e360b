/*
 * A single no-argument callback; having one method, it can be given as a lambda.
 */
package com.obravia.tokuda.listener;

public interface OnClick {
    void onClick();
}

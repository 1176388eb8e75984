/*
 * Callback that reports either a result object on success or a message on failure.
 */
package com.jalmeria.surgery.utility;

public interface Solid_ICallbackResult {
    void onSuccess(Object data);

    void onFailure(String msg);
}

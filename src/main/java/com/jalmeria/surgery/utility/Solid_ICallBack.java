/*
 * One-method callback that passes back a result of any type once work completes.
 */
package com.jalmeria.surgery.utility;

public interface Solid_ICallBack {
    void onComplete(Object data);
}

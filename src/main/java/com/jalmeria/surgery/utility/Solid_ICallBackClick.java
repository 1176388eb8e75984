/*
 * Callback that receives an item of any type for a tap or a long press.
 */
package com.jalmeria.surgery.utility;

public interface Solid_ICallBackClick{
    void onClick(Object obj);
    void onLongClick(Object obj);
}

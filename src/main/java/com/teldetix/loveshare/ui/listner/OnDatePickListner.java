/*
 * Callback interface that receives a picked date as a long value.
 */
package com.teldetix.loveshare.ui.listner;

@Deprecated
public interface OnDatePickListner {
    void onDatePick(long date);
}

/*
 * Callback interface notified with the DrvType value chosen by a picker.
 */
package com.teldetix.loveshare.ui.listner;

import com.teldetix.loveshare.config.DrvType;

@Deprecated
public interface OnDrvPickListner {
    void onPickDrv(DrvType drvType);
}

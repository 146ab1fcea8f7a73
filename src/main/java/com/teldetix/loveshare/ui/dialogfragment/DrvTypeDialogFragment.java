/*
 * Shows a single-choice list of six DrvType values. newInstance stores the current value in the
 * arguments, and onCreate finds its position so the list can preselect it. A tap reports the
 * chosen DrvType to the target fragment if it implements OnDrvPickListner, then closes the dialog.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.teldetix.loveshare.config.DrvType;
import com.teldetix.loveshare.ui.listner.OnDrvPickListner;

@Deprecated
public class DrvTypeDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * DRV_DATAS and DRV_DATASTRING are parallel arrays. The row index passed to onClick indexes
     * DRV_DATAS, so both must keep the same order and length.
     */
    private static final DrvType[] DRV_DATAS=new DrvType[]{DrvType.C1,DrvType.C2,DrvType.B1,DrvType.B2,DrvType.A1,DrvType.A2};
    private static final String[] DRV_DATASTRING=new String[]{DrvType.C1.getName(),DrvType.C2.getName(),DrvType.B1.getName(),DrvType.B2.getName(),DrvType.A1.getName(),DrvType.A2.getName()};
    private static final String KEY_TYPE="key_type";


    private DrvType type=null;
    /**
     * A value of -1 means no row is preselected. It stays -1 when the stored type is null or not
     * found in DRV_DATAS.
     */
    private int checkIndex=-1;

    public static DrvTypeDialogFragment newInstance(DrvType drvType){
        DrvTypeDialogFragment  fragment=new DrvTypeDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable(KEY_TYPE,drvType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        type= (DrvType) getArguments().getSerializable(KEY_TYPE);
        int index=0;
        for(final int length=DRV_DATAS.length;index<length;index++){
            if(type==DRV_DATAS[index]){
                checkIndex=index;
                break;
            }
        }
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("请选择您的驾照类型")
                .setSingleChoiceItems(DRV_DATASTRING,checkIndex,this).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For a single-choice list, which is the tapped row index, so picking a row commits at
        // once with no confirm button.
        if(getTargetFragment()!=null&&getTargetFragment()instanceof OnDrvPickListner){
            ((OnDrvPickListner)getTargetFragment()).onPickDrv(DRV_DATAS[which]);
        }
        dismiss();
    }
}

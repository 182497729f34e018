/*
 * Holds the click listeners for the share dialog's buttons; each setter returns the builder so
 * calls chain, and ShareDialogHelper reads them back through the getters when it binds the dialog.
 */
package cn.ixrario.com.youle.detail.dialog;

import android.content.Context;
import android.view.View;

import com.dialog.sdk.dialog.builder.BaseBuilder;

public class ShareDialogBuilder extends BaseBuilder<ShareDialogBuilder> {

    private View.OnClickListener mWxViewListener;
    private View.OnClickListener mFpViewListener;
    private View.OnClickListener mLocalViewListener;


    public ShareDialogBuilder(Context context) {
        super(context);
    }

    public ShareDialogBuilder setWxViewListener(View.OnClickListener clickListener){
        mWxViewListener = clickListener;
        return this;
    }

    public ShareDialogBuilder setFPViewListener(View.OnClickListener clickListener){
        mFpViewListener = clickListener;
        return this;
    }

    /**
     * If this stays null, ShareDialogHelper neither shows the save-to-local view nor gives it a
     * handler.
     */
    public ShareDialogBuilder setmLocalViewListener(View.OnClickListener clickListener){
        mLocalViewListener = clickListener;
        return this;
    }

    public View.OnClickListener getWxViewListener(){
        return mWxViewListener;
    }

    public View.OnClickListener getFpViewListener(){
        return mFpViewListener;
    }

    public View.OnClickListener getmLocalViewListener(){
        return mLocalViewListener;
    }
}

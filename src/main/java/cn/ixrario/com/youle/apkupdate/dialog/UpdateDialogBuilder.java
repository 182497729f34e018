/*
 * Collects the settings for the update dialog through chained setters that each return the
 * builder. The settings are the message text, the labels and click handlers for two buttons, and
 * whether the left button shows. The dialog helper reads these values when it binds its views.
 */
package cn.ixrario.com.youle.apkupdate.dialog;

import android.content.Context;
import android.view.View;

import com.dialog.sdk.dialog.builder.BaseBuilder;

public class UpdateDialogBuilder extends BaseBuilder<UpdateDialogBuilder>{

    private View.OnClickListener mOkViewListener;
    private View.OnClickListener mCancleViewListener;
    /**
     * Starts empty so the helper keeps the layout's own message unless one is set. The helper
     * reads this field directly.
     */
    public String mContentText ="";
    /**
     * False by default, which makes the helper hide both the cancel button and line2.
     */
    public boolean mLeftShow =false;
    /**
     * Both labels stay null unless set, and the helper applies them as they are.
     */
    public String righttxt;
    public String lefttxt;

    public UpdateDialogBuilder(Context context) {
        super(context);
    }

    public UpdateDialogBuilder setCancleViewListener(View.OnClickListener onClickListener){
        this.mCancleViewListener = onClickListener;
        return this;
    }

    public UpdateDialogBuilder setOkViewListener(View.OnClickListener onClickListener){
        this.mOkViewListener = onClickListener;
        return this;
    }

    public UpdateDialogBuilder setContentText(String ctext){
        this.mContentText = ctext;
        return this;
    }


    public View.OnClickListener getCancleViewListener() {
        return mCancleViewListener;
    }

    public View.OnClickListener getOkViewListener() {
        return mOkViewListener;
    }

    public String getContentText() {
        return mContentText;
    }

    public boolean ismLeftShow() {
        return mLeftShow;
    }

    public UpdateDialogBuilder setmLeftShow(boolean mLeftShow) {
        this.mLeftShow = mLeftShow;
        return  this;
    }

    public String getLefttxt() {
        return lefttxt;
    }

    public UpdateDialogBuilder setLefttxt(String lefttxt) {
        this.lefttxt = lefttxt;
        return this;
    }

    public String getRighttxt() {
        return righttxt;
    }

    public UpdateDialogBuilder setRighttxt(String righttxt) {
        this.righttxt = righttxt;
        return this;
    }

}

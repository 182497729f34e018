/*
 * Holds a click listener for each of the dialog's two buttons and its content text. Every setter
 * returns this builder so calls can be chained, and CancleDialogHelper reads the values back when
 * it binds the dialog.
 */
package cn.ixrario.com.youle.emitorder.dialog;

import android.content.Context;
import android.view.View;

import com.dialog.sdk.dialog.builder.BaseBuilder;

public class CancleDialogBuilder extends BaseBuilder<CancleDialogBuilder> {
    private View.OnClickListener mCancleViewListener;
    private View.OnClickListener mOkViewListener;
    /**
     * Starts as an empty string, so CancleDialogHelper keeps the layout's own text unless a
     * non-empty value is set; the helper reads this field directly rather than through
     * getContentText.
     */
    public String mContentText = "";

    public CancleDialogBuilder(Context context) {
        super(context);
    }
    public CancleDialogBuilder setCancleViewListener(View.OnClickListener onClickListener) {
        mCancleViewListener = onClickListener;
        return this;
    }
    public CancleDialogBuilder setOkViewListener(View.OnClickListener onClickListener) {
        mOkViewListener = onClickListener;
        return this;
    }
    public CancleDialogBuilder setContentText(String content) {
        mContentText = content;
        return this;
    }
    public View.OnClickListener getCancleViewListener(){
        return mCancleViewListener;
    }
    public View.OnClickListener getOkViewListener(){
        return mOkViewListener;
    }
    public String getContentText(){
       return mContentText;
    }
}

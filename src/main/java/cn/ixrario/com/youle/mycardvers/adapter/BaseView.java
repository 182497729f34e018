/*
 * Abstract binder for one list row: a subclass finds its row's views and fills them from a
 * LeCouponOrPackage in setData. Holders set the row position through setmPosition just before each
 * setData call. The selection map can be shared across rows so that selection state is not tied to
 * one row view.
 */
package cn.ixrario.com.youle.mycardvers.adapter;

import android.content.Context;

import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage;

import java.util.HashMap;

public abstract class BaseView {

    public Context mContext;
    public int mPosition;
    public HashMap<String, Integer> selected;
    public static final int CHANGESELECT = 0;

    public BaseView() {
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public HashMap<String, Integer> getSelected() {
        return selected;
    }

    public void setSelected(HashMap<String, Integer> selected) {
        this.selected = selected;
    }

    public abstract void setData(LeCouponOrPackage lcop);
}

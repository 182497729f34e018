/*
 * Shows an empty-state page in place of a target view. On first use it moves the target into a
 * FrameLayout next to an inflated empty layout. Every show method goes through show, which wraps
 * if needed, sets the message text and swaps visibility, and hideAll swaps it back. The wrap
 * happens at most once per box, because mEmptyView stays non-null after it.
 */
package cn.ixrario.com.common.ui.empty;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixrario.com.common.R;

/**
 * 空页面：在目标视图的位置显示无网络、无数据、无定位页，点击空页面回调OnEmptyClickListener.reload。
 * 第一次显示空页面时，目标视图被换成一个同样布局参数的FrameLayout，里面是目标视图和空页面。
 */
public class EmptyViewBox {

    public interface OnEmptyClickListener {
        void reload(View v);
    }

    private final Context mContext;
    private final View mTarget;
    /**
     * Null until wrapTarget succeeds. A non-null value means the target already sits inside the
     * FrameLayout.
     */
    private View mEmptyView;
    private OnEmptyClickListener mListener;

    public EmptyViewBox(Context context, View target) {
        mContext = context;
        mTarget = target;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        mListener = listener;
    }

    /**
     * 显示内容，隐藏空页面
     */
    public void hideAll() {
        // Before any show there is no empty view, so only the target's visibility changes.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        mTarget.setVisibility(View.VISIBLE);
    }

    public void showNoNetConnLayout() {
        show(mContext.getString(R.string.common_empty_no_net));
    }

    public void showNullDataLayout() {
        show(mContext.getString(R.string.common_empty_null_data));
    }

    public void showNullDataLayout(String msg) {
        show(msg);
    }

    public void showNullLocalLayout() {
        show(mContext.getString(R.string.common_empty_null_local));
    }

    private void show(String text) {
        // If the target has no ViewGroup parent yet, the call does nothing, and a later call tries
        // the wrap again.
        if (mEmptyView == null && !wrapTarget()) {
            return;
        }
        ((TextView) mEmptyView.findViewById(R.id.common_empty_text)).setText(text);
        mTarget.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the target and the empty page in one FrameLayout at the target's place; false while the
     * target has no parent yet.
     */
    private boolean wrapTarget() {
        if (!(mTarget.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) mTarget.getParent();
        // The index and layout params are captured before removal so the box can take the target's
        // exact slot, keeping sibling order and the original sizing.
        int index = parent.indexOfChild(mTarget);
        ViewGroup.LayoutParams params = mTarget.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout box = new FrameLayout(mContext);
        // Inside the box the target fills the FrameLayout, and its old params now belong to the
        // box.
        box.addView(mTarget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Passing the box as parent with attachToRoot false gives the empty view FrameLayout
        // params from its XML without adding it yet.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.common_empty_view_layout, box, false);
        // The listener is read at click time, so setOnEmptyClickListener works whether it is
        // called before or after the wrap.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.reload(v);
                }
            }
        });
        // Added after the target, so it draws on top of it in the FrameLayout.
        box.addView(mEmptyView);
        parent.addView(box, index, params);
        return true;
    }
}

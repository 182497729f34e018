/*
 * Callback that FlingDismissListener invokes once a row's dismiss animation ends or is skipped.
 */
package cn.ixrario.com.tview.listviewanim;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 * 列表行移出后的回调，由使用方把这些项从数据里删掉并刷新列表
 */
public interface OnDismissCallback {

    void onDismiss(@NonNull ViewGroup listView, @NonNull FlingDismissListener.DeleteItemWrapper[] deleteItems);
}

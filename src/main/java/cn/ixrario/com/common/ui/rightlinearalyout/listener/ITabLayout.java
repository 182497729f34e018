/*
 * Adapter contract for RightLinearLayout: it receives the layout, reports the tab count and builds
 * each position's view.
 */
package cn.ixrario.com.common.ui.rightlinearalyout.listener;

import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.ui.rightlinearalyout.RightLinearLayout;

public interface ITabLayout {
    void setTabLayout(RightLinearLayout tabLayout);
    View getView(ViewGroup parent, int position);
    int getItemCount();
}

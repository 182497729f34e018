/*
 * Contract for title bar pieces that build their child views in initView.
 */
package cn.ixrario.com.tview.titlebar.template;

public interface BaseTemplate {
    /**
     * 初始化view
     */
    void initView();
}

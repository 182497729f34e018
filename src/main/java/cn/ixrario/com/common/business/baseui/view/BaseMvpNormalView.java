/*
 * Presenters call these to switch a page between its loading, content, network-error and no-data
 * states.
 */
package cn.ixrario.com.common.business.baseui.view;

/**
 * 页面（MVP的View）公共能力：加载框和空页面状态，由基类页面实现
 */
public interface BaseMvpNormalView {

    void showLoadingDialog();

    void hideLoadingDialog();

    /** 内容页（隐藏所有空页面） */
    void showSuccessLayout();

    /** 网络错误页 */
    void showErrorLayout();

    /** 无数据页 */
    void showEmptyLayout();
}

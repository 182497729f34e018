/*
 * Holds a toast's horizontal and vertical margins, passed to Toast.setMargin.
 */
package cn.ixrario.com.common.ui.toast;

class MarginBean{
    float horizontalMargin;
    float verticalMargin;

    public MarginBean(float horizontalMargin, float verticalMargin) {
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }
}

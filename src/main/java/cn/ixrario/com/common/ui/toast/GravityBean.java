/*
 * Holds a toast's gravity plus x and y offsets for one showToast call.
 */
package cn.ixrario.com.common.ui.toast;

class GravityBean {
    int gravity;
    int xoffset;
    int yoffset;

    public GravityBean(int gravity, int xoffset, int yoffset) {
        this.gravity = gravity;
        this.xoffset = xoffset;
        this.yoffset = yoffset;
    }
}

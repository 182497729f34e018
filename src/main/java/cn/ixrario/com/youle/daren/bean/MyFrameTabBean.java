/*
 * Unchanging entry for the grid on the "My" page: a display name, a drawable resource id and a
 * position number, all set once in the constructor.
 */
package cn.ixrario.com.youle.daren.bean;

/**
 * "我的"页功能格子的一项：名称、图标、位置（决定点击后打开的页面）。
 */
public class MyFrameTabBean {
    private String name;
    private int imgRes;
    private int position;

    public MyFrameTabBean(String name, int imgRes, int position) {
        this.name = name;
        this.imgRes = imgRes;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getPosition() {
        return position;
    }
}

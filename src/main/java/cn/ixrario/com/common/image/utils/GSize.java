/*
 * Value holder for a load size, in which each constructor sets only its own fields and leaves the
 * others at 0.
 */
package cn.ixrario.com.common.image.utils;

/**
 * 图片加载的尺寸：宽高（都大于0时按宽高加载），或缩略比例percent（如0.25为四分之一）
 */
public class GSize {
    private int width;
    private int height;
    private float percent;

    public GSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Width and height stay 0 here, so a size built this way never counts as a width-and-height
     * size.
     */
    public GSize(float percent) {
        this.percent = percent;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getPercent() {
        return percent;
    }
}

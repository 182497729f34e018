/*
 * Decode formats offered to callers; GlideLoader maps each one to a Glide DecodeFormat setting.
 */
package cn.ixrario.com.common.image.glide;

/**
 * 格式解析
 */
public enum GDecodeFormat {
    PREFER_ARGB_8888, @Deprecated PREFER_ARGB_8888_DISALLOW_HARDWARE, PREFER_RGB_565;

    public static final GDecodeFormat DEFAULT = PREFER_ARGB_8888_DISALLOW_HARDWARE;
}

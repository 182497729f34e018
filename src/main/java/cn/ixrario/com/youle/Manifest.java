/*
 * Holds permission names as string constants: two under the app's own package and one platform
 * status bar permission.
 */
package cn.ixrario.com.youle;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.ixrario.com.youle.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "cn.ixrario.com.youle.permission.MIPUSH_RECEIVE";

    public static final String STATUS_BAR_SERVICE = "android.permission.STATUS_BAR_SERVICE";
  }
}

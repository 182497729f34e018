/*
 * Integer codes for four ranking types, numbered one to four.
 */
package cn.ixrario.com.youle.hot.config;

public class HotConfig {
	public static final int HOT_SHILI = 1;

	public static final int HOT_RENQI = 2;

	public static final int HOT_XINXIU = 3;

	public static final int HOT_CAIYI = 4;
}

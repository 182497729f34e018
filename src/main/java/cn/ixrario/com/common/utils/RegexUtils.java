/*
 * Checks strings against regular expressions; isMobile accepts exactly eleven digits, the first of
 * them 1.
 */
package cn.ixrario.com.common.utils;

import java.util.regex.Pattern;

/**
 * 正则校验相关的工具类
 */
public class RegexUtils {


    /**
     * 验证是否为手机号码
     */
    public static boolean isMobile(String val) {
        String REGEXMOBILE = "(1)[0-9]{10}$";
        return isBase(val, REGEXMOBILE);
    }

    /**
     * 通用验证方法
     */
    private static boolean isBase(String val, String regex) {
        // matches() requires the whole string to fit the pattern.
        return Pattern.compile(regex).matcher(val).matches();
    }

}

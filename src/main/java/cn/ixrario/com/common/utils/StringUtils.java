/*
 * String helpers: a blank check that ignores surrounding whitespace, and join methods that turn
 * null input into an empty string.
 */
package cn.ixrario.com.common.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmpty(CharSequence text) {
        // trim removes characters up to U+0020, so " \t" counts as empty but a full-width space
        // does not.
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * 用分隔符连接，如[a, b]和","为"a,b"；null为空串
     */
    public static String toString(List<String> list, String separator) {
        // A null element appears in the output as the text "null".
        return list == null ? "" : TextUtils.join(separator, list);
    }

    /**
     * 数组版本，如["a", "b"]和","为"a,b"；null为空串
     */
    public static String toString(String[] array, String separator) {
        return array == null ? "" : TextUtils.join(separator, array);
    }
}

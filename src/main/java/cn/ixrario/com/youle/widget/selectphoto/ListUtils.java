/*
 * Null-safe list check: a null list and a zero-size list both count as empty.
 */
package cn.ixrario.com.youle.widget.selectphoto;

import java.util.List;

public class ListUtils {
    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0 ? true : false;
    }
}

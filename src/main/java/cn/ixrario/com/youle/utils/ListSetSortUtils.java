/*
 * Sorts string keys in descending order and finds the largest numeric key in a set of strings.
 */
package cn.ixrario.com.youle.utils;

import java.util.Comparator;
import java.util.Set;

public class ListSetSortUtils implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        // Arguments are swapped to reverse the natural order. The comparison is by characters, not
        // numbers, so {"9","10"} sorts as "9", "10".
        return o2.compareTo(o1);
    }

    public static int getMaxKey(Set<String> cacheSet){
        // Starts at -1, so an empty set returns -1, and keys that fail to parse count as -1. For
        // example, {"3","12","x"} gives 12.
        int maxKey = -1;
        for (String key : cacheSet){
            int value = -1;
            try {
                value = Integer.parseInt(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (value > maxKey){
                maxKey = value;
            }
        }
        return maxKey;
    }
}

// Stand-in for the radish frame library's StringUtils (not served by any registry).
package com.radish.framelibrary.utils;

public class StringUtils {

    /**
     * Joins the parts in order; a null part is left out.
     */
    public static String appand(String... strings) {
        StringBuilder builder = new StringBuilder();
        for (String s : strings) {
            if (s != null) {
                builder.append(s);
            }
        }
        return builder.toString();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}

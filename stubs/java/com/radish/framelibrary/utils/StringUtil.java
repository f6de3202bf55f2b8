// Stand-in for the radish frame library's StringUtil (not served by any registry): the same
// appand and isEmpty as its StringUtils.
package com.radish.framelibrary.utils;

public class StringUtil extends StringUtils {
}

// Stand-in for the radish frame library's CheckFormatUtil (not served by any registry).
package com.radish.framelibrary.utils;

public class CheckFormatUtil {

    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }
}

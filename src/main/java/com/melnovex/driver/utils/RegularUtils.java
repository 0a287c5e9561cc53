package com.melnovex.driver.utils;

import java.util.regex.Pattern;

/**
 * Input rules of the sign-in and register forms.
 */
public class RegularUtils {
    /** Any 11-digit number starting with 1. */
    private static final String MOBILE_SIMPLE = "^1\\d{10}$";
    /** 11 digits in a mainland mobile number range (13x, 14x, 15x, 16x, 17x, 18x, 19x). */
    private static final String MOBILE_EXACT = "^1[3-9]\\d{9}$";
    /** 6 to 16 characters, no spaces. */
    private static final String PASSWORD = "^\\S{6,16}$";

    public static boolean isMobileSimple(String input) {
        return input != null && Pattern.matches(MOBILE_SIMPLE, input);
    }

    public static boolean isMobileExact(String input) {
        return input != null && Pattern.matches(MOBILE_EXACT, input);
    }

    public static boolean isMatchPassword(String input) {
        return input != null && Pattern.matches(PASSWORD, input);
    }
}

package com.jalritix.common.constants;

/**
 * App-wide switches.
 */
public class AppConstants {

    /** true: a load takes the whole account balance; false: a 1-fen test load. */
    public static boolean isQCQuanQuan = true;
}

package com.welveto.pianotilesgame;

public class AdConfig {

    // Interstitials are shown once the counter reaches this value
    public static int adInterval = 1;
    /**
     * Starts above adInterval, so the first check may already show one.
     */
    public static int adCounter = 2;

    public static String publisherId = "YOUR_HEYZAP_PUBLISHER_ID";
    public static boolean testMode;

}

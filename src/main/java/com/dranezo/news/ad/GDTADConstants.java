/*
 * Holds string constants for the ad app id and six ad position ids: three banner, two native and
 * one named INERT.
 */
package com.dranezo.news.ad;

public class GDTADConstants {

    public static final String AD_POST_ID_BANNER_NEWS = "YOUR_GDT_POS_ID_BANNER_NEWS";
    public static final String AD_POST_ID_BANNER_SHOPPING = "YOUR_GDT_POS_ID_BANNER_SHOPPING";
    public static final String AD_POST_ID_BANNER_ADS = "YOUR_GDT_POS_ID_BANNER_ADS";
    public static final String AD_POST_ID_NATIVE_NEWS = "YOUR_GDT_POS_ID_NATIVE_NEWS";
    public static final String AD_POST_ID_NATIVE_DISCOVER = "YOUR_GDT_POS_ID_NATIVE_DISCOVER";
    public static final String AD_POST_ID_INERT = "YOUR_GDT_POS_ID_INERT";

    /**
     * The app id is kept apart from the per-slot position ids above.
     */
    public static final String APP_ID = "YOUR_GDT_APP_ID";
}

/*
 * Assembles two comma-separated parameter strings from AndroidParam tokens, each led by a fixed
 * marker digit.
 */
package com.dranezo.news.api;

public class AppApi {
    public static final String NEWS_LIST_URL = "http://news.example/public/getNewsList.do";

    /**
     * 参数uk：4,新UID,设备key,手机号key,型号key,imsi key,android id key,serial number key
     */
    public static String getUk(){
        // The time is read once and passed to all seven token builders, so every token in one uk
        // value shares the same timestamp.
        long timeStamp = System.currentTimeMillis();
        String uk = "4";
        uk += "," + AndroidParam.getNewUid(timeStamp);
        uk += "," + AndroidParam.getDeviceKey(timeStamp);
        uk += "," + AndroidParam.getPhoneKey(timeStamp);
        uk += "," + AndroidParam.getModelKey(timeStamp);
        uk += "," + AndroidParam.getIMSIKey(timeStamp);
        uk += "," + AndroidParam.getAndroidId(timeStamp);
        uk += "," + AndroidParam.getSerialNumber(timeStamp);
        return uk;
    }

    /**
     * 参数vk：2,版本key,网络信息key
     */
    public static String getVk(){
        // Unlike uk, vk uses no timestamp; both of its tokens encode their raw values only.
        String vk = "2";
        vk += "," + AndroidParam.getVersionNameKey();
        vk += "," + AndroidParam.getNetworkInfoKey();
        return vk;
    }
}

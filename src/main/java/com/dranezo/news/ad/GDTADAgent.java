/*
 * Holds a single GDTADAgent, created lazily by the holder-class idiom; the class has no other
 * state.
 */
package com.dranezo.news.ad;

public class GDTADAgent {

    public static final GDTADAgent getInstance(){
        return InstanceHolder.sInstance;
    }


    private static final class InstanceHolder{
        private static final GDTADAgent sInstance = new GDTADAgent();
    }

    private GDTADAgent(){}
}

/* Stand-in for the WeChat SDK: the base of a request sent to the WeChat app. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}

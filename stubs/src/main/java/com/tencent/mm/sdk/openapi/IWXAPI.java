/*
 * Stand-in for the WeChat pay SDK, which no registry here serves: the handle the app sends its
 * payment request through.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    /** @return whether the app was registered with WeChat */
    boolean registerApp(String appId);

    /** @return whether the request was handed to WeChat */
    boolean sendReq(PayReq req);
}

// Stand-in for com.tencent.mobileqq.openpay.api.IOpenApi (QQ wallet open-pay SDK, not served by any
// registry).
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    boolean execApi(PayApi api);
}

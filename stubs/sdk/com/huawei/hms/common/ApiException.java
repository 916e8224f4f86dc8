// Stand-in for com.huawei.hms.common.ApiException (Huawei HMS, not served by Maven Central): the
// failure a sign-in task reports.
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}

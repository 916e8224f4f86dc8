// Stand-in for com.yeepay.HttpUtils (yeepay payment sample's HTTP helper, not served by any
// registry). URLGet sends a card-pay request to the payment gateway and returns the answer as
// "key=value" lines; this stand-in calls no gateway and answers as a refused payment (not paid):
// the command, r1_Code=-1 and the order id sent.
package com.yeepay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpUtils {

    public static List<String> URLGet(String url, Map<String, String> params) {
        List<String> lines = new ArrayList<String>();
        lines.add("r0_Cmd=" + params.get("p0_Cmd"));
        lines.add("r1_Code=-1");
        lines.add("r6_Order=" + params.get("p2_Order"));
        return lines;
    }
}

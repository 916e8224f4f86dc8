/*
 * Splits the raw answer on semicolons and, for each part, keeps the text between "key={" and the
 * part's last closing brace as that field's value. A field stays null when the raw string is null
 * or empty, or when no part starts with its key.
 */
package main.opalyer.homepager.self.gameshop.paymentways.alipayclient;

import android.text.TextUtils;

/**
 * The answer string of PayTask.pay, "resultStatus={..};result={..};memo={..}", split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * Returns "" when the prefix is missing or no closing brace follows it; lastIndexOf keeps
     * inner braces, so "memo={a{b}}" gives "a{b}" and "memo={}" gives "".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}

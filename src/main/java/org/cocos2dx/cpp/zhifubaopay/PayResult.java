package org.cocos2dx.cpp.zhifubaopay;

/** 解析支付宝的结果: resultStatus={...};result={...};memo={...} **/
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                // Keeps the text between "{" and the part's last "}". If no part starts with
                // resultStatus=, the field stays null.
                resultStatus = part.substring("resultStatus={".length(), part.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

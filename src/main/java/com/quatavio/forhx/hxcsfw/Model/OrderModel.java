/*
 * Read-only prepay reply. The field names keep their snake_case form, so the getters carry
 * underscores too, as in getPrepay_id.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 下单/支付返回的预支付信息
 */
public class OrderModel {
    private String nonce_str;
    private String prepay_id;
    private String result_code;

    public String getNonce_str() {
        return nonce_str;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getResult_code() {
        return result_code;
    }
}

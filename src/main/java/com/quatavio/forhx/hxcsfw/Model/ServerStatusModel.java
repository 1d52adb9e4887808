/*
 * Server status record filled by parsing. status is the only field with a setter, so client code
 * can write its own status value into it when its request fails.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 服务器状态（init/server）：status "0"正常，"4"为客户端请求失败
 */
public class ServerStatusModel {
    private String id;
    private String khdupsj;
    private String status;
    private String upsj;

    public String getId() {
        return id;
    }

    public String getKhdupsj() {
        return khdupsj;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getUpsj() {
        return upsj;
    }
}

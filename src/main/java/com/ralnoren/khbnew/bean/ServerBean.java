/*
 * Stores a private server address and port, both as strings. Each starts as an empty string, so
 * the getters return null only if a setter or the constructor was given null.
 */
package com.ralnoren.khbnew.bean;


/**
 * 本地保存的私有服务器地址与端口
 */
public class ServerBean {
    private String serverUrl = "";
    private String port = "";

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
    public ServerBean() {
    }
    
    public ServerBean(String serverUrl, String port) {
    this.serverUrl = serverUrl;
    this.port = port;
    }
}

package com.zendator.galnoto.user.beans;

import java.util.List;

/**
 * The newest build that the update check answers with: its version code and name, where to
 * download it, whether the update is forced, and the tips that the update dialog lists. The test
 * fields are set on the device, not by the server.
 */
public class CheckUpdateBean {
    private int code;
    private String name;
    private String url;
    private boolean force;
    private List<String> tips;
    private int testVersionCode;
    private boolean testServer;

    public final int getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isForce() {
        return this.force;
    }

    public final List<String> getTips() {
        return this.tips;
    }

    public final int getTestVersionCode() {
        return this.testVersionCode;
    }

    public final void setTestVersionCode(int testVersionCode) {
        this.testVersionCode = testVersionCode;
    }

    public final boolean isTestServer() {
        return this.testServer;
    }

    public final void setTestServer(boolean testServer) {
        this.testServer = testServer;
    }
}

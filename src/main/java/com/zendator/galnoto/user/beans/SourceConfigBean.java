package com.zendator.galnoto.user.beans;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * One named resource that the server hands out (suggested questions, narrate pictures, topics):
 * its version and its content, kept on the device as NAME_VERSION.
 */
public class SourceConfigBean implements NotProguard {
    private String name;
    private String version;
    private Object content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}

package com.zendator.galnoto.message.beans;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * What the server found behind a link in a chat message: its titles, words, picture and icon,
 * the address to open, a place when the link names one, and the risk level of the link.
 */
public class MessageUrlInfoBean implements NotProguard {
    private String url;
    private Integer riskLevel;
    private String title;
    private String contentTitle;
    private String words;
    private String img;
    private Integer width;
    private Integer height;
    private String icon;
    private String redirectURL;
    private MessageUrlLocationInfoBean pos;

    public MessageUrlInfoBean() {
        this("");
    }

    public MessageUrlInfoBean(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final Integer getRiskLevel() {
        return this.riskLevel;
    }

    public final void setRiskLevel(Integer riskLevel) {
        this.riskLevel = riskLevel;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getContentTitle() {
        return this.contentTitle;
    }

    public final String getWords() {
        return this.words;
    }

    public final String getImg() {
        return this.img;
    }

    public final Integer getWidth() {
        return this.width;
    }

    public final Integer getHeight() {
        return this.height;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getRedirectURL() {
        return this.redirectURL;
    }

    public final MessageUrlLocationInfoBean getPos() {
        return this.pos;
    }
}

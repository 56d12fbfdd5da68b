/*
 * Carries an access token, a refresh token, a further token, a list of SourceVersion entries, a
 * welcome-back flag, a nullable cancelAt value and a name, each with a getter and a setter. The
 * no-argument constructor hands all nulls and false to the full constructor, so an empty instance
 * has every reference field null.
 */
package com.zendator.galnoto.user.beans;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.List;

public class RefreshBean implements NotProguard {
    public static final int $stable = 8;
    private String accessToken;
    private String refreshToken;
    private String neteaseToken;
    /**
     * The wildcard lets the constructor and setter take a list of any SourceVersion subtype.
     * getSourceVersions casts it to List<SourceVersion>, which changes only the static type and
     * neither checks nor copies the elements, and it returns null when no list was set.
     */
    private List<? extends SourceVersion> sourceVersions;
    private boolean welcomeBack;
    /**
     * Boxed Long, so it stays null when no value is given; callers that unbox it must check for
     * null first.
     */
    private Long cancelAt;
    private String name;

    public RefreshBean() {
        this(null, null, null, null, false, null, null);
    }

    public RefreshBean(String accessToken, String refreshToken, String neteaseToken, List<? extends SourceVersion> sourceVersions, boolean welcomeBack, Long cancelAt, String name) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.neteaseToken = neteaseToken;
        this.sourceVersions = sourceVersions;
        this.welcomeBack = welcomeBack;
        this.cancelAt = cancelAt;
        this.name = name;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final Long getCancelAt() {
        return this.cancelAt;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNeteaseToken() {
        return this.neteaseToken;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    @SuppressWarnings("unchecked")
    public final List<SourceVersion> getSourceVersions() {
        return (List<SourceVersion>) this.sourceVersions;
    }

    public final boolean getWelcomeBack() {
        return this.welcomeBack;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setCancelAt(Long cancelAt) {
        this.cancelAt = cancelAt;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNeteaseToken(String neteaseToken) {
        this.neteaseToken = neteaseToken;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final void setSourceVersions(List<? extends SourceVersion> sourceVersions) {
        this.sourceVersions = sourceVersions;
    }

    public final void setWelcomeBack(boolean welcomeBack) {
        this.welcomeBack = welcomeBack;
    }
}

/*
 * Carries a login answer as private fields with getters and setters, so a parser can fill it
 * through the no-argument constructor. The second constructor builds one from a token refresh
 * answer instead: it copies the tokens, source versions, welcome back flag, cancel time and name,
 * and takes accessId from the caller.
 */
package com.zendator.galnoto.user.beans;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.List;

/**
 * The answer of a login: the account's tokens, whether it is new, and, for a new account, the
 * login id and token that sign-up goes on with. cancelAt is null unless the account is being
 * cancelled.
 */
public class LoginBean implements NotProguard {
    private String accessId;
    private String accessToken;
    private String refreshToken;
    private String neteaseToken;
    /**
     * False unless set, and the refresh constructor never sets it, so a login built from a refresh
     * reads as an existing account.
     */
    private boolean isNew;
    private String loginId;
    private String loginToken;
    private String name;
    private List<SourceVersion> sourceVersions;
    private List<Integer> testGroup;
    private boolean welcomeBack;
    /**
     * Kept as a Long object so that a missing cancel time stays null rather than 0.
     */
    private Long cancelAt;

    public LoginBean() {
    }

    /** The login that a token refresh gives back for the account accessId. */
    public LoginBean(String accessId, RefreshBean refresh) {
        // refresh must not be null, or the first getter call throws. Fields the refresh does not
        // give keep their defaults: loginId, loginToken and testGroup null, isNew false. For
        // example, LoginBean("u1", r) has accessId u1 and r's tokens, but getLoginToken() returns
        // null.
        this.accessId = accessId;
        this.accessToken = refresh.getAccessToken();
        this.refreshToken = refresh.getRefreshToken();
        this.neteaseToken = refresh.getNeteaseToken();
        // The returned list is stored without copying.
        this.sourceVersions = refresh.getSourceVersions();
        this.welcomeBack = refresh.getWelcomeBack();
        this.cancelAt = refresh.getCancelAt();
        this.name = refresh.getName();
    }

    public final String getAccessId() {
        return this.accessId;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getNeteaseToken() {
        return this.neteaseToken;
    }

    public final boolean isNew() {
        return this.isNew;
    }

    public final String getLoginId() {
        return this.loginId;
    }

    public final String getLoginToken() {
        return this.loginToken;
    }

    public final String getName() {
        return this.name;
    }

    public final List<SourceVersion> getSourceVersions() {
        return this.sourceVersions;
    }

    public final List<Integer> getTestGroup() {
        return this.testGroup;
    }

    public final boolean getWelcomeBack() {
        return this.welcomeBack;
    }

    public final Long getCancelAt() {
        return this.cancelAt;
    }

    public final void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final void setNeteaseToken(String neteaseToken) {
        this.neteaseToken = neteaseToken;
    }

    public final void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public final void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public final void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSourceVersions(List<SourceVersion> sourceVersions) {
        this.sourceVersions = sourceVersions;
    }

    public final void setTestGroup(List<Integer> testGroup) {
        this.testGroup = testGroup;
    }

    public final void setWelcomeBack(boolean welcomeBack) {
        this.welcomeBack = welcomeBack;
    }

    public final void setCancelAt(Long cancelAt) {
        this.cancelAt = cancelAt;
    }
}

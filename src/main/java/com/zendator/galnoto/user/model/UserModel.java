/*
 * Holds, in memory, what the sign-up completion steps collect until a presenter reads it back for
 * the final save. It also makes the two network calls those steps need. The prompt-file list and
 * both answer arrays are fixed instances that callers fill in place through their getters. reset()
 * sets every field back to its starting value. uploadLocation picks its request from posOption, so
 * posOption must be set before that call.
 */
package com.zendator.galnoto.user.model;

import com.zendator.galnoto.base.mvp.BaseMvpModel;
import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.user.beans.UploadPromptFileBean;
import com.zendator.library.location.ShsLocation;
import com.zendator.shared.data.user.MyProfileBean;
import app.api.UpdatePreferenceApi;
import app.user.request.MyProfileRequest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What CompleteBasicPresenter's steps collect before the final save: the basic fields, the three
 * routine answers and three wishes, the photos with their prompts, and the location choice
 * (posOption 0: the GPS fix, 1: the residence picked on the map). Company and employer are one
 * field under two names.
 */
public class UserModel extends BaseMvpModel {
    private String name;
    private String birthday;
    private String defaultBirthday;
    private Integer height;
    private String employer;
    private String education;
    private String occupation;
    private String province;
    private String city;
    private String stage;
    private String iceBreaker;
    /**
     * The list is final and getPromptFiles hands out this same instance, so callers add and remove
     * items directly; reset clears it rather than replacing it, so a reference already handed out
     * stays live.
     */
    private final List<UploadPromptFileBean> promptFiles = new ArrayList<>();
    /**
     * Always three slots, starting as empty strings rather than null; getFirstAnswers returns the
     * array itself, so writing a slot writes the model.
     */
    private final String[] firstAnswers = {"", "", ""};
    private final String[] secondAnswers = {"", "", ""};
    /**
     * Stays 0 (the GPS fix) until set, and uploadLocation treats every value other than 1 as 0.
     */
    private int posOption;
    private ShsLocation residence;
    private ShsLocation gpsLocation;
    /**
     * Starts true, unlike the other flags, and reset puts it back to true.
     */
    private boolean positionEnabled = true;
    private boolean completed;
    private boolean pendingFlag;
    private boolean showHelp;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getDefaultBirthday() { return defaultBirthday; }
    public void setDefaultBirthday(String defaultBirthday) { this.defaultBirthday = defaultBirthday; }
    public Integer getHeight() { return height; }
    public void setHeight(Integer height) { this.height = height; }
    public String getCompany() { return employer; }
    public void setCompany(String company) { this.employer = company; }
    public String getEmployer() { return employer; }
    public void setEmployer(String employer) { this.employer = employer; }
    public String getEducation() { return education; }
    public void setEducation(String education) { this.education = education; }
    public String getOccupation() { return occupation; }
    public void setOccupation(String occupation) { this.occupation = occupation; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    /**
     * Replaces province and city in one call, so the pair is never left half updated.
     */
    public void setRegion(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public String getStage() { return stage; }
    public String getIceBreaker() { return iceBreaker; }
    public void setIceBreaker(String iceBreaker) { this.iceBreaker = iceBreaker; }
    public List<UploadPromptFileBean> getPromptFiles() { return promptFiles; }
    public String[] getFirstAnswers() { return firstAnswers; }
    public String[] getSecondAnswers() { return secondAnswers; }
    public int getPosOption() { return posOption; }
    public void setPosOption(int posOption) { this.posOption = posOption; }
    public ShsLocation getResidence() { return residence; }
    public void setResidence(ShsLocation residence) { this.residence = residence; }
    public ShsLocation getGpsLocation() { return gpsLocation; }
    public void setGpsLocation(ShsLocation gpsLocation) { this.gpsLocation = gpsLocation; }
    public void setPositionEnabled(boolean positionEnabled) { this.positionEnabled = positionEnabled; }
    public boolean isCompleted() { return completed; }
    public void setCompleted(boolean completed) { this.completed = completed; }
    public boolean hasPendingFlag() { return pendingFlag; }
    public void setPendingFlag(boolean pendingFlag) { this.pendingFlag = pendingFlag; }
    public boolean isShowHelp() { return showHelp; }

    /** Forgets everything collected, as on a new start. */
    public void reset() {
        name = null;
        birthday = null;
        defaultBirthday = null;
        height = null;
        employer = null;
        education = null;
        occupation = null;
        province = null;
        city = null;
        stage = null;
        iceBreaker = null;
        // clear() rather than a new list, because the field is final and outside holders keep the
        // old reference.
        promptFiles.clear();
        // Fill with "" instead of null, matching the initial values, so callers reading a slot
        // after reset get an empty string; the arrays keep their length of three.
        Arrays.fill(firstAnswers, "");
        Arrays.fill(secondAnswers, "");
        posOption = 0;
        residence = null;
        gpsLocation = null;
        // Back to true, its initial value, not false like the three flags after it.
        positionEnabled = true;
        completed = false;
        pendingFlag = false;
        showHelp = false;
    }

    /** Fetches the saved profile again, telling the server whether notifications are on. */
    public void refreshProfile(boolean notificationsEnabled, HttpCallback<MyProfileBean> callback) {
        // The request is tagged with this model's HTTP tag; the profile that comes back goes only
        // to the callback and is not stored here.
        new MyProfileRequest(getHttpTag()).requestWithNotice(notificationsEnabled, callback);
    }

    /**
     * Sends the chosen place and asks for a recommendation; the raw answer goes to the callback.
     * posOption 1 sends it as the residence, 0 as the current position.
     */
    public void uploadLocation(String address, List<Double> location, HttpCallback<String> callback) {
        // A new API object per call, tagged like the profile request; for example posOption 2 also
        // takes the else branch and sends the place as the current position.
        UpdatePreferenceApi api = new UpdatePreferenceApi(getHttpTag());
        if (posOption == 1) {
            api.updateLocationEnabled(true, address, location, callback);
        } else {
            api.updateLocationDisabled(true, address, location, callback);
        }
    }
}

/*
 * Holds a user's profile data as plain fields with getters and setters, plus nested types for
 * privilege deadlines, super-like counts and invite data. The computed methods compare
 * SuperPrivilege's superTL and vipTL with System.currentTimeMillis(), so those deadlines must be
 * epoch milliseconds. getSuperLikeCount builds on inSuperPrivilege. A missing privilege or
 * superLike object is treated as no privilege and no super likes rather than causing a failure.
 * Every reference field starts as null, so callers of the plain getters must allow for null.
 */
package com.zendator.galnoto.user.beans;

import com.zendator.library.Utils.proguard.NotProguard;
import com.zendator.galnoto.action.beans.UserCommentBean;
import com.zendator.galnoto.action.beans.UserQuestBean;

import java.util.ArrayList;
import java.util.List;

public class MyProfileBean implements NotProguard {
    private ProfileBean profile;//资料
    private String name;//姓名
    private String birthday;//生日
    private int qaVersion;

    private List<String> iceBreaker;//ice breaker
    private boolean followPublic;
    private int suggestNum;
    private SettingBean settings;//设置

    private int abTest;

    private SuperPrivilege privilege;
    /**
     * Starts at -100, so an instance whose setter is never called reports -100 instead of 0.
     */
    private int checkDisplay = -100;
    private SuperLike superLike;//super喜欢
    private SuperInvite invite;//邀请

    private ArrayList<UserCommentBean> comment;

    private List<UserQuestBean> quest;

    private int preferGender;
    private int helpNum;//帮助数量
    private int loginDays; //登录天数
    private boolean hasComment;//是否有评论
    private int likedNum;
    private String skipWords;//跳过问题提示

    private boolean isHide;//隐藏

    private List<String> postCovers;//帖子背景

    private String reportWarning;

    /**
     * Coordinates are stored as a list, and this class enforces no length or order on it.
     */
    private List<Double> location;

    private boolean showSuper;

    private boolean forbidBirthday;

    public int getLikedNum() {
        return likedNum;
    }

    public void setLikedNum(int likedNum) {
        this.likedNum = likedNum;
    }

    public boolean isShowSuper() {
        return showSuper;
    }

    public void setShowSuper(boolean showSuper) {
        this.showSuper = showSuper;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public List<String> getIceBreaker() {
        return iceBreaker;
    }

    public void setIceBreaker(List<String> iceBreaker) {
        this.iceBreaker = iceBreaker;
    }

    public boolean isFollowPublic() {
        return followPublic;
    }

    public void setFollowPublic(boolean followPublic) {
        this.followPublic = followPublic;
    }

    public int getSuggestNum() {
        return suggestNum;
    }

    public void setSuggestNum(int suggestNum) {
        this.suggestNum = suggestNum;
    }

    public SettingBean getSettings() {
        return settings;
    }

    public void setSettings(SettingBean settings) {
        this.settings = settings;
    }

    public int getAbTest() {
        return abTest;
    }

    public void setAbTest(int abTest) {
        this.abTest = abTest;
    }

    public SuperPrivilege getPrivilege() {
        return privilege;
    }

    public void setPrivilege(SuperPrivilege privilege) {
        this.privilege = privilege;
    }

    public SuperLike getSuperLike() {
        return superLike;
    }

    public void setSuperLike(SuperLike superLike) {
        this.superLike = superLike;
    }

    public SuperInvite getInvite() {
        return invite;
    }

    public void setInvite(SuperInvite invite) {
        this.invite = invite;
    }

    public ArrayList<UserCommentBean> getComment() {
        return comment;
    }

    public void setComment(ArrayList<UserCommentBean> comment) {
        this.comment = comment;
    }

    public List<UserQuestBean> getQuest() {
        return quest;
    }

    public void setQuest(List<UserQuestBean> quest) {
        this.quest = quest;
    }

    public int getPreferGender() {
        return preferGender;
    }

    public void setPreferGender(int preferGender) {
        this.preferGender = preferGender;
    }

    public int getHelpNum() {
        return helpNum;
    }

    public void setHelpNum(int helpNum) {
        this.helpNum = helpNum;
    }

    public int getLoginDays() {
        return loginDays;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public boolean isHasComment() {
        return hasComment;
    }

    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public int getCheckDisplay() {
        return checkDisplay;
    }

    public void setCheckDisplay(int checkDisplay) {
        this.checkDisplay = checkDisplay;
    }

    public String getSkipWords() {
        return skipWords;
    }

    public void setSkipWords(String skipWords) {
        this.skipWords = skipWords;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public List<Double> getLocation() {
        return location;
    }

    public void setLocation(List<Double> location) {
        this.location = location;
    }

    public int getQaVersion() {
        return qaVersion;
    }

    public void setQaVersion(int qaVersion) {
        this.qaVersion = qaVersion;
    }

    public boolean isForbidBirthday() {
        return forbidBirthday;
    }

    public void setForbidBirthday(boolean forbidBirthday) {
        this.forbidBirthday = forbidBirthday;
    }

    public List<String> getPostCovers() {
        return postCovers;
    }

    public void setPostCovers(List<String> postCovers) {
        this.postCovers = postCovers;
    }

    public String getReportWarning() {
        return reportWarning;
    }

    public void setReportWarning(String reportWarning) {
        this.reportWarning = reportWarning;
    }

    //今天是否使用过super特权
    public boolean todaySuperPrivilegeUsed() {
        // True when there is no privilege object or the current time has reached superTL. For
        // example, a superTL one second in the future gives false, and once that second passes it
        // gives true.
        return privilege == null || System.currentTimeMillis() >= privilege.superTL;
    }

    //是否在super特权时间内
    public boolean inSuperPrivilege() {
        // False when there is no privilege object. True only strictly before vipTL, so at exactly
        // vipTL the window has already ended.
        return privilege != null && System.currentTimeMillis() < privilege.vipTL;
    }

    public boolean hasSuperNumber() {
        // False when superLike is null and when number is zero or negative.
        return superLike != null && superLike.number > 0;
    }

    /**
     * Adds one to the stored count while the privilege window is open and today is not 1. For
     * example, number 3 with today 0 inside the window gives 4, today 1 gives 3, and outside the
     * window the result is 3. A null superLike gives 0 even inside the window.
     */
    public int getSuperLikeCount() {
        int result = 0;
        if (superLike != null) {
            result = superLike.number;
            if (inSuperPrivilege()) {
                result = (superLike.today == 1 ? 0 : 1) + result;
            }
        }
        return result;
    }

    /**
     * Holds two independent deadlines. superTL drives todaySuperPrivilegeUsed and vipTL drives
     * inSuperPrivilege; VipShowActivity also counts the days left until vipTL.
     */
    public static class SuperPrivilege implements NotProguard {

        private long superTL;//super截止时间
        private long vipTL;//vip截止时间

        public long getSuperTL() {
            return superTL;
        }

        public void setSuperTL(long superTL) {
            this.superTL = superTL;
        }

        public long getVipTL() {
            return vipTL;
        }

        public void setVipTL(long vipTL) {
            this.vipTL = vipTL;
        }
    }

    /**
     * number is the stored super-like count. In this class today is only compared with 1, in
     * getSuperLikeCount.
     */
    public static class SuperLike implements NotProguard {
        private int number;
        private int today;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }
    }


    /**
     * Invite data is stored as received. No method here relates number, avatar and avatarNum, so
     * the size of avatar need not match avatarNum.
     */
    public static class SuperInvite implements NotProguard {
        private int number;
        private List<String> avatar;
        private int newSuperNum;
        private int newDaysNum;
        private int avatarNum;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<String> getAvatar() {
            return avatar;
        }

        public void setAvatar(List<String> avatar) {
            this.avatar = avatar;
        }

        public int getNewSuperNum() {
            return newSuperNum;
        }

        public void setNewSuperNum(int newSuperNum) {
            this.newSuperNum = newSuperNum;
        }

        public int getNewDaysNum() {
            return newDaysNum;
        }

        public void setNewDaysNum(int newDaysNum) {
            this.newDaysNum = newDaysNum;
        }

        public int getAvatarNum() {
            return avatarNum;
        }

        public void setAvatarNum(int avatarNum) {
            this.avatarNum = avatarNum;
        }
    }
}

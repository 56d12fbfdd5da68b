/*
 * Read-only contract for what a user profile preview shows: identity, age, gender and height,
 * photos, region, school and work, soul test results, match flags and lifestyle answers. Because
 * it extends Parcelable, any implementation can be put into an Intent or Bundle and passed between
 * Android components. Some getters return boxed Integer or Boolean types, which can be null,
 * unlike the int and boolean ones.
 */
package com.zendator.galnoto.user.beans;

import android.os.Parcelable;

import com.zendator.galnoto.user.privatra.bean.PrivaTraBean;

import java.util.List;

/**
 * 用户信息预览
 */
public interface PreviewUser extends Parcelable {
    // 用户id
    String getPreviewUid();

    // 用户名字
    String getPreviewName();

    // 用户年纪
    int getPreviewAge();

    // 用户性别
    int getPreviewGender();

    // 用户身高
    int getPreviewHeight();

    int getPreviewSuperSticker();

    // 用户头像
    String getPreviewAvatar();

    // 用户星座
    String getPreviewConstellation();

    // 所在地区
    String[] getPreviewRegion();

    // 学校
    String getPreviewSchool();

    // 职位
    String getPreviewPosition();

    // 公司
    String getPreviewEmployer();

    // 职业
    String getPreviewOccupation();

    List getPreviewLivePhotoList();

    String getPreviewSuperReasonMatch();

    List getPreviewPhotoList();

    List getPreviewQuestList();

    List getPreviewLatestPost();

    List getPreviewCommentList();

    // 灵魂测试
    PrivaTraBean getPreviewPrivaTra();

    // 灵魂匹配
    boolean isSoulMatch();

    // 崇拜匹配
    boolean isAdmireMatch();

    String getPreviewSuperLikeMessage();

    List getLikedPlaceList();

    int getPreviewFaceState();

    String[] getPreviewAnswer();

    String[] getPreviewSocialInfos();

    List getPreviewPhotoPromptList();

    boolean isSuperMatch();


    List getPreviewPostCovers();

    String getDistance();

    int getEduVeriType();

    int getJobVeriType();

    int getPreviewAim();

    /**
     * The boxed return types from here through getOwnCar let implementations return null, so
     * unboxing without a null check can throw.
     */
    Integer getMeetPrefer();

    Integer getPreviewAlcohol();

    Integer getPreviewCigarette();

    Integer getPreviewFitness();

    Integer getPreviewRelationship();

    Integer getUpdateDay();

    Integer getIncome();

    Integer getChild();

    Boolean getFromFriend();

    Boolean getOwnCar();

    String getHouse();

    MarriageAns getMarriageAns();

    Integer getPelreVoType();

    String getHighlight();

}

/*
 * Read-only contract for a user shown in a preview. It extends Parcelable, so an implementation
 * can be passed between Android components. Implementers supply identity and profile fields, media
 * and post lists, answers and match flags. The list getters are raw Lists whose element types this
 * interface does not fix.
 */
package com.zendator.shared.data.user;

import android.os.Parcelable;

import java.util.List;

/**
 * 预览用户接口
 */
public interface PreviewUser extends Parcelable, PreviewUserDetails {
    /**
     * 预览帖子封面列表
     */
    List getPreviewPostCovers();

    List getPreviewLivePhotoList();

    String getPreviewUid();

    List getPreviewPhotoList();

    List getPreviewLatestPost();

    List getPreviewCommentList();

    List getPreviewQuestList();

    String getPreviewOccupation();

    String getPreviewPosition();

    String getPreviewName();

    /**
     * The int getters must always return a value. The boxed Integer and Boolean getters can return
     * null, so an unset value can differ from zero or false.
     */
    int getPreviewAge();

    int getPreviewHeight();

    String getPreviewSchool();

    String[] getPreviewRegion();

    int getPreviewGender();

    /**
     * Boxed so an implementation can return null when there is no answer, unlike the primitive int
     * getters.
     */
    Integer getPreviewAlcohol();

    Integer getPreviewCigarette();

    Integer getPreviewFitness();

    List getPreviewPhotoPromptList();

    PrivaTraBean getPreviewPrivaTra();

    String getPreviewAvatar();

    String getPreviewConstellation();

    Integer getPreviewRelationship();

    int getPreviewAim();

    String getPreviewEmployer();

    Integer getUpdateDay();

    int getPreviewFaceState();

    Boolean getFromFriend();

    String getPreviewPelreVoBanner();

    String getPreviewSuperReasonMatch();

    String[] getPreviewAnswer();

    int getPreviewSuperSticker();

    boolean isSuperMatch();

    boolean isAdmireMatch();

    String[] getPreviewSocialInfos();

    String getPreviewSuperLikeMessage();

}

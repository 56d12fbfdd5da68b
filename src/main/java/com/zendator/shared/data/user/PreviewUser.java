package com.zendator.shared.data.user;

import android.os.Parcelable;

import java.util.List;

/**
 * 预览用户接口
 */
public interface PreviewUser extends Parcelable {
    /**
     * 预览帖子封面列表
     */
    List getPreviewPostCovers();

    /**
     * Raw list types: element types are not fixed by this interface, so callers must cast each
     * element.
     */
    List getPreviewLivePhotoList();

    String getPreviewUid();

    List getPreviewPhotoList();

    List getPreviewLatestPost();

    List getPreviewCommentList();

    List getPreviewQuestList();

    /**
     * Name kept as declared; implementers must override this exact spelling.
     */
    List getPelreVoPersent();

    String getPreviewOccupation();

    String getPreviewPosition();

    String getPreviewName();

    int getPreviewAge();

    int getPreviewHeight();

    String getPreviewSchool();

    /**
     * Returns an array rather than a list; nothing here fixes its length or index order.
     */
    String[] getPreviewRegion();

    String getDistance();

    int getPreviewGender();

    /**
     * Boxed Integer and Boolean getters can return null, unlike the int and boolean ones, so check
     * before unboxing.
     */
    Integer getPreviewAlcohol();

    Integer getPreviewCigarette();

    Integer getPreviewFitness();

    List getPreviewPhotoPromptList();

    /**
     * Also Parcelable, so it can be written out together with this user.
     */
    PrivaTraBean getPreviewPrivaTra();

    String getPreviewAvatar();

    String getPreviewConstellation();

    Integer getPreviewRelationship();

    int getPreviewAim();

    String getPreviewEmployer();

    Integer getUpdateDay();

    int getPreviewFaceState();

    Boolean getFromFriend();

    MarriageAns getMarriageAns();

    Boolean isNewSuperComment();

    Boolean getOwnCar();

    Boolean getRealNameVerified();

    Integer getChild();

    Integer getMeetPrefer();

    Integer getIncome();

    Integer getEduDegree();

    Integer getPelreVoType();

    String getPreviewPelreVoBanner();

    int getJobVeriType();

    int getEduVeriType();

    Integer getEduFormat();

    String getPreviewSuperReasonMatch();

    String[] getPreviewAnswer();

    int getPreviewSuperSticker();

    boolean isSuperMatch();

    boolean isAdmireMatch();

    String getHouse();

    String[] getPreviewSocialInfos();

    String getPreviewSuperLikeMessage();

}

/*
 * Twenty-four block constants with no fields or methods; each ordinal follows the declaration
 * order.
 */
package com.zendator.galnoto.userpreviewdetail.model;

public enum BlockId {
    ABOUT_ME,
    EVERYDAY,
    WISH,
    PHOTO1,
    MBTI,
    MORE_INFO,
    LOVE_TEST,
    SOUL_IDEAL,
    SOUL_DISTRIBUTION,
    ANSWER1,
    PHOTO2,
    PHOTO3,
    ANSWER2,
    PHOTO4,
    ANSWER3,
    PHOTO5,
    FAMILY,
    IDEAL,
    EXPECTED_LIFE,
    POST,
    COMMENT,
    LOCATION,
    FEEDBACK,
    CANCEL_NOTICE,
}

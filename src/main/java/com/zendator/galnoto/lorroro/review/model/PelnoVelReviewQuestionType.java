package com.zendator.galnoto.lorroro.review.model;

/**
 * Five review question kinds, declared in order from OVERALL to COMMENT.
 */
public enum PelnoVelReviewQuestionType {
    OVERALL,
    SCORES,
    NPS,
    LIKED_USERS,
    COMMENT
}

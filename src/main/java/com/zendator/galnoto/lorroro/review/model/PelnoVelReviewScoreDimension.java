package com.zendator.galnoto.lorroro.review.model;

/**
 * Five review score dimensions, declared in order from FLOW to ICEBREAK.
 */
public enum PelnoVelReviewScoreDimension {
    FLOW,
    VENUE,
    TABLEMATES,
    ATMOSPHERE,
    ICEBREAK
}

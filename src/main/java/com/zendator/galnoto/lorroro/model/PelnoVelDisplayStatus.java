package com.zendator.galnoto.lorroro.model;

/**
 * Holds no server codes, and PelnoVelServerStatus's SIGNED_UNLOCKED has no same-named entry here.
 */
public enum PelnoVelDisplayStatus {
    UNSIGNED_AVAILABLE,
    SIGNED_WAITING_UNLOCK,
    SIGNED_UNLOCKED_WAITING_CHECKIN,
    SIGNED_CAN_CHECKIN,
    SIGNED_EXPIRED_NOT_CHECKED_IN,
    SIGNED_CHECKED_IN,
    FINISHED_WAITING_REVIEW,
    FINISHED_REVIEWED,
    SIGNUP_FAILED,
    UNKNOWN
}

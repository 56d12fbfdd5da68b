/*
 * Pairs each server status with the int code that getValue returns: one to six for the known
 * states, and minus one for UNKNOWN.
 */
package com.zendator.galnoto.lorroro.model;

public enum PelnoVelServerStatus {
    UNSIGNED_AVAILABLE(1),
    SIGNED_WAITING_UNLOCK(2),
    SIGNED_UNLOCKED(3),
    SIGNUP_FAILED(4),
    SIGNED_CHECKED_IN(5),
    FINISHED_REVIEWED(6),
    UNKNOWN(-1);

    private final int value;

    PelnoVelServerStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}

/*
 * Eleven status constants with no fields or methods; each ordinal follows the declaration order,
 * so inserting or reordering constants shifts them.
 */
package com.zendator.galnoto.user.theone.bean;

public enum TheOneStatus {
    IN_TEMPORARY,

    IN_TEMPORARY_WITH_INVITE,

    IN_TEMPORARY_WITH_BE_INVITED,

    IN_PERMANENT,

    IN_WITH_OTHERS,

    BE_INVITED_TEMPORARY,

    BE_INVITED_PERMANENT,

    INVITE_TEMPORARY,

    INVITE_PERMANENT,

    INVITE_WITH_OTHERS,

    CAN_INVITE,
}

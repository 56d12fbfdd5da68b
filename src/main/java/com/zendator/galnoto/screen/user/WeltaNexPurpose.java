/*
 * Three constants for the kind of relationship being sought.
 */
package com.zendator.galnoto.screen.user;

/** 交往目的枚举 */
public enum WeltaNexPurpose {
    LOVE, MARRIAGE, FRIEND
}

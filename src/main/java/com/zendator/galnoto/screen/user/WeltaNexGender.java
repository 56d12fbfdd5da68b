/*
 * Three constants for a gender-preference filter choice.
 */
package com.zendator.galnoto.screen.user;

/** 性别偏好枚举 */
public enum WeltaNexGender {
    MALE, FEMALE, UNLIMITED
}

/*
 * Five highlight filter constants, mixing verification flags and profile-trait flags.
 */
package com.zendator.galnoto.screen.user;

/** 高亮筛选枚举 */
public enum WeltaNexHighlight {
    FACE_VERIFIED,
    EDUCATION_VERIFIED,
    PROFILE_RICH,
    POPULAR,
    FITNESS
}

/*
 * Three constants for categories of school or education tier.
 */
package com.zendator.galnoto.screen.user;

/** 学校等级枚举 */
public enum WeltaNexSchool {
    PROJECT_985_211, OVERSEAS, ART_SPORTS
}

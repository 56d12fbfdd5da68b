/*
 * Three constants choosing between the legacy purchase copy and two experiment texts.
 */
package com.zendator.galnoto.screen.pay;

public enum ExploreTodayPurchaseCopyProfile {
    /** 旧版文案。 */
    Legacy,

    /** 实验版：通用文案。 */
    ExperimentGeneral,

    /** 实验版：针对个人的文案。 */
    ExperimentSpecific,
}

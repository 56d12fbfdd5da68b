/*
 * Four membership tiers, one of them naming a lapsed membership.
 */
package com.zendator.galnoto.screen.user;

/** 会员层级枚举 */
public enum WeltaNexMembership {
    NON_VIP, VIP, BLACK_GOLD_VIP, EXPIRED
}

/*
 * Three constants with no fields or methods; ordinals follow the declaration order.
 */
package com.zendator.galnoto.user.verify.bean;

public enum CompanyVerifyType {
    INSURANCE,
    WECHAT,
    CARD,
}

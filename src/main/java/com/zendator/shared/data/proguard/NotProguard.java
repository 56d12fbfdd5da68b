package com.zendator.shared.data.proguard;

/**
 * 实体需要实现的接口，用于混淆的忽略
 */
public interface NotProguard {
}

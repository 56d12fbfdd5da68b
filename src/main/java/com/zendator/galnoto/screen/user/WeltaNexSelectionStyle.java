/*
 * Three selection-style states: not selected, currently active, or previous.
 */
package com.zendator.galnoto.screen.user;

/** 选中样式枚举 */
public enum WeltaNexSelectionStyle {
    UNSELECTED, ACTIVE, PREVIOUS
}

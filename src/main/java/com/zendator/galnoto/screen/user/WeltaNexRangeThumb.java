/*
 * Two constants telling which thumb of a range slider is meant.
 */
package com.zendator.galnoto.screen.user;

/** 选择哪个滑块（起点/终点） */
public enum WeltaNexRangeThumb {
    START, END
}

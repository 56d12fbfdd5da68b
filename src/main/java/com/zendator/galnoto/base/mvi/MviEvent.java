package com.zendator.galnoto.base.mvi;

/**
 * 表示某种事件发生
 */
public interface MviEvent extends MviEffect {

}

package com.zendator.galnoto.base.mvi

/**
 * MVI 一次性副作用的标记接口。
 */
interface MviEffect

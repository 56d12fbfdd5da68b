package com.zendator.galnoto.im.beans.message

/**
 * mark这条消息需要在气泡的顶部展示时间
 */
interface IShsMessageTimeHead

package com.zendator.library.eventtransmit

/**
 * 业务信息传递中，流动的原始数据格式
 */
class GalnoToEvent (
    var action: String,
    var data: GalnoToEventData
){
}

package com.zendator.library.views.loadmore

//loadMoreDecorator回収:1 recyclerViewId、絶え間なく滑动加载更多状态
//加载更多状态（recyclerViewモードが加载して更多状态）
class LoadElement constructor(
    var isEnd: Boolean,//滑动加载更多：end
    var timeLine: Long?//時間軸最後（上 -> timeLine）timeLine当前最后一個启动状态（下 ->  new timeLine）
)

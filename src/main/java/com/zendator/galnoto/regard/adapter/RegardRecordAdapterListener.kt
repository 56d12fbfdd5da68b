/*
 * Extends the item-click listener with onClickHelp, which RegardRecordAdapter calls with the
 * tapped row's bean.
 */
package com.zendator.galnoto.regard.adapter

import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.regard.bean.RegardRecordBean

interface RegardRecordAdapterListener : OnRecyclerItemClickListener {
    fun onClickHelp(bean: RegardRecordBean)
}

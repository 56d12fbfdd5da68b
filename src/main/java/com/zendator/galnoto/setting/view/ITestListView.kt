package com.zendator.galnoto.setting.view

import com.zendator.galnoto.user.beans.CheckUpdateBean

/**
 * update always receives a non-null CheckUpdateBean.
 */
interface ITestListView {
    fun update(result: CheckUpdateBean)
}

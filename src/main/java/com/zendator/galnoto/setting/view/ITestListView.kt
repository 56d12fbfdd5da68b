package com.zendator.galnoto.setting.view

import com.zendator.galnoto.user.beans.CheckUpdateBean

/**
 * update receives null when the update check gave no CheckUpdateBean.
 */
interface ITestListView {
    fun update(result: CheckUpdateBean?)
}

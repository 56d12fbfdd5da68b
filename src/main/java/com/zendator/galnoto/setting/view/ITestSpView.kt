/*
 * Single callback that hands a view the selected SpKeyDetail.
 */
package com.zendator.galnoto.setting.view

import com.zendator.galnoto.setting.bean.SpKeyDetail

interface ITestSpView {
    fun updateSelectSp(selectedSp: SpKeyDetail)
}

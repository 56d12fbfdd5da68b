package com.zendator.galnoto.base.mvp

import androidx.fragment.app.FragmentTransaction

/**
 * @Description：异常捕捉提交任务栈
 */
interface IFragmentTransaction {
    // 安全地提交任务
    fun FragmentTransaction.safeCommit()
}

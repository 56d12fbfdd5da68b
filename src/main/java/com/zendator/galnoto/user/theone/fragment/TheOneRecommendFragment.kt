/*
 * Another TheOneTabFragment subclass whose companion factory creates it with an empty arguments
 * Bundle.
 */
package com.zendator.galnoto.user.theone.fragment

import android.os.Bundle

/**
 * the one 推荐页面
 *
 */
class TheOneRecommendFragment : TheOneTabFragment() {

    companion object {
        fun newInstance() = TheOneRecommendFragment().apply {
            arguments = Bundle()
        }
    }
}

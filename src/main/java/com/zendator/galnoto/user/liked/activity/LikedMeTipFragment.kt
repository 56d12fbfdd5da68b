/*
 * Shows the count of people who liked a black-VIP user as one centred line of text, read from the
 * app's run-time likes cache.
 */
package com.zendator.galnoto.user.liked.activity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.LikedMeUtils

/**
 * The tip that LikedMeSomeFragment shows over its list to black VIP users: how many liked them.
 */
class LikedMeTipFragment : Fragment() {
    private var tipText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            tipText = this
            // Filled at creation time, so the tip already shows the cached count when it first
            // appears.
            refresh()
        }

    /**
     * The host may call this again after the cache changes. Before the view exists, tipText is
     * null and the call does nothing.
     */
    fun refresh() {
        tipText?.text = LikedMeUtils.getBlackVipLikedMeDesc(GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNum)
    }
}

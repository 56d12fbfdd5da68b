/*
 * Subclass of TheOneTabFragment that adds only a factory attaching an empty arguments Bundle.
 */
package com.zendator.galnoto.user.theone.fragment

import android.os.Bundle

class TheOneDiscoverFragment : TheOneTabFragment() {

    companion object {
        fun newInstance() = TheOneDiscoverFragment().apply {
            arguments = Bundle()
        }
    }
}

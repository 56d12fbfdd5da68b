package com.zendator.galnoto.bootstrap

import bridge.ShallBridge
import com.zendator.galnoto.GalnoToApplication

/**
 * Passes the raw JSON string to the location manager unchanged.
 */
class ShallJsonBridge : ShallBridge {
    override fun onShallJson(shallJson: String) {
        GalnoToApplication.getInstance().locationManager?.dispatch(shallJson)
    }
}

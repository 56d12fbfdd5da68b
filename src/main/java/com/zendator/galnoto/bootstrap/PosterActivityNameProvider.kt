/*
 * Supplies PosterActivity's fully qualified class name to BridgeValue consumers, read on each
 * access.
 */
package com.zendator.galnoto.bootstrap

import bridge.BridgeValue
import com.zendator.galnoto.main.PosterActivity

class PosterActivityNameProvider : BridgeValue {
    override val posterActivityName: String
        get() = PosterActivity::class.java.name
}

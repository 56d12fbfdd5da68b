/*
 * Holds one lazily created instance of this otherwise empty class.
 */
package com.zendator.galnoto.main.widget

class MainTabBottomViewProvider private constructor() {
    companion object {
        val instance: MainTabBottomViewProvider by lazy {
            MainTabBottomViewProvider()
        }
    }


}

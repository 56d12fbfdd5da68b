/*
 * Callbacks for the favorites panel's add cell and long-pressed favorites.
 */
package com.zendator.galnoto.message.panel.favorite

interface OnFavoriteAddListener {
    fun onFavoriteAdd()

    fun onFavoriteControl(position: Int)
}

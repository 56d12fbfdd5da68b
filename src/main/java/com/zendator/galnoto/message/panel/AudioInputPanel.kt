/*
 * Panel whose input type is InputShowStatus.AUDIO for its AbsInputPanel base.
 */
package com.zendator.galnoto.message.panel

class AudioInputPanel : AbsInputPanel() {

    override fun inputType(): InputShowStatus {
        return InputShowStatus.AUDIO
    }

    fun showPanel() {

    }
}

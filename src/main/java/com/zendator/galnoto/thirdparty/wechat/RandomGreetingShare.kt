/*
 * Picks a random greeting from one of two string arrays and stores it in url for the base
 * thumbnail loader. generate stores the listener, picks the text and only then starts the async
 * load, so url is set before loading begins.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import thumbnail.BaseThumbnailLoader
import thumbnail.ImageGenerator
import java.util.Random

class RandomGreetingShare(context: Context, shareUrl: String?) :
    BaseThumbnailLoader(context, shareUrl) {

    /**
     * Read once, when the object is constructed, so later profile changes are not seen.
     */
    private val gender: Int = RuntimeRegistry.lazyAccountId.currentProfile().user.gender
    private val random: Random = Random()

    private fun pickRandomText(preferGender: Int) {
        // The male array is used only for gender 0 with preferGender 1; every other combination
        // uses the female array.
        val genderBelongs: Boolean = gender == 0 && preferGender == 1
        val resources = context.resources
        val stringArray = resources?.getStringArray(if (genderBelongs) R.array.cupid_greeting_male else R.array.cupid_greeting_female)
        // With no resources this is nextInt(1), which gives 0, and url ends up null.
        val index = random.nextInt(stringArray?.size ?: 1)
        url = stringArray?.getOrNull(index)
    }

    override fun generate(listener: ImageGenerator.ShareListener) {
        this.listener = listener
        pickRandomText(RuntimeRegistry.lazyAccountId.currentProfile().preference.preferGender)
        loadThumbnailAsync()
    }
}

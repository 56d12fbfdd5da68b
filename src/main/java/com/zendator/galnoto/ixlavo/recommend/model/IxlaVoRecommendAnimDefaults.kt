/*
 * Fixed animation timings for the pass, like and next-page effects; a like gets an extra bounce
 * phase that a pass does not.
 */
package com.zendator.galnoto.ixlavo.recommend.model

/**
 * 默认动画参数。
 */
object IxlaVoRecommendAnimDefaults {
    const val PASS_ANIMATION_SHOW_MS: Int = 300
    const val PASS_ANIMATION_HOLD_MS: Int = 150

    const val LIKE_ANIMATION_SHOW_MS: Int = 350
    const val LIKE_ANIMATION_BOUNCE_MS: Int = 300
    const val LIKE_ANIMATION_HOLD_MS: Int = 300

    const val DURATION_NEXT_PAGE_MS: Int = 400
    /**
     * At 0.9f the next card starts at 90% of full size.
     */
    const val NEXT_CARD_INITIAL_SCALE: Float = 0.9f
}

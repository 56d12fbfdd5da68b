/*
 * A payload-free IxlaVoRecommendIntent singleton; its data object toString is just its name.
 */
package ixlavo.recommend

import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendIntent

data object TransitionFinished : IxlaVoRecommendIntent

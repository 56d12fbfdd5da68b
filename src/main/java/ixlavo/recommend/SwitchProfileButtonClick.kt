/*
 * A payload-free IxlaVoRecommendIntent singleton, so every dispatch compares equal to the last.
 */
package ixlavo.recommend

import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendIntent

data object SwitchProfileButtonClick : IxlaVoRecommendIntent

/*
 * A payload-free IxlaVoRecommendIntent singleton: every dispatch sends this same instance.
 */
package ixlavo.recommend

import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendIntent

data object EmptyActionClick : IxlaVoRecommendIntent

/*
 * Stateless intent of the PelnoVel my-page model, one shared instance without fields.
 */
package app.cytalio

import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageIntent

data object PreferenceClick : PelnoVelMyPageIntent

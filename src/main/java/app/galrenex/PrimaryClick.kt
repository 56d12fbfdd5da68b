package app.galrenex

import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceIntent

/** The preference page's bottom button: next question, or submit on the last one. */
data object PrimaryClick : PelnoVelPreferenceIntent

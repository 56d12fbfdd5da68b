/*
 * Host type for the settings screen that adds no members beyond MviHost.
 */
package com.zendator.galnoto.lansaza.settings

import com.zendator.galnoto.base.mvi.MviHost

interface LansaZaSettingsHost : MviHost

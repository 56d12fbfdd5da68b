package com.zendator.galnoto.ixlavo.home.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * Each stage has a single instance with constant equality, so checks may use equals or instanceof.
 */
sealed interface IxlaVoStage : NotProguard {

    data object Guide : IxlaVoStage

    data object Recommend : IxlaVoStage
}

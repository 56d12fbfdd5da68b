/*
 * A closed set of five bubble cases: three carry a name or a count, and two objects carry nothing,
 * so `when` checks over them stay exhaustive.
 */
package com.zendator.galnoto.ixlavo.home.model

import com.zendator.shared.data.proguard.NotProguard

sealed interface IxlaVoBubble : NotProguard {
    data class DissolutionSingle(val name: String) : IxlaVoBubble
    data class DissolutionMultiple(val count: Int) : IxlaVoBubble
    data class Duplicate(val name: String) : IxlaVoBubble
    data object JoinerFull : IxlaVoBubble
    data object ManageHelp : IxlaVoBubble
}

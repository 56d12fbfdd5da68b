/*
 * Holds a rule id together with its count and position, and all three values are fixed at
 * construction.
 */
package com.zendator.galnoto.lorroro.detail.ui

import com.zendator.galnoto.lorroro.detail.model.PelnoVelRuleId

class PelnoVelRuleEntry(
  val id: PelnoVelRuleId,
  val count: Int,
  val position: Int,
)

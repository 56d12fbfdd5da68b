/*
 * Adds a rule id when it is absent and removes it when present, returning a new set.
 */
package com.zendator.galnoto.lorroro.detail.model

fun Set<PelnoVelRuleId>.toggle(ruleId: PelnoVelRuleId): Set<PelnoVelRuleId> =
    if (ruleId in this) minus(ruleId) else plus(ruleId)

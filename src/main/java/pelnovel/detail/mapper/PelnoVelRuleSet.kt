/*
 * Adds the rule id if it is absent or removes it if present, returning a new set.
 */
package pelnovel.detail.mapper

import com.zendator.galnoto.lorroro.detail.model.PelnoVelRuleId

fun Set<PelnoVelRuleId>.toggleRule(ruleId: PelnoVelRuleId): Set<PelnoVelRuleId> {
    return if (contains(ruleId)) {
        this - ruleId
    } else {
        this + ruleId
    }
}

/*
 * Orders teams by ascending createdAt, smallest value first; loadTeams sorts the fetched list with
 * it.
 */
package com.zendator.galnoto.ixlavo.manage.viewmodel

import com.zendator.galnoto.ixlavo.common.model.response.Team
import java.util.Comparator

class TeamCreatedAtComparator : Comparator<Team> {
    override fun compare(first: Team, second: Team): Int {
        return compareValues(first.createdAt, second.createdAt)
    }
}

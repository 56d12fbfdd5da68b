/*
 * A zero-argument action that calls callback with the user's uid.
 */
package app.pelnovel.review2

import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

internal class UidInvokeAction(
    private val callback: (String) -> Unit,
    private val user: PelnoVelTablemateUser
) : () -> Unit {
    /**
     * uid is read when the action runs.
     */
    override fun invoke() = callback(user.uid)
}

/*
 * MVI host with one tablemate-user handler, which Kotlin coroutines can call as a suspending
 * function through its Continuation parameter.
 */
package app.pelnovel.tablemate;

import com.zendator.galnoto.base.mvi.MviHost;
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser;

import kotlin.coroutines.Continuation;

public interface PelnoVelTablemateHandler extends MviHost {
    Object handleTablemateUser(PelnoVelTablemateUser pelnoVelTablemateUser, Continuation continuation);
}

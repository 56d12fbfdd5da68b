/*
 * Sends a profile update request for an account through a Kotlin Continuation, and reports a sort
 * order.
 */
package app.jalritra;

import com.zendator.galnoto.lorroro.preference.profile.PelnoVelPreferenceProfileUpdateRequest;

import kotlin.coroutines.Continuation;

public interface PelnoVelProfileRepository {
    Object updateProfile(String accountId, PelnoVelPreferenceProfileUpdateRequest request, Continuation continuation);

    Integer getSortOrder();
}

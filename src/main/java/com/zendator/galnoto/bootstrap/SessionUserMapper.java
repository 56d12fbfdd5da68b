/*
 * Builds an AccountUserSnapshot from a MyProfileBean and a caller-supplied user id. The class has
 * only static methods, and its public entry point simply delegates to a private builder.
 */
package com.zendator.galnoto.bootstrap;

import com.zendator.shared.data.AccountUserSnapshot;

import com.zendator.shared.data.user.MyProfileBean;

/**
 * Maps profile data into the session user snapshot.
 */
public abstract class SessionUserMapper {
    public static final AccountUserSnapshot toSessionUser(MyProfileBean profileEnvelope, String singleton) {
        return buildSessionUser(profileEnvelope, singleton);
    }

    private static final AccountUserSnapshot buildSessionUser(MyProfileBean profileEnvelope, String singleton) {
        // Arguments follow the snapshot constructor's order. The id comes from the caller, not
        // from the profile, the profile's own isEmpty flag is copied in, and getUser() is called
        // once per user field.
        return new AccountUserSnapshot(
                singleton,
                profileEnvelope.getUser().getName(),
                profileEnvelope.getUser().getPreviewAvatar(),
                profileEnvelope.getUser().getGender(),
                profileEnvelope.getTargetGenderInt(),
                profileEnvelope.isEmpty(),
                profileEnvelope.getUser().getOccupation(),
                profileEnvelope.getUser().getRelationship()
        );
    }
}

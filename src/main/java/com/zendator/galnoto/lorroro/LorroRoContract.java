/*
 * Joins the result-callback, refresh and profile-repository roles in one type.
 */
package com.zendator.galnoto.lorroro;

import app.jalritra.PelnoVelProfileRepository;
import app.callback2.ResultCallback;
import app.pelnovel.preference.Refreshable;

public interface LorroRoContract extends ResultCallback, Refreshable, PelnoVelProfileRepository {
}

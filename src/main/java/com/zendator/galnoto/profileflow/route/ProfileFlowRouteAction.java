/*
 * Captures a coroutine scope, the flow callbacks, the view model and two entry strings when it is
 * constructed. On each invoke it casts the incoming object to MviEffect and passes it, together
 * with all five captured values, to ProfileFlowRouteKt.onEffect, returning whatever that call
 * returns.
 */
package com.zendator.galnoto.profileflow.route;

import com.zendator.galnoto.base.mvi.MviEffect;
import com.zendator.galnoto.profileflow.viewmodel.ProfileFlowViewModel;

import functions.BooleanCallback;

import kotlinx.coroutines.CoroutineScope;

import callbacks.ProfileFlowCallbacks;

/** Resolves the onEffect sub-step inside the broader flow. */
public final class ProfileFlowRouteAction implements BooleanCallback {

        public final CoroutineScope scope;
        public final ProfileFlowCallbacks launcher;
        public final ProfileFlowViewModel viewModel;
        public final String entryPoint;
        public final String entryTag;

        /**
         * All five values are stored in final fields, so every effect handled by one instance uses
         * the same scope, callbacks, view model and entry strings.
         */
        public ProfileFlowRouteAction(CoroutineScope scope,
                               ProfileFlowCallbacks launcher,
                               ProfileFlowViewModel viewModel,
                               String entryPoint,
                               String entryTag) {
            this.scope = scope;
            this.launcher = launcher;
            this.viewModel = viewModel;
            this.entryPoint = entryPoint;
            this.entryTag = entryTag;
        }

        /** Forwards the effect together with the captured state to the route's effect handler. */
        @Override
        public final Object invoke(Object effect) {
            // The cast throws ClassCastException for an argument that is not an MviEffect; a null
            // argument passes the cast.
            return ProfileFlowRouteKt.onEffect(this.scope, this.launcher, this.viewModel, this.entryPoint, this.entryTag,
                    (MviEffect) effect);
        }
    }

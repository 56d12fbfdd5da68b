/*
 * Holds the values needed to build the partners list. Each time invoke is called with a
 * LazyListScope, it forwards all twelve captured values plus that scope to
 * PartnersAllInOneScreenKt.buildPartnersList and returns whatever that call returns. The
 * constructor sets the fields once and nothing here changes them, so every call uses the same
 * states, focus requesters, keyboard controller, callbacks and tag.
 */
package com.zendator.galnoto.screen.user.edit;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.text.input.TextFieldValue;

import functions.BooleanCallback;

public final class PartnersEditInvoker implements BooleanCallback {
    /**
     * Compose's TextFieldValue is immutable, so these states are snapshots taken at construction;
     * a list built from later text needs a new instance.
     */
    public final TextFieldValue fieldState;
    public final FocusRequester fieldFocus;
    public final SoftwareKeyboardController keyboard;
    public final BooleanCallback onNext;
    public final BooleanCallback onDone;
    public final String fieldTag;
    public final TextFieldValue secondState;
    public final FocusRequester secondFocus;
    public final BooleanCallback onSecondNext;
    public final TextFieldValue thirdState;
    public final FocusRequester thirdFocus;
    public final BooleanCallback onThirdDone;

    /**
     * Stores each argument unchanged, with no null or consistency checks, so whatever is passed
     * here reaches buildPartnersList as is.
     */
    public PartnersEditInvoker(final TextFieldValue fieldState, final FocusRequester fieldFocus, final SoftwareKeyboardController keyboard, final BooleanCallback onNext, final BooleanCallback onDone, final String fieldTag, final TextFieldValue secondState, final FocusRequester secondFocus, final BooleanCallback onSecondNext, final TextFieldValue thirdState, final FocusRequester thirdFocus, final BooleanCallback onThirdDone) {
        this.fieldState = fieldState;
        this.fieldFocus = fieldFocus;
        this.keyboard = keyboard;
        this.onNext = onNext;
        this.onDone = onDone;
        this.fieldTag = fieldTag;
        this.secondState = secondState;
        this.secondFocus = secondFocus;
        this.onSecondNext = onSecondNext;
        this.thirdState = thirdState;
        this.thirdFocus = thirdFocus;
        this.onThirdDone = onThirdDone;
    }

    @Override
    public final Object invoke(final Object o) {
        // The incoming argument is cast to LazyListScope and passed last, so any other type throws
        // ClassCastException. The captured arguments must keep buildPartnersList's parameter
        // order.
        return PartnersAllInOneScreenKt.buildPartnersList(this.fieldState, this.fieldFocus, this.keyboard, this.onNext, this.onDone, this.fieldTag, this.secondState, this.secondFocus, this.onSecondNext, this.thirdState, this.thirdFocus, this.onThirdDone, (LazyListScope)o);
    }
}

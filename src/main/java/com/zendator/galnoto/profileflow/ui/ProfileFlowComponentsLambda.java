/*
 * Captures fourteen values at construction. Each time it is invoked, it passes them unchanged,
 * together with the composer and change flags, to ProfileFlowComponentsKt.pillInputBridge and
 * returns that call's result. Every field is final, so a new instance is needed whenever any
 * captured value changes.
 */
package com.zendator.galnoto.profileflow.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileFlowComponentsLambda implements Function2 {
    public final int $endPadding;
    public final FocusRequester $focusRequester;
    public final int $imeAction;
    public final int $keyboardType;
    public final kotlin.jvm.functions.Function0 $leadingIcon;
    /**
     * minLines and maxLines are boxed, so null passes through to pillInputBridge; nothing here
     * checks their range or their order.
     */
    public final Integer $maxLines;
    public final Integer $minLines;
    public final Function2 $trailingIcon;
    /**
     * Holds the constructor's callback parameter, which pillInputBridge receives second, right
     * after the label.
     */
    public final Function1 $value$delegate;
    public final int $startPadding;
    public final int $stateFlags;
    public final String $label;
    public final Modifier $modifier;
    public final String $placeholder;

    /**
     * The parameter order differs from the field declaration order. invoke follows this
     * constructor order, so reordering parameters here must be matched in the pillInputBridge
     * call.
     */
    public ProfileFlowComponentsLambda(String label, Function1 callback, String placeholder, Modifier modifier,
                                Integer minLines, Integer maxLines, int keyboardType, int imeAction, FocusRequester focusRequester, kotlin.jvm.functions.Function0 voidCallback, Function2 composeFunction, int startPadding, int endPadding, int stateFlags) {
        this.$label = label;
        this.$value$delegate = callback;
        this.$placeholder = placeholder;
        this.$modifier = modifier;
        this.$minLines = minLines;
        this.$maxLines = maxLines;
        this.$keyboardType = keyboardType;
        this.$imeAction = imeAction;
        this.$focusRequester = focusRequester;
        // voidCallback becomes the leading icon and composeFunction the trailing icon. The two
        // have different arities, so swapping them would not compile.
        this.$leadingIcon = voidCallback;
        this.$trailingIcon = composeFunction;
        this.$startPadding = startPadding;
        this.$endPadding = endPadding;
        this.$stateFlags = stateFlags;
    }

    /**
     * composer must be a Composer and changed an Integer, or the casts throw ClassCastException. Both are
     * appended after the captured values.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ProfileFlowComponentsKt.pillInputBridge(this.$label, this.$value$delegate, this.$placeholder, this.$modifier, this.$minLines, this.$maxLines, this.$keyboardType, this.$imeAction, this.$focusRequester, this.$leadingIcon, this.$trailingIcon, this.$startPadding, this.$endPadding, this.$stateFlags, (Composer) composer, (Integer) changed);
    }
}

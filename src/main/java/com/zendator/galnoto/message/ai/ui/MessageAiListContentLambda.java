/*
 * Captures the inputs of the AI message list screen so that a LazyListScope body can be passed
 * around as a Kotlin Function1. Each call to invoke hands every captured value, plus the scope it
 * receives, to messageAiListScreen and returns that call's result; the captured values are not
 * changed between calls.
 */
package com.zendator.galnoto.message.ai.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.zendator.galnoto.message.ai.model.MessageAiUiState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MessageAiListContentLambda implements Function1 {
   /**
    * A boxed Boolean, unlike the other flags, so it can hold null and is passed on as null.
    */
   public final Boolean showBadge;
   public final boolean isRefreshing;
   public final boolean isEmpty;
   public final List items;
   public final boolean isSearching;
   public final Function1 onItemClick;
   public final boolean isSelectionMode;
   public final boolean isEditable;
   public final Function0 onRetry;
   public final MessageAiUiState uiState;
   public final SoftwareKeyboardController keyboardController;
   public final FocusManager focusManager;
   /**
    * This int state and the float state below are only forwarded here, so any reads and writes of
    * them happen inside messageAiListScreen.
    */
   public final MutableIntState stateHolder;
   public final MutableFloatState scopeHolder;

   /**
    * scope must be a LazyListScope, or the cast throws ClassCastException. Fields are forwarded in
    * constructor order, so a new input must be added to the constructor, the field list and this
    * call together.
    */
   @Override
   public final Object invoke(Object scope) {
        return MessageAiListScreenKt.messageAiListScreen(this.showBadge, this.isRefreshing, this.isEmpty, this.items, this.isSearching, this.onItemClick, this.isSelectionMode, this.isEditable, this.onRetry, this.uiState, this.keyboardController, this.focusManager, this.stateHolder, this.scopeHolder, (LazyListScope)scope);
    }

   /**
    * Stores each argument as given, with no checks, so the list and the state holders stay shared
    * with the caller and later changes to them are seen by the next invoke.
    */
   public MessageAiListContentLambda(Boolean showBadge, boolean isRefreshing, boolean isEmpty, List items, boolean isSearching, Function1 onItemClick, boolean isSelectionMode, boolean isEditable, Function0 onRetry, MessageAiUiState uiState, SoftwareKeyboardController keyboardController, FocusManager focusManager, MutableIntState stateHolder, MutableFloatState scopeHolder) {
      this.showBadge = showBadge;
      this.isRefreshing = isRefreshing;
      this.isEmpty = isEmpty;
      this.items = items;
      this.isSearching = isSearching;
      this.onItemClick = onItemClick;
      this.isSelectionMode = isSelectionMode;
      this.isEditable = isEditable;
      this.onRetry = onRetry;
      this.uiState = uiState;
      this.keyboardController = keyboardController;
      this.focusManager = focusManager;
      this.stateHolder = stateHolder;
      this.scopeHolder = scopeHolder;
   }
}

package com.zendator.galnoto.message.ai.ui;

import androidx.compose.foundation.lazy.k0_2;
import androidx.compose.runtime.t1_2;
import androidx.compose.runtime.u1_2;
import androidx.compose.ui.focus.l_2;
import androidx.compose.ui.platform.o2_2;

import com.zendator.galnoto.message.ai.model.MessageAiUiState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds every input of the AI message list so the list content can be built later for the lazy
 * scope passed to invoke.
 */
public final class MessageAiListContentLambda implements Function1 {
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
   public final o2_2 keyboardController;
   public final l_2 focusManager;
   public final u1_2 stateHolder;
   public final t1_2 scopeHolder;

   /**
    * scope must be a k0_2, or the cast throws ClassCastException. Fields are forwarded in
    * constructor order, so a new input must be added to the constructor, the field list and this
    * call together.
    */
   @Override
   public final Object invoke(Object scope) {
        return MessageAiListScreenKt.messageAiListScreen(this.showBadge, this.isRefreshing, this.isEmpty, this.items, this.isSearching, this.onItemClick, this.isSelectionMode, this.isEditable, this.onRetry, this.uiState, this.keyboardController, this.focusManager, this.stateHolder, this.scopeHolder, (k0_2)scope);
    }

   /**
    * References are kept as given: items is not copied, so later changes to that list show up on
    * the next invoke.
    */
   public MessageAiListContentLambda(Boolean showBadge, boolean isRefreshing, boolean isEmpty, List items, boolean isSearching, Function1 onItemClick, boolean isSelectionMode, boolean isEditable, Function0 onRetry, MessageAiUiState uiState, o2_2 keyboardController, l_2 focusManager, u1_2 stateHolder, t1_2 scopeHolder) {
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

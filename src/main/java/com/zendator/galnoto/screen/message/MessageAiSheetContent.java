/*
 * Captures every argument of one relationshipAssistantSheet call so the call can be replayed later
 * through the ComposeFunction interface. The constructor stores thirteen values plus two int masks
 * unchanged, and invoke supplies the only missing pieces, the Composer and one more int, then
 * passes all of them by position. The forwarded argument order in invoke therefore has to match
 * the target's parameter order exactly, and a swap between two arguments of the same type would
 * still compile.
 */
package com.zendator.galnoto.screen.message;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zendator.framework.data.message.bean.MessageAiContent;

import functions.BooleanCallback;
import functions.ComposeFunction;
import functions.VoidCallback;

public final class MessageAiSheetContent implements ComposeFunction {
    public final Modifier modifier;
    public final VoidCallback onDismiss;
    public final VoidCallback onConfirm;
    public final MessageAiContent messageAiContent;
    public final VoidCallback onAction;
    public final LazyListState listState;
    public final int index;
    public final VoidCallback onItemClick;
    public final VoidCallback onSend;
    public final VoidCallback onSkip;
    public final BooleanCallback onSelect;
    public final VoidCallback onRetry;
    public final ComposeFunction content;
    /**
     * changed and changed1 are carried through to the target untouched; nothing in this class
     * reads or alters them.
     */
    public final int changed;
    public final int changed1;
    public MessageAiSheetContent(
              final Modifier modifier,
              final VoidCallback onDismiss,
              final VoidCallback onConfirm,
              final MessageAiContent messageAiContent,
              final VoidCallback onAction,
              final LazyListState listState,
              final int index,
              final VoidCallback onItemClick,
              final VoidCallback onSend,
              final VoidCallback onSkip,
              final BooleanCallback onSelect,
              final VoidCallback onRetry,
              final ComposeFunction content,
              final int changed,
          final int changed1) {
        this.modifier = modifier;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.messageAiContent = messageAiContent;
        this.onAction = onAction;
        this.listState = listState;
        this.index = index;
        this.onItemClick = onItemClick;
        this.onSend = onSend;
        this.onSkip = onSkip;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * The invoke parameter named changed shadows the field, which is why the field is read as
     * this.changed. Both casts throw ClassCastException if the caller passes anything other than a
     * Composer and an Integer; a Long 0L as the second argument, for example, fails.
     */
    @Override
    public final Object invoke(Object __composer, Object changed) {
         return MessageAiRelationshipAssistantSheetScreenKt.relationshipAssistantSheet(
                 modifier,
                 onDismiss,
                 onConfirm,
                 messageAiContent, onAction, listState, index, onItemClick, onSend, onSkip, onSelect, onRetry, content, this.changed, changed1,
                 (Composer) __composer, (Integer) changed);
    }
}

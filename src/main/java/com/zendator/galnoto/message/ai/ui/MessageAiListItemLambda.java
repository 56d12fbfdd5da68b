/*
 * Bundles the data, callbacks and padding for one AI message row so it can be handed on as a
 * two-argument Kotlin function. Calling invoke with a composer and a changed value forwards all
 * twenty-six captured fields, then those two arguments, to showMessageAiScreen and returns its
 * result.
 */
package com.zendator.galnoto.message.ai.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zendator.framework.data.message.bean.MessageAiContent;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MessageAiListItemLambda implements Function2 {
   public final Modifier modifier;
   public final boolean isMine;
   public final MessageAiContent message;
   public final Function0 onClick;
   public final Function0 onLongClick;
   public final Function0 onAvatarClick;
   public final Function0 onRetryClick;
   public final Function0 onFeedbackClick;
   public final Function1 onLinkClick;
   public final Function0 onDismiss;
   /**
    * A nested two-argument function, forwarded as it is; this class never calls it.
    */
   public final Function2 itemContent;
   public final boolean showTimestamp;
   public final Function1 onAction;
   public final Function0 onDrag;
   public final boolean isExpanded;
   public final boolean isLoading;
   public final Function1 onSelect;
   public final Function1 onToggle;
   /**
    * actions and attachments are raw Lists kept by reference, so edits made by the caller after
    * construction are seen on the next invoke.
    */
   public final List actions;
   public final List attachments;
   public final Function1 onImageClick;
   public final Function1 onUrlClick;
   /**
    * The four padding values are plain ints passed through unchanged, in start, top, end, bottom
    * order.
    */
   public final int paddingStart;
   public final int paddingTop;
   public final int paddingEnd;
   public final int paddingBottom;

   @Override
   public final Object invoke(Object composer, Object changed) {
      // composer must be a Composer and changed an Integer, or the casts throw ClassCastException;
      // a null changed passes the cast and reaches showMessageAiScreen as null.
      return MessageAiListScreenKt.showMessageAiScreen(this.modifier, this.isMine, this.message, this.onClick, this.onLongClick, this.onAvatarClick, this.onRetryClick, this.onFeedbackClick, this.onLinkClick, this.onDismiss, this.itemContent, this.showTimestamp, this.onAction, this.onDrag, this.isExpanded, this.isLoading, this.onSelect, this.onToggle, this.actions, this.attachments, this.onImageClick, this.onUrlClick, this.paddingStart, this.paddingTop, this.paddingEnd, this.paddingBottom, (Composer)composer, (Integer)changed);
   }

   /**
    * Arguments are stored in declaration order and forwarded in that same order by invoke, so
    * adding or moving an input means changing the constructor, the fields and the call together.
    */
   public MessageAiListItemLambda(Modifier modifier, boolean isMine, MessageAiContent message, Function0 onClick, Function0 onLongClick, Function0 onAvatarClick, Function0 onRetryClick, Function0 onFeedbackClick, Function1 onLinkClick, Function0 onDismiss, Function2 itemContent, boolean showTimestamp, Function1 onAction, Function0 onDrag, boolean isExpanded, boolean isLoading, Function1 onSelect, Function1 onToggle, List actions, List attachments, Function1 onImageClick, Function1 onUrlClick, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
      this.modifier = modifier;
      this.isMine = isMine;
      this.message = message;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.onAvatarClick = onAvatarClick;
      this.onRetryClick = onRetryClick;
      this.onFeedbackClick = onFeedbackClick;
      this.onLinkClick = onLinkClick;
      this.onDismiss = onDismiss;
      this.itemContent = itemContent;
      this.showTimestamp = showTimestamp;
      this.onAction = onAction;
      this.onDrag = onDrag;
      this.isExpanded = isExpanded;
      this.isLoading = isLoading;
      this.onSelect = onSelect;
      this.onToggle = onToggle;
      this.actions = actions;
      this.attachments = attachments;
      this.onImageClick = onImageClick;
      this.onUrlClick = onUrlClick;
      this.paddingStart = paddingStart;
      this.paddingTop = paddingTop;
      this.paddingEnd = paddingEnd;
      this.paddingBottom = paddingBottom;
   }
}

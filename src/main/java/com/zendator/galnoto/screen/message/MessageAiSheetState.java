/*
 * Holds the twenty-six display values and callbacks, plus four int masks, for one
 * relationshipAssistantSheetDetails call, and replays that call when invoked as a ComposeFunction.
 * Construction only copies the arguments into final fields, and invoke adds the Composer and a
 * fifth int before forwarding everything in declaration order. Adding or reordering a parameter
 * means changing the constructor, the field list and the forwarded argument list together.
 * Arguments of the same type that are mismatched would compile but would swap values.
 */
package com.zendator.galnoto.screen.message;

import androidx.compose.runtime.Composer;

import functions.BooleanCallback;
import functions.ComposeFunction;
import functions.VoidCallback;

public final class MessageAiSheetState implements ComposeFunction {
public final String title;
public final String summary;
public final int age;
public final String city;
public final int height;
public final int weight;
/**
 * tags and photos are raw Lists, and only the reference is stored; their element types are not
 * checked anywhere in this class.
 */
public final java.util.List tags;
/**
 * isVip is a boxed Boolean, so unlike isOnline and isSelected it can hold null, and it is
 * forwarded as it is with no default.
 */
public final Boolean isVip;
public final boolean isOnline;
public final boolean isSelected;
public final java.util.List photos;
public final VoidCallback onClick;
public final VoidCallback onLongClick;
public final VoidCallback onDismiss;
public final BooleanCallback onSelect;
public final BooleanCallback onChange;
public final VoidCallback onRetry;
public final BooleanCallback onAction;
public final BooleanCallback onPhotoClick;
public final VoidCallback onLoadMore;
public final ComposeFunction content;
public final VoidCallback onSubmit;
public final BooleanCallback onSwipe;
public final VoidCallback onRefresh;
public final VoidCallback onHide;
public final boolean expanded;
/**
 * changed through changed3 go to the target unread; the invoke argument is named changed4 so that
 * it does not collide with them.
 */
public final int changed;
public final int changed1;
public final int changed2;
public final int changed3;
public MessageAiSheetState(final String title, final String summary, final int age, final String city,
          final int height, final int weight, final java.util.List tags, final Boolean isVip,
          final boolean isOnline, final boolean isSelected, final java.util.List photos, final VoidCallback onClick,
          final VoidCallback onLongClick, final VoidCallback onDismiss, final BooleanCallback onSelect, final BooleanCallback onChange,
          final VoidCallback onRetry, final BooleanCallback onAction, final BooleanCallback onPhotoClick, final VoidCallback onLoadMore,
          final ComposeFunction content, final VoidCallback onSubmit, final BooleanCallback onSwipe, final VoidCallback onRefresh,
          final VoidCallback onHide, final boolean expanded, final int changed, final int changed1,
          final int changed2, final int changed3) {
    this.title = title;
    this.summary = summary;
    this.age = age;
    this.city = city;
    this.height = height;
    this.weight = weight;
    this.tags = tags;
    this.isVip = isVip;
    this.isOnline = isOnline;
    this.isSelected = isSelected;
    this.photos = photos;
    this.onClick = onClick;
    this.onLongClick = onLongClick;
    this.onDismiss = onDismiss;
    this.onSelect = onSelect;
    this.onChange = onChange;
    this.onRetry = onRetry;
    this.onAction = onAction;
    this.onPhotoClick = onPhotoClick;
    this.onLoadMore = onLoadMore;
    this.content = content;
    this.onSubmit = onSubmit;
    this.onSwipe = onSwipe;
    this.onRefresh = onRefresh;
    this.onHide = onHide;
    this.expanded = expanded;
    this.changed = changed;
    this.changed1 = changed1;
    this.changed2 = changed2;
    this.changed3 = changed3;
}
/**
 * The second argument must be an Integer. Any other boxed number makes the cast throw
 * ClassCastException.
 */
@Override
public final Object invoke(Object __composer, Object changed4) {
return MessageAiRelationshipAssistantSheetScreenKt.relationshipAssistantSheetDetails(
title, summary, age, city,
height, weight, tags, isVip,
isOnline, isSelected, photos, onClick,
onLongClick, onDismiss, onSelect, onChange,
onRetry, onAction, onPhotoClick, onLoadMore,
content, onSubmit, onSwipe, onRefresh,
onHide, expanded, changed, changed1,
changed2, changed3,
(Composer)__composer, (Integer)changed4);
}
}

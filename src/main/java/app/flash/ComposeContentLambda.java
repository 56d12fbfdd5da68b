/*
 * Holds every argument for one call to FlashContent.render and replays them when Compose invokes
 * it with a composer and a change mask. The constructor copies seventeen values into final fields,
 * and invoke passes them in the same order, adding the two runtime arguments. Because the fields
 * are final and public, a new instance is needed for each new set of inputs.
 */
package app.flash;

import androidx.compose.runtime.Composer;

import functions.BooleanCallback;
import functions.ComposeFunction;
import functions.VoidCallback;

import java.util.List;

public final class ComposeContentLambda implements ComposeFunction {
   public final int firstIndex;
   public final int secondIndex;
   public final String title;
   public final boolean enabled;
   public final int mode;
   public final String subtitle;
   public final Integer startValue;
   public final Integer endValue;
   public final String message;
   public final List items;
   public final Integer limit;
   public final VoidCallback leadingAction;
   public final BooleanCallback leadingIcon;
   public final VoidCallback trailingAction;
   public final BooleanCallback trailingIcon;
   public final int columnCount;
   public final int rowCount;

   public ComposeContentLambda(int firstIndex, int secondIndex, String title, boolean enabled, int mode, String subtitle, Integer startValue, Integer endValue, String message, List items, Integer limit, VoidCallback leadingAction, BooleanCallback leadingIcon, VoidCallback trailingAction, BooleanCallback trailingIcon, int columnCount, int rowCount) {
      this.firstIndex = firstIndex;
      this.secondIndex = secondIndex;
      this.title = title;
      this.enabled = enabled;
      this.mode = mode;
      this.subtitle = subtitle;
      this.startValue = startValue;
      this.endValue = endValue;
      this.message = message;
      this.items = items;
      this.limit = limit;
      this.leadingAction = leadingAction;
      this.leadingIcon = leadingIcon;
      this.trailingAction = trailingAction;
      this.trailingIcon = trailingIcon;
      this.columnCount = columnCount;
      this.rowCount = rowCount;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      return FlashContent.render(this.firstIndex, this.secondIndex, this.title, this.enabled, this.mode, this.subtitle, this.startValue, this.endValue, this.message, this.items, this.limit, this.leadingAction, this.leadingIcon, this.trailingAction, this.trailingIcon, this.columnCount, this.rowCount, (Composer)composer, (Integer)changed);
   }
}

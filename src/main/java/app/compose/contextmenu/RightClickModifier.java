/*
 * Adds a pointerInput modifier, keyed by PelnoVelBinder.Instance, whose handler runs
 * RightClickGesturesKt.c on the pointer scope with the given onRightClick callback.
 */
package app.compose.contextmenu;

import androidx.compose.foundation.text.contextmenu.gestures.RightClickGesturesKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

public abstract class RightClickModifier {
    public static final Modifier rightClickGestures(Modifier $this$rightClickGestures, Function1 onRightClick){
        return SuspendingPointerInputFilterKt.pointerInput($this$rightClickGestures, PelnoVelBinder.Instance, new PointerInputEventHandler() {
            @Override
            public final Object invoke(PointerInputScope $this$pointerInput, Continuation $completion) {
                Object result = RightClickGesturesKt.c($this$pointerInput, onRightClick, $completion);
                // The coroutine-suspended marker must pass back unchanged so the caller suspends.
                // Any other result becomes Unit.INSTANCE, the handler's completed value.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
        });
    }

}

/*
 * Switches the status bar between dark and light icons. It prefers a vendor
 * setStatusBarDarkIcon(boolean) method on Activity and otherwise falls back to the
 * light-status-bar flag on the window's decor view. The reflective hooks are looked up once in the
 * static initialiser; a missing hook stays null or zero, and the code that uses it then does
 * nothing. Callers enter through setDarkStatusBarIcon, or through setDarkStatusBarWindow when they
 * hold only a Window.
 */
package device;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class StatusBarTint {
    private static Method setDarkIconIntMethod;
    private static Method setDarkIconBooleanMethod;
    private static Field statusBarColorField;
    /**
     * Holds View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, read by reflection. It stays 0 when the field is
     * missing, so the set and clear in setLightStatusBarFlag leave the flags unchanged and no
     * visibility update is made.
     */
    private static int lightStatusBarFlag;

    static {
        try {
            Method method = Activity.class.getMethod("setStatusBarDarkIcon", int.class);
            setDarkIconIntMethod = method;
        } catch (NoSuchMethodException e) {
        }
        try {
            Method method = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
            setDarkIconBooleanMethod = method;
        } catch (NoSuchMethodException e) {
        }
        try {
            Field field = WindowManager.LayoutParams.class.getField("statusBarColor");
            statusBarColorField = field;
        } catch (NoSuchFieldException e) {
        }
        try {
            lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    /**
     * Reads and writes the statusBarColor field of the window's layout params reflectively.
     * setAttributes is called only when the value changes, so repeated calls with the same colour
     * do not re-apply the attributes.
     */
    private static void setStatusBarColor(Window window, int color) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (statusBarColorField != null) {
            try {
                int currVal = statusBarColorField.getInt(winParams);
                if (currVal != color) {
                    statusBarColorField.set(winParams, color);
                    window.setAttributes(winParams);
                }
            } catch (IllegalAccessException illegalAccessException) {
            }
        }
    }

    public static void setDarkStatusBarIcon(Activity activity, boolean dark) {
        applyDarkIcon(activity, dark, true);
    }

    /**
     * useLegacy controls only the fallback. When the vendor boolean method exists it is the sole
     * path, and failures inside it are swallowed without trying the flag route.
     */
    private static void applyDarkIcon(Activity activity, boolean dark, boolean useLegacy) {
        if (setDarkIconBooleanMethod != null) {
            try {
                setDarkIconBooleanMethod.invoke(activity, dark);
            } catch (IllegalAccessException | InvocationTargetException ignored) {
            }
        } else if (useLegacy) {
            setDarkStatusBarWindow(activity.getWindow(),dark);
        }
    }

    private static void setLightStatusBarFlag(View decorView, boolean dark) {
        int visibility = decorView.getSystemUiVisibility();
        int flags = visibility;
        // In Android a light status bar means dark icons, so dark=true sets the flag and
        // dark=false clears it. Example: visibility 0 with flag value F becomes F when dark.
        if (dark) {
            flags |= lightStatusBarFlag;
        } else {
            flags &= ~lightStatusBarFlag;
        }
        if (flags != visibility) {
            decorView.setSystemUiVisibility(flags);
        }
    }

    public static void setDarkStatusBarWindow(Window window, boolean dark) {
        View decorView = window.getDecorView();
        if (decorView != null) {
            setLightStatusBarFlag(decorView, dark);
            // Also resets the status bar colour to 0 whenever the decor view exists, whatever the
            // value of dark.
            setStatusBarColor(window,0);
        }
    }
}

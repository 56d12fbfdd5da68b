/*
 * Identifies the device maker and the vendor ROM once, at construction, and then answers yes/no
 * questions about them. The maker comes from substring matches on the lower-cased Build.BRAND. The
 * ROM comes from probing hidden system properties through reflection, a Build method and a Honor
 * class. Both results are stored as fixed label strings, and each is... method compares against
 * the same label, so a label changed in the constructor must also change in its query. Only
 * isHonorEmui reads a system property again at call time.
 */
package device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.log.AppLog;

public class RomDetector {

    /**
     * Stays "Unknow" when no brand branch matches, and then every brand query returns false.
     */
    private String brand = "Unknow";
    private String rom;

    public RomDetector() {
        // The first matching substring wins, so the order of checks decides a brand that contains
        // two keys. "google" and "android" both map to "Google". Example: Build.BRAND "HONOR"
        // lowercases to "honor" and reaches the last branch.
        if (Build.BRAND.toLowerCase().contains("xiaomi")) {
            brand = "Xiaomi";
        } else if (Build.BRAND.toLowerCase().contains("meizu")) {
            brand = "Meizu";
        } else if (Build.BRAND.toLowerCase().contains("google") || Build.BRAND.toLowerCase().contains("android")) {
            brand = "Google";
        } else if (Build.BRAND.toLowerCase().contains("vivo")) {
            brand = "Vivo";
        } else if (Build.BRAND.toLowerCase().contains("huawei")) {
            brand = "HuaWei";
        } else if (Build.BRAND.toLowerCase().contains("samsung")) {
            brand = "samsung";
        } else if (Build.BRAND.toLowerCase().contains("sony")) {
            brand = "sony";
        } else if (Build.BRAND.toLowerCase().contains("oneplus")) {
            brand = "OnePlus";
        } else if (Build.BRAND.toLowerCase().contains("oppo")) {
            brand = "Oppo";
        } else if (Build.BRAND.toLowerCase().contains("realme")) {
            brand = "RealMe";
        } else if (Build.BRAND.toLowerCase().contains("honor")) {
            brand = "honor";
        }

        // The ROM uses the same first-match rule. MIUI is probed first, and MAGIC is tried before
        // EMUI, so a device that passes both the Honor class probe and the EMUI property probe is
        // labelled "MAGIC".
        rom = "Unknow";
        if (hasMiuiProps()) {
            rom = "MIUI";
        } else if (hasFlymeApi()) {
            rom = "FlyMe";
        } else if (hasMagicClass()) {
            rom = "MAGIC";
        } else if (hasEmuiProps()) {
            rom = "EMUI";
        } else if (hasVivoProps()) {
            rom = "VIVO";
        } else if (hasOppoProps()) {
            rom = "OPPO";
        } else if (hasSmartisanProps()) {
            rom = "SMARTISAN";
        }
        AppLog.debugFormat("system_os", "phone brand : %s phone system : %s rom : %s", brand, rom, Build.MANUFACTURER);
    }

    /**
     * Calls the hidden static android.os.SystemProperties.get(String) through reflection. The
     * class object passed as receiver is ignored because the method is static. Any failure, from a
     * missing class to a security exception, is swallowed and yields an empty string, so callers
     * cannot tell an absent property from a failed lookup.
     */
    public static String getSystemProperty(String propName) {
        String line = "";
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method getString = SystemProperties.getDeclaredMethod("get", String.class);
            return (String) getString.invoke(SystemProperties, propName);
        } catch (Exception ex) {
        }
        return line;
    }


    /**
     * Uses the two-argument get overload, which returns defValue when the property is unset.
     * defValue is also returned when reflection fails.
     */
    private String getSystemPropertyOrDefault(String key, String defValue) {
        String rejectValue = defValue;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class[]{String.class, String.class});
            rejectValue = (String) method.invoke(spClz, new Object[]{key, defValue});
        } catch (Exception e) {
        }
        return rejectValue;
    }

    /**
     * Returns true as soon as one named property has a non-empty value. A null or empty name list
     * gives false without any lookup. Each lookup passes "" as its default, so an unset property
     * and an empty one both count as absent.
     */
    private boolean hasAnyProperty(String... propertyNames) {
        if (propertyNames == null || propertyNames.length == 0) {
            return false;
        }
        for (String propertyName : propertyNames) {
            if (!android.text.TextUtils.isEmpty(getSystemPropertyOrDefault(propertyName, ""))) {
                return true;
            }
        }
        return false;
    }

    private boolean hasEmuiProps() {
        return hasAnyProperty("ro.build.version.emui", "ro.build.hw_emui_api_level", "ro.confg.hw_systemversion");
    }

    /**
     * True only when Build exposes a public method named hasSmartBar. getMethod throws rather than
     * returning null when the method is absent, and the catch then leaves the result false.
     */
    private boolean hasFlymeApi() {
        boolean result = false;
        try {
            if (Build.class.getMethod("hasSmartBar") != null) {
                result = true;
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    private boolean hasMiuiProps() {
        return hasAnyProperty("ro.miui.ui.version.code", "ro.miui.ui.version.name", "ro.miui.internal.storage");
    }

    /**
     * Tries to load the Honor Build class only on API level 31 or higher; on older levels it
     * returns false without trying. A failed load is logged at error level before false is
     * returned.
     */
    private boolean hasMagicClass() {
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                Class.forName("com.hihonor.android.os.Build");
                AppLog.info("system_os", "ui is magic");
                return true;
            } catch (Exception e) {
                AppLog.errorWithThrowable("system_os", "load magic exception : ", e);
            }
        }
        return false;
    }

    private boolean hasOppoProps() {
        return hasAnyProperty("ro.build.version.opporom");
    }

    private boolean hasSmartisanProps() {
        return hasAnyProperty("ro.smartisan.version");
    }

    private boolean hasVivoProps() {
        return hasAnyProperty("ro.vivo.os.version");
    }

    public boolean isEmui() {
        return rom.equals("EMUI");
    }

    public boolean isFlyme() {
        return rom.equals("FlyMe");
    }

    /**
     * Unlike isEmui, this ignores the stored rom label. It needs the "honor" brand plus a
     * non-empty ro.build.version.emui value, read again on each call, so it can be true while rom
     * is "MAGIC".
     */
    public boolean isHonorEmui() {
        return isHonor() && !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    public boolean isHonor() {
        return "honor".equals(brand);
    }

    public boolean isHuawei() {
        return "HuaWei".equals(brand);
    }

    public boolean isMiui() {
        return rom.equals("MIUI");
    }

    public boolean isMagic() {
        return rom.equals("MAGIC");
    }

    public boolean isMeizu() {
        return "Meizu".equals(brand);
    }

    public boolean isXiaomi() {
        return "Xiaomi".equals(brand);
    }

    public boolean isOnePlus() {
        return "OnePlus".equals(brand);
    }

    public boolean isOppo() {
        return "Oppo".equals(brand);
    }

    public boolean isSamsung() {
        return "samsung".equals(brand);
    }

    public boolean isSmartisan() {
        return rom.equals("SMARTISAN");
    }

    /** Stock Android: app permissions live only on the system's own settings page. */
    public boolean isSystemSettingsBrand() {
        return "Google".equals(brand);
    }

    /** No vendor ROM was detected, so there is no vendor permission screen to open. */
    public boolean isSystemSettingsRom() {
        return rom.equals("Unknow");
    }

    public boolean isSony() {
        return "sony".equals(brand);
    }

    public boolean isVivo() {
        return "Vivo".equals(brand);
    }
}

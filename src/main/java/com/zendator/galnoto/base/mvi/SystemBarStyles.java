/*
 * Singleton offering two shared SystemBarStyle instances: light is built with (true, true, false)
 * and dark with (false, false, false). Both are static, so callers receive the same objects on
 * every call.
 */
package com.zendator.galnoto.base.mvi;

/**
 * 只支持浅色和深色两种状态
 */
public final class SystemBarStyles {
   public static final SystemBarStyles instance=new SystemBarStyles();

   private static final SystemBarStyle lightStyle = new SystemBarStyle(true,true,false);
    private static final SystemBarStyle darkStyle = new SystemBarStyle(false,false,false);

    private SystemBarStyles(){};

    public final SystemBarStyle getDarkStyle() {
        return darkStyle;
    }

    public final SystemBarStyle getLightStyle() {
        return lightStyle;
    }

}

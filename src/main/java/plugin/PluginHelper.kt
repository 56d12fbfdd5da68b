/*
 * Looks up a plugin by name in the current registry, returning null if the lookup throws anything,
 * and asks the plugin controller whether a named plugin is running.
 */
package plugin

import com.tencent.bugly.proguard.hf_2
import com.tencent.rmonitor.base.plugin.monitor.PluginController
import registry.PluginRegistry

object PluginHelper {

    /**
     * 获取一个插件, 出错时返回 null
     * @param pluginName 插件名
     */
    fun getPlugin(pluginName: String): hf_2? {
        // Catching Throwable turns errors as well as exceptions from the registry into a null
        // result.
        return try {
            PluginRegistry.current().find(pluginName)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * @param pluginName 插件名
     */
    fun isPluginRunning(pluginName: String): Boolean {
        return PluginController.a.b(pluginName)
    }

}

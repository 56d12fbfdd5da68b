/*
 * Final class that declares no fields, methods or other behaviour.
 */
package com.zendator.galnoto.tools;

public final class ToolsHolder {
}

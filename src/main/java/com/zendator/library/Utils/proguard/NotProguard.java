/*
 * Empty marker interface with no members, used only as a type tag.
 */
package com.zendator.library.Utils.proguard;

public interface NotProguard {
}

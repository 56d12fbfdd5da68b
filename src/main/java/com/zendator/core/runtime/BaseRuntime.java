/*
 * Empty abstract base with no members; subclasses supply all behavior.
 */
package com.zendator.core.runtime;

public abstract class BaseRuntime {
}

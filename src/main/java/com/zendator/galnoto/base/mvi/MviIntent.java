/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package com.zendator.galnoto.base.mvi;

public interface MviIntent {
}

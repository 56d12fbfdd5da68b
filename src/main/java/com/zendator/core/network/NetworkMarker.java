/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.zendator.core.network;

public interface NetworkMarker {
}

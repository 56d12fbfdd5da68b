/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.zendator.library.network

class NetworkSchema

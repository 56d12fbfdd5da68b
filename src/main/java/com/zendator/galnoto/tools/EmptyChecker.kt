/*
 * Declares an empty class with no members.
 */
package com.zendator.galnoto.tools

class EmptyChecker

/*
 * Declares an interface with no members; implementing it adds no methods.
 */
package com.zendator.galnoto.flash.listener

interface IFlashProvider

/*
 * Exception whose message describes a PageRoute by its className and bundle.
 */
package com.zendator.galnoto.exception

import app.bridge.PageRoute

class ShallCommendFoundException(shallCommend: PageRoute):Exception("shall ${shallCommend.className} bundle ${shallCommend.bundle} exception")

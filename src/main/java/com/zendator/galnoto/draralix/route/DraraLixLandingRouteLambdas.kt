/*
 * Bundles the landing content and overlay composables into one singleton, also reachable as a Java
 * static field.
 */
package com.zendator.galnoto.draralix.route

internal object DraraLixLandingRouteLambdas {
    @JvmField
    val instance: DraraLixLandingRouteLambdas = this

    val contentLambda = LandingContentLambda

    val overlayContentLambda = LandingOverlaySpecLambda
}

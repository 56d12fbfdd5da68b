/*
 * Marker interface with no members, used only to type a view.
 */
package com.zendator.galnoto.user.privatra.view

interface IPrivaTraCardDetailView

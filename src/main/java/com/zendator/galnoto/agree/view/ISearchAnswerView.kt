/*
 * Declares an interface with no members, so implementing it demands no methods.
 */
package com.zendator.galnoto.agree.view

interface ISearchAnswerView

/*
 * Groups the user, clap and signal parts of a message signal, each defaulting to an empty bean;
 * readReceipt is null unless supplied.
 */
package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

class MessageSignalBean(
    val user: MessageSignalUserBean = MessageSignalUserBean(),
    val clap: MessageSignalClapBean = MessageSignalClapBean(),
    val signal: MessageSignalSignalBean = MessageSignalSignalBean(),
    val readReceipt: MessageReceiptBean? = null,
) : NotProguard

/*
 * Central access point for the account services. register fills five ServiceSlots, and each
 * reader, writer or provider property reads its slot on every access, so registration must happen
 * before use. It also owns single instances of the profile, account-identity and device-identity
 * stores, and derives userUnique from them.
 */
package com.zendator.core.runtime

import com.zendator.core.common.registry.ServiceSlot
import app.crypto.HashUtil

object AccountRuntimeServices {
    private val readerSlot = ServiceSlot<AccountReader>("AccountReader")
    private val writerSlot = ServiceSlot<AccountWriter>("AccountWriter")
    private val tokenProviderSlot = ServiceSlot<AuthTokenProvider>("AuthTokenProvider")
    private val runtimeReaderSlot = ServiceSlot<RuntimeStateReader>("RuntimeStateReader")
    private val runtimeWriterSlot = ServiceSlot<RuntimeStateWriter>("RuntimeStateWriter")
    @get:JvmName("myProfileStoreValue")
    val myProfileStore: MyProfileStore = MyProfileStore {
        // The slot is checked first, so before register the profile store gets an empty id instead
        // of reading an empty slot.
        if (readerSlot.isRegistered()) reader.userId() else ""
    }
    @get:JvmName("accountIdentityStoreValue")
    val accountIdentityStore: AccountIdentityStore = AccountIdentityStore()
    @get:JvmName("deviceIdentityStoreValue")
    val deviceIdentityStore: DeviceIdentityStore = DeviceIdentityStore()

    // Callers reach the stores through these getters as well.
    fun getMyProfileStore(): MyProfileStore = myProfileStore
    fun getAccountIdentityStore(): AccountIdentityStore = accountIdentityStore
    fun getDeviceIdentityStore(): DeviceIdentityStore = deviceIdentityStore
    fun getReader(): AccountReader = reader
    fun getUserUnique(): String = userUnique

    fun register(
        reader: AccountReader,
        writer: AccountWriter,
        tokenProvider: AuthTokenProvider,
        runtimeReader: RuntimeStateReader,
        runtimeWriter: RuntimeStateWriter
    ) {
        readerSlot.register(reader)
        writerSlot.register(writer)
        tokenProviderSlot.register(tokenProvider)
        runtimeReaderSlot.register(runtimeReader)
        runtimeWriterSlot.register(runtimeWriter)
    }

    val reader: AccountReader
        /**
         * The JvmName annotations here and on the stores avoid JVM signature clashes with the
         * explicit get functions above.
         */
        @JvmName("readerValue") get() = readerSlot.get()

    val writer: AccountWriter
        get() = writerSlot.get()

    val tokenProvider: AuthTokenProvider
        get() = tokenProviderSlot.get()

    val runtimeReader: RuntimeStateReader
        get() = runtimeReaderSlot.get()

    val runtimeWriter: RuntimeStateWriter
        get() = runtimeWriterSlot.get()

    val userUnique: String
        @JvmName("userUniqueValue") get() {
            // A logged-in user's stored account id is hashed; for anyone else the device appId is
            // hashed. The md5 result is recomputed on each read.
            val raw = if (readerSlot.isRegistered() && reader.isLoggedIn()) {
                accountIdentityStore.userId
            } else {
                deviceIdentityStore.appId
            }
            return HashUtil.md5(raw)
        }
}

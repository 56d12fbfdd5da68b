package com.zendator.core.runtime

import com.zendator.core.common.registry.ServiceSlot
import util.Md5Util

object AccountRuntimeServices {
    private val readerSlot = ServiceSlot<AccountReader>("AccountReader")
    private val writerSlot = ServiceSlot<AccountWriter>("AccountWriter")
    private val tokenProviderSlot = ServiceSlot<AuthTokenProvider>("AuthTokenProvider")
    private val runtimeReaderSlot = ServiceSlot<RuntimeStateReader>("RuntimeStateReader")
    private val runtimeWriterSlot = ServiceSlot<RuntimeStateWriter>("RuntimeStateWriter")
    /**
     * Checks registration first, so profile reads made before register get an empty user ID.
     */
    val myProfileStore: MyProfileStore = MyProfileStore {
        if (readerSlot.isRegistered) reader.userId() else ""
    }
    val accountIdentityStore: AccountIdentityStore = AccountIdentityStore()
    val deviceIdentityStore: DeviceIdentityStore = DeviceIdentityStore()

    /**
     * All five slots are filled together; the getters below read them through ServiceSlot.get.
     */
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
        get() = readerSlot.get()

    val writer: AccountWriter
        get() = writerSlot.get()

    val tokenProvider: AuthTokenProvider
        get() = tokenProviderSlot.get()

    val runtimeReader: RuntimeStateReader
        get() = runtimeReaderSlot.get()

    val runtimeWriter: RuntimeStateWriter
        get() = runtimeWriterSlot.get()

    /**
     * MD5 of the account ID when logged in, otherwise of the device app ID. The value therefore
     * changes across login and logout, and the app ID is used before register.
     */
    val userUnique: String
        get() {
            val raw = if (readerSlot.isRegistered && reader.isLoggedIn()) {
                accountIdentityStore.userId
            } else {
                deviceIdentityStore.appId
            }
            return Md5Util.stringToMD5(raw)
        }
}

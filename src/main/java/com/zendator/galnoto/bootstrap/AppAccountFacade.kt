/*
 * Serves the runtime's account reader, writer and token-provider interfaces from two sources:
 * login state and tokens come from GalnoToApplication's data object, while the user id and profile
 * come from AccountRuntimeServices stores. currentAccount merges both into one AccountSnapshot.
 * Each write (login, token refresh, logout) is forwarded to the application instance or its data
 * object, and no state is kept here.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.runtime.AccountReader
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.AccountWriter
import com.zendator.core.runtime.AuthTokenProvider
import com.zendator.shared.data.AccountSnapshot
import com.zendator.galnoto.GalnoToApplication

// 账号读写和 token 读取共用同一个门面。
// 它当前直接绑定 GalnoToApplication 的账号仓库。
internal class AppAccountFacade : AccountReader, AccountWriter, AuthTokenProvider {
    override fun isLoggedIn(): Boolean = GalnoToApplication.getGalnoToData().isLogin()

    override fun userId(): String = AccountRuntimeServices.accountIdentityStore.getUserId()

    override fun accessToken(): String? = GalnoToApplication.getGalnoToData().getAccessToken()

    override fun refreshToken(): String? = GalnoToApplication.getGalnoToData().getRefreshToken()

    /**
     * The user id is read once and used both in the snapshot and by the profile mapper, while
     * login state and tokens are re-read through the getters; an empty stored profile gives a null
     * profile instead of a mapped one.
     */
    override fun currentAccount(): AccountSnapshot {
        val myProfile = AccountRuntimeServices.myProfileStore.get()
        val userId = AccountRuntimeServices.accountIdentityStore.getUserId()
        return AccountSnapshot(
            isLoggedIn = isLoggedIn(),
            userId = userId,
            accessToken = accessToken(),
            refreshToken = refreshToken(),
            profile = if (myProfile.isEmpty()) null else SessionUserMapper.toSessionUser(myProfile, userId)
        )
    }

    override fun refreshTokens(accessToken: String, refreshToken: String, nimToken: String) {
        GalnoToApplication.getGalnoToData().refreshToken(accessToken, refreshToken, nimToken)
    }

    override fun login(accessId: String, accessToken: String, refreshToken: String, nimToken: String) {
        GalnoToApplication.getInstance().saveLoginData(accessId, accessToken, refreshToken, nimToken)
    }

    override fun logout() {
        GalnoToApplication.getInstance().onLogout()
    }
}

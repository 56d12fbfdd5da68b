/*
 * Drives the notification settings screen. Each push toggle is sent to the server through
 * NoticeSettingModel, and only a successful reply updates the account's cached SettingBean in
 * RuntimeRegistry. loadSettings reads that same cache first and falls back to a server fetch when
 * any of the five flags is still null, so toggles saved earlier in the session are reused without
 * a request. Failures put the server message into the view's setTitle3 and notify the owner
 * through a SettingsListener callback that differs per toggle. setAllowPush and
 * isNotificationEnabled do not use the model.
 */
package app.presenter

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.player.PlayerView
import app.settings2.SettingsListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.setting.bean.SetSettingResultBean
import com.zendator.galnoto.setting.model.NoticeSettingModel

class NoticeSettingPresenter : BaseMvpPresenter<NoticeSettingModel, app.settings2.SettingsListener> {
    constructor(
        view: PlayerView?,
        iView: app.settings2.SettingsListener
    ) : super(view, iView, NoticeSettingModel())

    /**
     * The cached flag becomes the requested allow value, not a field read from the reply. It
     * changes only on success, so a failed call leaves the cache at its previous value.
     */
    fun setAllowMatchPush2(allow: Boolean) {
        (model as NoticeSettingModel).changeSetting("allowMatchPush", allow, object : HttpCallback<Any?> {
            override fun onSuccess(data: Any?) {
                applySetting(data as SetSettingResultBean?)
            }

            override fun onFailure(code: Int, msg: String) {
                // Uses a safe call, so a null mvpView still lets onOpenBlocklist reach the owner.
                // A null owner skips that callback.
                mvpView?.setTitle3(msg);
                (owner as SettingsListener?)?.onOpenBlocklist();
            }

            fun applySetting(bean: SetSettingResultBean?) {
                RuntimeRegistry.getLazyAccountId().getRuntimeStateWriter().getSettings()
                    .allowMatchPush = allow;
            }
        })
    }

    fun setAllowUnreadPush2(allow: Boolean) {
        (model as NoticeSettingModel).changeSetting("allowUnreadPush", allow, object : HttpCallback<Any?> {
            override fun onSuccess(data: Any?) {
                applySetting(data as SetSettingResultBean?)
            }

            override fun onFailure(code: Int, msg: String) {
                // Unlike setAllowMatchPush2, this takes mvpView with !!, so a null view throws
                // before onLogout is reached.
                mvpView!!.setTitle3(msg);
                (owner as SettingsListener?)?.onLogout();
            }

            fun applySetting(bean: SetSettingResultBean?) {
                RuntimeRegistry.getLazyAccountId().getRuntimeStateWriter().getSettings()
                    .allowUnreadPush = allow;
            }
        })
    }

    fun setAllowPush(allow: Boolean) {
        // Goes only to the session manager, with no server request and no change to the cached
        // SettingBean.
        GalnoToApplication.getSessionManager().setAllowPush(allow);
    }

    fun setAllowLikePush2(allow: Boolean) {
        (model as NoticeSettingModel).changeSetting("allowLikePush", allow, object : HttpCallback<Any?> {
            override fun onSuccess(data: Any?) {
                applySetting(data as SetSettingResultBean?)
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView!!.setTitle3(msg);
                (owner as SettingsListener?)?.onOpenAccount();
            }

            fun applySetting(bean: SetSettingResultBean?) {
                RuntimeRegistry.getLazyAccountId().getRuntimeStateWriter().getSettings()
                    .allowLikePush = allow;
            }
        })
    }

    /**
     * Follows the same success and failure pattern as the other toggles, with a failure calling
     * onOpenNotifications.
     */
    fun setAllowUpdatePush2(allow: Boolean) {
        (model as NoticeSettingModel).changeSetting(
            "allowUpdatePush",
            allow,
            object : HttpCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    applySetting(data as SetSettingResultBean?)
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView!!.setTitle3(msg);
                    (owner as SettingsListener?)?.onOpenNotifications();
                }

                fun applySetting(bean: SetSettingResultBean?) {
                    RuntimeRegistry.getLazyAccountId().getRuntimeStateWriter().getSettings()
                        .allowUpdatePush = allow;
                }
            })
    }

    fun setAllowReportPush2(allow: Boolean) {
        (model as NoticeSettingModel).changeSetting(
            "allowReportPush",
            allow,
            object : HttpCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    applySetting(data as SetSettingResultBean?)
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView!!.setTitle3(msg);
                    (owner as SettingsListener?)?.onOpenPrivacy();
                }

                fun applySetting(bean: SetSettingResultBean?) {
                    RuntimeRegistry.getLazyAccountId().getRuntimeStateWriter().getSettings()
                        .allowReportPush = allow;
                }
            })
    }

    fun loadSettings() {
        val registry = RuntimeRegistry
        // All five flags must be non-null for the cache to be used. For example, if allowLikePush
        // is still null and the other four are set, the server is queried instead, and
        // onSettingChanged fires only after it replies.
        if (registry.getLazyAccountId()
                .getRuntimeStateWriter().getSettings().allowMatchPush != null &&
            registry.getLazyAccountId().getRuntimeStateWriter().getSettings()
                .allowUpdatePush != null &&
            registry.getLazyAccountId().getRuntimeStateWriter().getSettings()
                .allowUnreadPush != null &&
            registry.getLazyAccountId().getRuntimeStateWriter().getSettings()
                .allowReportPush != null &&
            registry.getLazyAccountId().getRuntimeStateWriter().getSettings()
                .allowLikePush != null
        ) {
            (owner as SettingsListener?)?.onSettingChanged(registry.getLazyAccountId().getRuntimeStateWriter().getSettings())
        } else {
            (model as NoticeSettingModel).getSetting(object : HttpCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    applySetting(data as SettingBean?)
                }

                override fun onFailure(code: Int, msg: String) {
                    // On a failed fetch only the view title reports the error, and the owner is
                    // not called.
                    mvpView!!.setTitle3(msg)
                }

                fun applySetting(bean: SettingBean?) {
                    // A null reply is dropped silently, with no cache write and no
                    // onSettingChanged.
                    if (bean != null) {
                        // Replaces the whole cached SettingBean, not just the five flags, before
                        // the owner is told.
                        RuntimeRegistry.getLazyAccountId().getRuntimeStateWriter()
                            .settings = bean
                        (owner as SettingsListener?)?.onSettingChanged(bean)
                    }
                }
            })
        }
    }

    fun isNotificationEnabled(context: Context): Boolean {
        // Reports whether the system allows this app to post notifications at all, independent of
        // the server-side push flags above.
        val managerCompat = NotificationManagerCompat.from(context)
        return managerCompat.areNotificationsEnabled()
    }
}

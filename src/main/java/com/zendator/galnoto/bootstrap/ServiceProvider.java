/*
 * Supplies the IM facade's services by asking the running application instance on every call, with
 * no caching. The message sender is the application's config bean, and the notification center is
 * its router.
 */
package com.zendator.galnoto.bootstrap;

import com.zendator.galnoto.GalnoToApplication;

import app.im.ImManagerFacade;
import app.im.MessageSender;

import app.push.NotificationCenter;

/**
 * Provides IM and notification services from the running application.
 */
final class ServiceProvider implements ImManagerFacade {

    public ServiceProvider() {}

    @Override
    public MessageSender getMessageSender() {
        return GalnoToApplication.getInstance().getConfigBean();
    }

    @Override
    public NotificationCenter getNotificationCenter() {
        return GalnoToApplication.getInstance().getRouter();
    }
}

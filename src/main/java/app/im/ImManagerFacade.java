package app.im;

import app.push.NotificationCenter;

/**
 * The IM services that modules reach through ImManagerFacadeHolder.
 */
public interface ImManagerFacade {
    MessageSender getMessageSender();

    NotificationCenter getNotificationCenter();
}

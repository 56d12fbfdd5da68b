package chat.scope;

/**
 * 本地自定义消息: a line the app itself adds to a chat (a match result, a blind box start...), shown
 * as a centred card with its own time.
 */
public interface CustomMessage {
}

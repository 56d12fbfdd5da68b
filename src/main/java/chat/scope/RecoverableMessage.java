package chat.scope;

/**
 * Marks a message type as recoverable: the opening greeting of an AI match
 * (ShsMessageDraraLixGreeting) carries it.
 */
public interface RecoverableMessage {
}

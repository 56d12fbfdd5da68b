package app.qa;

import app.di.MessageFactory;

/**
 * Abstract predicate that decides whether a MessageFactory.BaseBuilder is accepted.
 */
public abstract class ItemFilter {
    public abstract boolean accept(MessageFactory.BaseBuilder readMoreBuilder);
}

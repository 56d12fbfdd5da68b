package app.touch

/** A recorded touch: the type of the events that TouchEvent holds. */
interface TouchEventSource

package app.core

/** Marks a view class or a field whose state is tracked; it adds no behaviour. */
@Retention(AnnotationRetention.BINARY)
annotation class TrackedView

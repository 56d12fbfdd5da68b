/*
 * Declares an empty abstract subclass of CoroutineImpl that adds no members.
 */
package app.core;

public abstract class CoroutineBase extends CoroutineImpl {

}

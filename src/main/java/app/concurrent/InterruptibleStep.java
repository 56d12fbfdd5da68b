/*
 * Same shape as InterruptibleAction: one execute method that may throw InterruptedException.
 */
package app.concurrent;

public interface InterruptibleStep{
    void execute() throws InterruptedException;
}

/*
 * Queries a host answers before showing something: a typed show rule, a permission, readiness and
 * visibility.
 */
package main.view;

public interface ConditionChecker {
    boolean canShow(int type, boolean force, String source, int count, String extra);

    boolean hasPermission(String permission);

    boolean isReady();

    boolean isVisible();
}

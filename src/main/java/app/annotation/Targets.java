/*
 * Runtime-retained annotation carrying an array of target strings, readable through reflection.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Targets {
    String[] targets();
}

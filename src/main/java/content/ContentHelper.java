/*
 * Empty package-private abstract type with no members or behaviour.
 */
package content;

abstract class ContentHelper {
}

/*
 * Declares an empty class with no fields or methods.
 */
package app.tab;

public class EmptyMarker {
}

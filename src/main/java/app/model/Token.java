/*
 * Declares a final class whose constructor takes a string but keeps no reference to it.
 */
package app.model;

public final class Token {
    public Token(String token) {
    }
}

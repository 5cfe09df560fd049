/*
 * Holds one public, mutable text string, which stays null until assigned; the class has no
 * behavior.
 */
package app.model;

public class Title {
    public String text;
}

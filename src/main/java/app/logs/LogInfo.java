/*
 * Mutable holder pairing a log item's name with its string value.
 */
package app.logs;

public class LogInfo {
    public LogInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name;
    public String value;
}

package app.asset.loader;

/**
 * Holds a mutable on/off flag and its text, both in public fields.
 */
public class ToggleState {
    public boolean enabled;
    public String text;
}

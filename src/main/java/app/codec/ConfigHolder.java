/*
 * Holds a shared default Options, built once in a static block with enabled false and
 * Mode.DEFAULT.
 */
package app.codec;

public abstract class ConfigHolder
{

    public static final Options DEFAULT_CONFIG;

    public ConfigHolder()
    {
    }

    static 
    {
        Options config = new Options();
        config.enabled = false;
        config.mode = Mode.DEFAULT;
        DEFAULT_CONFIG = config;
    }
}

/*
 * Logging contract whose methods take a Supplier, so the message text is only built if an
 * implementation calls get(); level is set separately through setLevel.
 */
package dev.telsania.craftmatic;

import java.util.function.Supplier;
import java.util.logging.Level;

public interface ILogger {
    public abstract void setLevel(Level level);

    public abstract void config(Supplier<String> msg);

    public abstract void debug(Supplier<String> msg);

    public abstract void error(Supplier<String> msg);

    public abstract void info(Supplier<String> msg);

    public abstract void trace(Supplier<String> trace);

    public abstract void tracex(Supplier<String> trace);

    public abstract void warn(Supplier<String> msg);
}

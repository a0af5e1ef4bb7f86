/*
 * Logging contract with a settable level; each method takes a Supplier so an implementation can
 * skip building messages it does not log.
 */
package dev.telsania.craftmatic.loggers;

import java.util.function.Supplier;
import java.util.logging.Level;

public interface ILogger {
    public void setLevel(Level level);
    public void config(Supplier<String> message);
    public void debug(Supplier<String> message);
    public void error(Supplier<String> message);
    public void info(Supplier<String> message);
    public void trace(Supplier<String> message);
    public void tracex(Supplier<String> message);
    public void warn(Supplier<String> message);
}

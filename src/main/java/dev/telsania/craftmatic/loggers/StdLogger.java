/*
 * Adapts the plug-in's ILogger calls to a java.util.logging Logger, mapping debug to FINE, trace
 * to FINER and tracex to FINEST.
 */
package dev.telsania.craftmatic.loggers;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands each message on to the plug-in's java.util.logging logger at the matching level.
 */
public class StdLogger implements ILogger {
    /**
     * setLevel acts on this Logger object itself, so anyone else holding the same logger sees the
     * new level.
     */
    private final Logger logger;

    public StdLogger(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) { logger.setLevel(level); }
    /**
     * Passing the Supplier on means the text is built only if the level is enabled.
     */
    public void config(Supplier<String> message) { logger.log(Level.CONFIG, message); }
    public void debug(Supplier<String> message) { logger.log(Level.FINE, message); }
    public void error(Supplier<String> message) { logger.log(Level.SEVERE, message); }
    public void info(Supplier<String> message) { logger.log(Level.INFO, message); }
    public void trace(Supplier<String> message) { logger.log(Level.FINER, message); }
    public void tracex(Supplier<String> message) { logger.log(Level.FINEST, message); }
    public void warn(Supplier<String> message) { logger.log(Level.WARNING, message); }
}

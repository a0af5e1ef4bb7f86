/*
 * A single-method contract for deferred plugin actions, so lambdas can implement it.
 */
package dev.telsania;

@FunctionalInterface
public interface CraftmaticOperation {
    void execute();
}

/*
 * Deferred work item; execute receives the manager so it can queue follow-up operations.
 */
package dev.telsania.craftmatic.operations;

@FunctionalInterface
public interface IOperation {
    public void execute(OperationMgr operationMgr);
}

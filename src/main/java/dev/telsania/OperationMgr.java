/*
 * Collects operations from any thread and runs them, in the order they were added, on each call to
 * execute.
 */
package dev.telsania;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.logging.Logger;

public final class OperationMgr {
    private BlockingQueue<Operation.IOperation> queuedOps = new LinkedBlockingDeque<>();
    private Logger logger;

    public OperationMgr(Logger logger) {
        this.logger = logger;
    }

    public void add(Operation.IOperation op) {
        queuedOps.add(op);
    }

    public void execute() {
        if (queuedOps.isEmpty()) {
            return;
        }
        List<Operation.IOperation> ops = new ArrayList<>();
        // This takes a snapshot of the queue, so operations added during the loop wait for the
        // next call. If one operation throws, the rest of the snapshot is already off the queue
        // and is not run.
        queuedOps.drainTo(ops);
        for(Operation.IOperation op : ops) {
            op.execute();
        }
    }
}

/*
 * Holds a FIFO queue of operations and, on each execute call, runs a batch whose size depends on
 * the backlog. Ops may enqueue more ops while running.
 */
package dev.telsania.craftmatic;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public final class OperationMgr {
    private final BlockingQueue<Operation.IOperation> queuedOps = new LinkedBlockingDeque<>();
    private final int maxTickDelay;
    private final int minOpsPerTick;
    private final ILogger logger;

    public OperationMgr(final ILogger logger, final int minOpsPerTick, final int maxTickDelay) {
        this.logger = logger;
        this.minOpsPerTick = minOpsPerTick;
        this.maxTickDelay = maxTickDelay;
    }

    public void add(final Operation.IOperation op) { this.queuedOps.add(op); }

    public void execute() {
        if (this.queuedOps.isEmpty()) return;

        // spread the backlog over maxTickDelay ticks, but run at least minOpsPerTick each tick
        final int opsToPerformThisTick = Math.max(this.queuedOps.size() / this.maxTickDelay,
                                                  this.minOpsPerTick);
        final List<Operation.IOperation> ops = new ArrayList<>();
        // Ops added by ops in this batch go to the queue's tail and wait for a later call.
        queuedOps.drainTo(ops, opsToPerformThisTick);
        
        for (final Operation.IOperation op : ops) {
            try {
                op.execute(this);

            }
            catch(final NullPointerException ex) {
                final StringWriter sw = new StringWriter();
                final PrintWriter  pw = new PrintWriter(sw);
                
                ex.printStackTrace(pw);
                this.logger.error(() -> String.format("OperationMgr() backtrace: %s", sw));
            }
        }
    }
}

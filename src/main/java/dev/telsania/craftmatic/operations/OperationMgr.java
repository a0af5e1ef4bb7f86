package dev.telsania.craftmatic.operations;

import dev.telsania.craftmatic.loggers.ILogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Spreads queued operations over server ticks. The queue is a blocking deque, so add and execute
 * need no extra locking between them.
 */
public final class OperationMgr {
    private final BlockingQueue<IOperation> queuedOps = new LinkedBlockingDeque<>();
    private final ILogger logger;
    private final int minOpsPerTick;
    private final int maxTickDelay;

    public OperationMgr(
        ILogger logger,
        int minOpsPerTick,
        int maxTickDelay
    ) {
        this.logger = logger;
        this.minOpsPerTick = minOpsPerTick;
        this.maxTickDelay = maxTickDelay;
    }

    /**
     * Add a task to the queue that will be performed soon.
     * */
    public void add(IOperation op) {
        queuedOps.add(op);
    }

    /**
     * Execute a batch of queued operations.
     *
     * Attempts to process items at a rate that will clear the queue
     * over the course of `maxTickDelay` ticks.
     *
     * However, ensure that it also processes at least minOpsPerTick items.
     * */
    public void execute() {
        if (queuedOps.isEmpty()) return;

        // Integer division; maxTickDelay must not be zero. Example: with 500 queued, maxTickDelay
        // 20 and minOpsPerTick 10, max(25, 10) = 25 run this tick. With 50 queued, max(2, 10) = 10
        // run.
        int opsToPerformThisTick = Math.max(queuedOps.size() / maxTickDelay, minOpsPerTick);
        List<IOperation> ops = new ArrayList<>();
        // The batch is drained first, so operations added while it runs wait for a later call.
        queuedOps.drainTo(ops, opsToPerformThisTick);

        for (IOperation op : ops)
        try {
            op.execute(this);
        } catch(NullPointerException ex) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            logger.error(() -> String.format("OperationMgr() backtrace: %s", sw));
        }
    }
}

/*
 * Shuts an executor down and blocks until its tasks finish, switching to shutdownNow on the first
 * interrupt while still waiting, and restores the thread's interrupt flag afterwards.
 */
package app.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ExecutorUtils
{

    public static void shutdownAndAwait(ExecutorService executor)
    {
        // The shared common pool is skipped, since shutting it down has no effect.
        if (executor == ForkJoinPool.commonPool()) return;
        boolean terminated = executor.isTerminated();
        if (terminated) return;
        boolean interrupted = false;
        executor.shutdown();
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }

}

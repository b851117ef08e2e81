/*
 * All tasks share one background thread, so a slow task delays every task queued after it.
 */
package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one task after another in the order given.
 */
public abstract class AsyncExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        execute("task", task);
    }

    public static void execute(String name, Runnable task) {
        executor.execute(() -> {
            // Exceptions are caught and logged under the given name rather than reaching the
            // executor's thread. Errors are not caught.
            try {
                task.run();
            } catch (Exception e) {
                Logger.error(name, e);
            }
        });
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    public static void runAsync(String name, Runnable task) {
        execute(name, task);
    }
}

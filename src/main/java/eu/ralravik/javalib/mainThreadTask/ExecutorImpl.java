/*
 * Runs a Runnable through the main-thread and current-thread handlers supplied by an
 * ExecutorHandler, with an optional blocking mode for worker threads. The blocking path posts a
 * marker to the main thread and waits on a one-count latch until the main thread reaches it.
 */
package eu.ralravik.javalib.mainThreadTask;

import eu.ralravik.javalib.dependency.ExecutorHandler;

import java.util.concurrent.CountDownLatch;

class ExecutorImpl implements Executor {
    private final ExecutorHandler handler;

    ExecutorImpl(ExecutorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void runOnCurrentThread(Runnable runnable) {
        handler.currentThreadHandler().post(runnable);
    }

    @Override
    public void runOnMainThread(final Runnable runnable) {

        // Threads are compared by reference, so the blocking path is taken only when blocking is
        // on and the two handlers report different Thread objects.
        if (handler.blockCurrentThread() // if we block current thread
                // and current thread is not main thread
                && handler.currentThreadHandler().getThread() != handler.mainThreadHandler().getThread()) {
            final CountDownLatch latch = new CountDownLatch(1);

            handler.mainThreadHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            latch.countDown();
                        }
                    }
            );

            try {
                latch.await();
                // The runnable runs on the calling worker thread, not the main thread, once the
                // main queue has drained up to the marker. If the wait is interrupted, it is not
                // run at all.
                runnable.run();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } else handler.mainThreadHandler().post(runnable);
    }

}

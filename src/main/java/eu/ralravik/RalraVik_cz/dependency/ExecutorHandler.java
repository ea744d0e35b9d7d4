package eu.ralravik.RalraVik_cz.dependency;

import android.os.Looper;

/**
 * Handlers of the calling thread's looper and of the main looper. On Android work is handed to the
 * main thread by posting, the calling thread is never blocked.
 */
public class ExecutorHandler implements eu.ralravik.javalib.dependency.ExecutorHandler {
    /**
     * Created once with the object and shared by every caller.
     */
    private final HandlerWrapper mainThreadHandler = new HandlerWrapper(Looper.getMainLooper());

    @Override
    public eu.ralravik.javalib.dependency.HandlerWrapper currentThreadHandler() {
        // A new wrapper per call, bound to the calling thread; myLooper() returns null on a thread
        // without a looper.
        return new HandlerWrapper(Looper.myLooper());
    }

    @Override
    public eu.ralravik.javalib.dependency.HandlerWrapper mainThreadHandler() {
        return mainThreadHandler;
    }

    @Override
    public boolean blockCurrentThread() {
        return false;
    }
}

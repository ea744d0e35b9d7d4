/*
 * Gates a listener's callbacks behind a one-way disabled flag. After disable, onReady and onError
 * no longer reach readyImpl or failImpl. Every check and change happens under one private lock, so
 * a callback in progress finishes before disable takes effect.
 */
package eu.ralravik.javalib.entryPoint;

public abstract class FeatureOnReadyRunnable implements Listener {

    private final Object lock = new Object();
    private boolean disabled;

    public final void disable() {
        synchronized (lock) {
            disabled = true;
            // The onDisable hook runs while the lock is still held, so subclasses can disable
            // linked wrappers before another callback can pass.
            onDisable();
        }
    }

    void onDisable() {
    }

    protected abstract void failImpl();

    @Override
    public void onError() {
        synchronized (lock) {
            if (!disabled) {
                failImpl();
            }
        }
    }

    protected abstract void readyImpl();

    @Override
    public final void onReady() {
        synchronized (lock) {
            if (!disabled) {
                readyImpl();
            }
        }
    }


}

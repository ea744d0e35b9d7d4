/*
 * A Handler whose "Pusable" post methods hold runnables aside while paused and post them on
 * resume; plain post, postDelayed and already queued runnables are unaffected by pause.
 */
package eu.ralravik.RalraVik_cz;

import android.os.Handler;

import java.util.HashMap;

public class PausableHandler extends Handler{

    protected boolean paused = false;
    /**
     * Held runnables are keyed by the runnable itself, so posting the same one twice while paused
     * keeps only the last delay.
     */
    protected HashMap<Runnable, RunnableWrap> runnableStack = new HashMap<>();

    public void pause(){
        paused = true;
    }

    /**
     * Returns false when the action is held, and otherwise the Handler post result.
     */
    public boolean postDelayedPusable(Runnable action, long delayMillis){
        boolean result = false;
        if(paused){
            runnableStack.put(action, new RunnableWrap(action, delayMillis));
        }else{
            result = (delayMillis == 0) ? post(action) : postDelayed(action, delayMillis);
        }
        return result;
    }

    public boolean postPusable(Runnable action){
        return postDelayedPusable(action, 0);
    }

    public void removeCallbacksPausable(Runnable action){
        if(runnableStack.containsKey(action))
            runnableStack.remove(action);
        else
            removeCallbacks(action);
    }

    /**
     * The flag is cleared first so each repost goes straight to the queue. Delays count from
     * resume, and the order follows HashMap iteration, not posting order.
     */
    public void resume(){
        paused = false;
        while(runnableStack.size() != 0){
            Runnable action = (Runnable) runnableStack.keySet().toArray()[0];
            RunnableWrap runnableWrap = runnableStack.get(action);
            runnableStack.remove(action);
            postDelayedPusable(runnableWrap.runnable, runnableWrap.delayMillis);
        }
    }

    protected static class RunnableWrap {
        public Runnable runnable;
        public long delayMillis;

        private RunnableWrap(Runnable runnable, long delayMillis) {
            this.runnable = runnable;
            this.delayMillis = delayMillis;
        }
    }

}

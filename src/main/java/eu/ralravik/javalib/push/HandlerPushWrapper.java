/*
 * Wraps a Push so that each call runs on the thread of a HandlerWrapper. Commands are posted and
 * return at once; each posted task then copies the wrapped Push's user token into pushToken.
 * getUserToken returns that copy without waiting, so it lags until pending tasks have run.
 * hasChannel is the only blocking call: it runs inline on the handler thread, and otherwise posts
 * the check and waits for its answer.
 */
package eu.ralravik.javalib.push;

import eu.ralravik.javalib.dependency.HandlerWrapper;

import java.util.concurrent.CountDownLatch;

public class HandlerPushWrapper implements Push {

    private final Push push;
    private final HandlerWrapper handler;
    /**
     * Null until the first posted task has finished.
     */
    private String pushToken;

    /**
     * Shared tasks for calls without arguments; calls that take an argument post a fresh Runnable
     * that captures it.
     */
    private Runnable updateSubscribes = new Runnable() {
        @Override
        public void run() {
            push.updateSubscribes();
            getLastPushToken();
        }
    };
    private Runnable updateSettings = new Runnable() {
        @Override
        public void run() {
            push.updateSettings();
            getLastPushToken();
        }
    };
    private Runnable subscribeAll = new Runnable() {
        @Override
        public void run() {
            push.subscribeAll();
            getLastPushToken();
        }
    };
    private Runnable invalidateUserToken = new Runnable() {
        @Override
        public void run() {
            push.invalidateUserToken();
            getLastPushToken();
        }
    };
    private Runnable unSubscribeAll = new Runnable() {
        @Override
        public void run() {
            push.unSubscribeAll();
            getLastPushToken();
        }
    };

    public HandlerPushWrapper(HandlerWrapper handler, Push push) {
        this.handler = handler;
        this.push = push;
    }

    private void getLastPushToken() {
        // Runs on the handler thread as the last step of each posted task.
        pushToken = push.getUserToken();
    }

    @Override
    public void addChannel(final Channel channel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                push.addChannel(channel);
                getLastPushToken();
            }
        });
    }

    @Override
    public String getUserToken() {
        return pushToken;
    }

    @Override
    public boolean hasChannel(final String channel) {
        boolean retVal = true;
        // Running inline here is needed, because posting from the handler thread and then waiting
        // would block the very thread that must run the task.
        if (handler.getThread() == Thread.currentThread()) {
            retVal = push.hasChannel(channel);
        } else {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final HasChannelResponse response = new HasChannelResponse();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    response.result = push.hasChannel(channel);
                    countDownLatch.countDown();
                }
            });
            try {
                // Blocks until the posted task has stored its result; if interrupted, the method
                // returns true, its initial value.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return retVal;
            }
            retVal = response.result;
        }
        return retVal;
    }

    @Override
    public void invalidateUserToken() {
        handler.post(invalidateUserToken);
    }

    @Override
    public void removeAllChannelByTag(final String tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                push.removeAllChannelByTag(tag);
                getLastPushToken();
            }
        });
    }

    @Override
    public void removeChannel(final Channel channel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                push.removeChannel(channel);
                getLastPushToken();
            }
        });
    }

    @Override
    public void subscribeAll() {
        handler.post(subscribeAll);
    }

    @Override
    public void unSubscribeAll() {
        handler.post(unSubscribeAll);
    }

    @Override
    public void updateSettings() {
        handler.post(updateSettings);
    }

    @Override
    public void updateSubscribes() {
        handler.post(updateSubscribes);
    }

    private static class HasChannelResponse {
        /**
         * Written on the handler thread before countDown and read by the waiting thread after
         * await.
         */
        volatile boolean result;
    }
}

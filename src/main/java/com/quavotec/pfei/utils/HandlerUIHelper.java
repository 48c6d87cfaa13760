/*
 * Lets an implementing class run Runnables on the main thread by sending them as POST_TO_UI
 * messages to a main-looper Handler that calls back into the same object.
 */
package com.quavotec.pfei.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public interface HandlerUIHelper extends Handler.Callback {

    int POST_TO_UI = 2206;

    /** Posts a {@link Runnable} onto the UI thread. */
    default void postOntoMainThread(Runnable task) {
        // A new Handler is created for each post with this object as its Handler.Callback, so the
        // message is delivered to this object's handleMessage on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper(), this);
        final Message message = handler.obtainMessage(POST_TO_UI, task);
        handler.sendMessage(message);
    }

    default boolean process(Message message) {
        boolean handled = false;
        // Runs the task only for a POST_TO_UI message that carries a Runnable. An exception thrown
        // by the task is caught, and the method then returns false.
        if (message != null && message.what == POST_TO_UI && message.obj instanceof Runnable) {
            try {
                ((Runnable) message.obj).run();
                handled = true;
            } catch (Exception ex) {
            }
        }
        return handled;
    }
}

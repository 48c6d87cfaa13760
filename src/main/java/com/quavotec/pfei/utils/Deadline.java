package com.quavotec.pfei.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.log.LogCollector;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/**
 * Creates a one-shot {@link Observer} that forwards its value to a downstream observer unless a
 * deadline fires first - in which case it forwards a fallback value instead.
 */
public final class Deadline {

    private Deadline() {
    }

    /**
     * Returns an observer that delivers to {@code delegate} unless a deadline fires first.
     *
     * @param timeoutSec         deadline in seconds; if no value arrives within it the fallback is used
     * @param what               label used in the log lines
     * @param delegate           the real observer (normal path)
     * @param fallbackValue      value delivered on timeout instead of a real one
     * @param extraStateSupplier optional extra state appended to the timeout log line
     * @param <T>                the observed value type
     * @return a one-shot observer
     */
    public static <T> Observer<T> within(long timeoutSec, String what, Observer<T> delegate,
                                         T fallbackValue, Supplier<String> extraStateSupplier) {
        // A null delegate gets a no-op observer, and no timer is scheduled.
        if (delegate == null) return value -> {
        };
        // Whichever side flips this first, the timeout or the real value, delivers; the other is
        // dropped, so the delegate is called once.
        final AtomicBoolean settled = new AtomicBoolean();
        // The timeout runs on the main looper, so the fallback always reaches the delegate on the
        // main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable onTimeout = () -> {
            if (!settled.compareAndSet(false, true)) {
                return;  // value already arrived — nothing to do
            }
            Logger.i("%s %d sec manual timeout reached. Proceed.%s", what, timeoutSec,
                    extraStateSupplier != null ? " " + extraStateSupplier.get() : "");
            // Logs are flushed before the fallback is handed on.
            LogCollector.getInstance().flush();
            delegate.onChanged(fallbackValue);
        };
        // Converts seconds to milliseconds in long arithmetic; for example, 15 gives 15000 ms.
        // Zero or less runs the timeout as soon as the main looper gets to it.
        handler.postDelayed(onTimeout, timeoutSec * 1000L);
        return value -> {
            if (!settled.compareAndSet(false, true)) {
                // the timeout already delivered the fallback; late values are dropped
                Logger.i("%s answered after its %d sec timeout. Ignored.", what, timeoutSec);
                return;
            }
            // If the timeout has already started, the flag check above still stops it from
            // delivering.
            handler.removeCallbacks(onTimeout);
            delegate.onChanged(value);
        };
    }
}

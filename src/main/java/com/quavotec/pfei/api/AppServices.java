package com.quavotec.pfei.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavotec.pfei.utils.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Small locator for the app's services (APIs).
 * <p>
 * Modules register their public API implementation once; consumers resolve it by interface:
 * <pre>
 *     SessionApi api = AppServices.get(SessionApi.class);
 * </pre>
 */
public class AppServices {

    /**
     * Keyed by the API interface class, so each interface holds at most one implementation.
     */
    private static final ConcurrentHashMap<Class<?>, Object> sServiceMap = new ConcurrentHashMap<>();

    /**
     * Registers a service implementation for the given API interface.
     * Registration is ignored if the same service is already registered.
     *
     * @param api     the API interface class
     * @param service the implementation
     * @param <T>     the API type
     */

    public static <T> void register(@NonNull Class<T> api, @NonNull T service) {
        // The first registration wins: a later register for the same interface is dropped without
        // a log line. Use replace to swap an implementation.
        if (sServiceMap.containsKey(api)) return;
        sServiceMap.put(api, service);
        Logger.i("Registered api: " + api.getCanonicalName());
    }

    /**
     * Resolves the registered implementation for the given API interface.
     *
     * @param api the API interface class
     * @param <T> the API type
     * @return the registered implementation, or {@code null} if nothing is registered for the API
     */
    public static <T> T get(@NonNull Class<T> api) {
        // Class.cast passes null through, so an unregistered interface yields null here.
        return api.cast(sServiceMap.get(api));
    }

    /**
     * Replaces the registered implementation of the API.
     *
     * @param api     the API interface class
     * @param service the new implementation
     * @param <T>     the API type
     * @return the previously registered implementation, or {@code null}
     */
    @Nullable
    public static <T> T replace(@NonNull Class<T> api, @NonNull T service) {
        // Overwrites unconditionally, even when nothing was registered before, and returns the
        // previous instance or null.
        return api.cast(sServiceMap.put(api, service));
    }

    /**
     * Removes every registered service.
     */
    public static void clear() {
        sServiceMap.clear();
    }

}

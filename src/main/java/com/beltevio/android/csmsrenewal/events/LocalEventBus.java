package com.beltevio.android.csmsrenewal.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands app events to the listeners registered in this process, on the main thread, like a local
 * broadcast. The context is not needed; callers may pass null.
 */
public class LocalEventBus {
    public interface Listener {
        void onEvent(CommonEvent event);
    }

    private static LocalEventBus sInstance = null;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized LocalEventBus getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalEventBus();
        }

        return sInstance;
    }

    public void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Posts the event to the main thread; each listener registered then gets it.
     */
    public void send(final CommonEvent event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener listener : listeners) {
                listener.onEvent(event);
            }
        });
    }
}

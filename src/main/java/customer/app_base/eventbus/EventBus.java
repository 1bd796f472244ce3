/*
 * Keeps a list of annotated one-argument methods for each registered object, found on its class
 * and all superclasses below Object. post copies the map under the lock and then invokes the
 * matching methods outside it. Each delivery runs on the posting thread, or is queued to the main
 * handler when it is marked MAIN and the post comes from another thread.
 */
package customer.app_base.eventbus;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import customer.app_base.AppGlobals;

/**
 * Reflective bus: register scans an object's @Event methods (any visibility, one parameter);
 * post calls every registered method whose parameter type accepts the event.
 */
public class EventBus {

    /**
     * Keys are compared by identity, so two distinct but equal objects register separately.
     */
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();

    public synchronized void register(Object subscriber) {
        // Registering the same object a second time is ignored, so its methods are never listed
        // twice.
        if (subscribers.containsKey(subscriber)) return;
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Event.class) && m.getParameterTypes().length == 1) {
                    // Lets invoke reach private and package-private receiver methods.
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    private synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public void post(Object event) {
        List<Map.Entry<Object, List<Method>>> entries;
        synchronized (this) {
            // The copy lets register and unregister run while delivery is in progress without
            // disturbing this loop.
            entries = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> entry : entries) {
            for (Method method : entry.getValue()) {
                // Matches supertypes too: a method declared with a BaseEvent parameter receives an
                // event of any subclass of BaseEvent.
                if (!method.getParameterTypes()[0].isAssignableFrom(event.getClass())) continue;
                Runnable delivery = () -> deliver(entry.getKey(), method, event);
                // A post made on the main thread calls MAIN receivers directly; posts from other
                // threads queue them.
                if (method.getAnnotation(Event.class).runOn() == ThreadType.MAIN
                        && Looper.myLooper() != Looper.getMainLooper()) {
                    AppGlobals.mainHandler.post(delivery);
                } else {
                    delivery.run();
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object event) {
        // An object unregistered before a posted delivery runs no longer receives it.
        if (!isRegistered(subscriber)) return;
        try {
            method.invoke(subscriber, event);
        } catch (Exception e) {
            // The failure is rethrown unchecked, to the poster or on the main looper when the
            // delivery was queued.
            throw new RuntimeException(e);
        }
    }
}

package com.sankuai.waimai.router.instance;

import android.content.Context;

import com.sankuai.waimai.router.core.Debugger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Service loader: for each interface, the implementations registered under their keys. A
 * singleton entry is created once and then handed out again.
 */
public class ServiceLoader<I> {
    private static final Map<Class<?>, ServiceLoader<?>> LOADERS = new HashMap<>();

    private final Class<I> interfaceClass;
    private final Map<String, RouteEntry> entries = new LinkedHashMap<>();

    private ServiceLoader(Class<I> interfaceClass) {
        this.interfaceClass = interfaceClass;
    }

    /**
     * Registers an implementation of the interface under the key; a later entry for the same key
     * replaces the earlier one.
     */
    public static synchronized void put(Class<?> interfaceClass, String key, Class<?> implementation, boolean singleton) {
        load(interfaceClass).entries.put(key, new RouteEntry(key, implementation, singleton));
    }

    /**
     * The loader of an interface; empty when nothing is registered for it.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ServiceLoader<T> load(Class<T> interfaceClass) {
        ServiceLoader<T> loader = (ServiceLoader<T>) LOADERS.get(interfaceClass);
        if (loader == null) {
            loader = new ServiceLoader<>(interfaceClass);
            LOADERS.put(interfaceClass, loader);
        }
        return loader;
    }

    /**
     * Instance registered under the key, or null when there is none or it cannot be created.
     */
    public <T extends I> T get(String key) {
        return create(entries.get(key), DefaultInstantiator.INSTANCE);
    }

    /**
     * Same as {@link #get(String)}, for implementations whose constructor takes a Context.
     */
    public <T extends I> T get(String key, Context context) {
        return create(entries.get(key), new ContextInstantiator(context));
    }

    /**
     * Instances of every registered implementation, in registration order.
     */
    public <T extends I> List<T> getAll() {
        if (entries.isEmpty()) {
            return Collections.emptyList();
        }
        List<T> list = new ArrayList<>();
        for (RouteEntry entry : entries.values()) {
            T t = create(entry, DefaultInstantiator.INSTANCE);
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private <T extends I> T create(RouteEntry entry, Instantiator instantiator) {
        if (entry == null) {
            return null;
        }
        Class<T> clazz = (Class<T>) entry.getImplementation();
        try {
            if (entry.isSingleton()) {
                synchronized (SingletonPool.class) {
                    Object existing = SingletonPool.get(clazz);
                    if (existing != null) {
                        return (T) existing;
                    }
                    T created = instantiator.create(clazz);
                    SingletonPool.put(clazz, created);
                    return created;
                }
            }
            return instantiator.create(clazz);
        } catch (Exception ex) {
            Debugger.fatal(ex);
            return null;
        }
    }

    @Override
    public String toString() {
        return "ServiceLoader(" + interfaceClass.getName() + ")";
    }
}

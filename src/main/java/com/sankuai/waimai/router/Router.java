package com.sankuai.waimai.router;

import android.content.Context;
import android.util.Log;

import com.sankuai.waimai.router.page.RootUriHandler;
import com.sankuai.waimai.router.page.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.function.Producer;
import com.sankuai.waimai.router.instance.ServiceLoader;

import java.util.List;

/**
 * Entry of the page router: opens pages by path through the root handler and hands out the
 * services the generated registries put into the service loader.
 */
public final class Router {
    private static final String TAG = "WMRouter";

    /**
     * Generated registries, loaded by name so that a module left out of the build only leaves its
     * own routes and services out.
     */
    private static final String[] REGISTRIES = {
            "com.sankuai.waimai.router.generated.init.ServiceRegistry",
            "com.sankuai.waimai.router.generated.init.HunterRegistry",
            "com.sankuai.waimai.router.generated.init.AlumniRegistry",
            "com.sankuai.waimai.router.generated.init.PageRegistryA",
            "com.sankuai.waimai.router.generated.init.PageRegistryB",
            "com.sankuai.waimai.router.generated.init.PageRegistryC",
            "com.sankuai.waimai.router.generated.init.PageRegistryD",
            "com.sankuai.waimai.router.generated.init.UriRegistryA",
            "com.sankuai.waimai.router.generated.init.UriRegistryB",
    };

    private static volatile RootUriHandler rootHandler;
    private static volatile boolean registriesLoaded;

    private Router() {
    }

    /**
     * Sets the root handler that opens pages and loads the registries into it.
     */
    public static void init(RootUriHandler handler) {
        rootHandler = handler;
        loadRegistries();
        handler.lazyInit();
    }

    public static RootUriHandler getRootHandler() {
        return rootHandler;
    }

    /**
     * Runs every generated registry once.
     */
    public static synchronized void loadRegistries() {
        if (registriesLoaded) {
            return;
        }
        registriesLoaded = true;
        for (String name : REGISTRIES) {
            try {
                Class.forName(name).getMethod("register").invoke(null);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "registry not in this build: " + name);
            } catch (Throwable t) {
                Log.e(TAG, "registry failed: " + name, t);
            }
        }
    }

    public static void startUri(Context context, String path) {
        startUri(new DefaultUriRequest(context, path));
    }

    /**
     * Opens the page of the request's path. Before {@link #init(RootUriHandler)} the request fails with 500.
     */
    public static void startUri(DefaultUriRequest request) {
        RootUriHandler handler = rootHandler;
        if (handler == null) {
            Log.e(TAG, "Router.init has not run, cannot open " + request.getPath());
            request.complete(UriRequest.CODE_ERROR);
            return;
        }
        handler.start(request);
    }

    public static <I> ServiceLoader<I> getServiceLoader(Class<I> clazz) {
        loadRegistries();
        return ServiceLoader.load(clazz);
    }

    public static <I, T extends I> T getService(Class<I> clazz, String key) {
        return getServiceLoader(clazz).get(key);
    }

    public static <I, T extends I> T getService(Class<I> clazz, String key, Context context) {
        return getServiceLoader(clazz).get(key, context);
    }

    public static <I, T extends I> List<T> getAllServices(Class<I> clazz) {
        return getServiceLoader(clazz).getAll();
    }

    /**
     * Calls the {@link Producer} registered under the key and returns what it produces, or null
     * when none is registered.
     */
    @SuppressWarnings("unchecked")
    public static <T> T callMethod(String key) {
        Producer<T> producer = getService(Producer.class, key);
        return producer != null ? producer.call() : null;
    }
}

package com.sankuai.waimai.router.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sankuai.waimai.router.instance.ServiceLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root handler of page requests: the table from path to activity class, filled by the generated
 * page and URI tables, and the opening of the activity for a request.
 */
public class RootUriHandler {
    private final Context context;
    private final Map<String, String> pages = new HashMap<>();
    private com.sankuai.waimai.router.core.OnCompleteListener globalListener = com.sankuai.waimai.router.core.OnCompleteListener.DEFAULT;
    private boolean initialized;

    public RootUriHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public void setGlobalOnCompleteListener(com.sankuai.waimai.router.core.OnCompleteListener listener) {
        this.globalListener = listener != null ? listener : com.sankuai.waimai.router.core.OnCompleteListener.DEFAULT;
    }

    /**
     * Registers the activity class (by name) that opens for the path.
     */
    public synchronized void register(String path, String activityClassName) {
        pages.put(normalize(path), activityClassName);
    }

    /**
     * Runs the generated page and URI tables the registries put into the service loader.
     */
    public synchronized void lazyInit() {
        if (initialized) {
            return;
        }
        initialized = true;
        List<IPageAnnotationInit> pageTables = ServiceLoader.load(IPageAnnotationInit.class).getAll();
        for (IPageAnnotationInit table : pageTables) {
            table.init(this);
        }
        List<IUriAnnotationInit> uriTables = ServiceLoader.load(IUriAnnotationInit.class).getAll();
        for (IUriAnnotationInit table : uriTables) {
            table.init(this);
        }
    }

    /**
     * Name of the activity class registered for the path, or null.
     */
    public synchronized String resolve(String path) {
        lazyInit();
        return pages.get(normalize(path));
    }

    /**
     * Opens the activity of the request's path and tells the listener the outcome: 404 for an
     * unknown path or an activity class not in this build, 500 when starting it fails.
     */
    public void start(DefaultUriRequest request) {
        String className = resolve(request.getPath());
        Class<?> activityClass = null;
        if (className != null) {
            try {
                activityClass = Class.forName(className);
            } catch (ClassNotFoundException ignored) {
            }
        }
        if (activityClass == null) {
            finish(request, com.sankuai.waimai.router.core.UriRequest.CODE_NOT_FOUND);
            return;
        }
        Context from = request.getContext() != null ? request.getContext() : context;
        Intent intent = new Intent(from, activityClass);
        intent.putExtras(request.getExtras());
        if (request.getFlags() != 0) {
            intent.addFlags(request.getFlags());
        }
        try {
            if (from instanceof Activity) {
                if (request.getRequestCode() >= 0) {
                    ((Activity) from).startActivityForResult(intent, request.getRequestCode());
                } else {
                    from.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                from.startActivity(intent);
            }
            finish(request, com.sankuai.waimai.router.core.UriRequest.CODE_SUCCESS);
        } catch (Exception ex) {
            com.sankuai.waimai.router.core.Debugger.fatal(ex);
            finish(request, com.sankuai.waimai.router.core.UriRequest.CODE_ERROR);
        }
    }

    private void finish(DefaultUriRequest request, int code) {
        request.complete(code);
        if (code == com.sankuai.waimai.router.core.UriRequest.CODE_SUCCESS) {
            globalListener.onSuccess(request);
        } else {
            globalListener.onError(request, code);
        }
    }

    private static String normalize(String path) {
        if (path == null) {
            return "/";
        }
        return path.startsWith("/") ? path : "/" + path;
    }
}

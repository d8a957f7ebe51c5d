/*
 * Creates instances by calling a constructor that takes one Context, passing the same stored
 * Context to every object it builds.
 */
package com.sankuai.waimai.router.instance;

import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * 通过接受Context的构造函数生成实例
 */

public class ContextInstantiator implements Instantiator {

    private final Context context;

    public ContextInstantiator(Context context) {
        this.context = context;
    }

    @Override
    public <T> T create(Class<T> clazz) throws Exception {
        // getConstructor finds only a public constructor whose sole parameter is exactly Context.
        // A class without one makes this throw NoSuchMethodException.
        Constructor<T> constructor = clazz.getConstructor(Context.class);
        return constructor.newInstance(context);
    }
}

package com.sankuai.waimai.router.instance;

/**
 * 默认实现，未得到已有实例时用无参构造函数生成实例，需要构造函数接受Context的用ContextInstantiator替代
 */

public class DefaultInstantiator implements Instantiator {

    public static final DefaultInstantiator INSTANCE = new DefaultInstantiator();

    private DefaultInstantiator() {

    }

    @Override
    public <T> T create(Class<T> clazz) throws Exception {
        // An existing instance from SingletonPool.get is returned first, cast unchecked. Otherwise an accessible
        // no-argument constructor is required.
        Object javaObject = SingletonPool.get(clazz);
        if (javaObject != null) {
            return (T) javaObject;
        }
        return clazz.newInstance();
    }

}

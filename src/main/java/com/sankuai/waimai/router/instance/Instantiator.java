package com.sankuai.waimai.router.instance;

/**
 * 实例生成器
 */
public interface Instantiator {

    /**
     * 根据类生成实例
     *
     * @param clazz 目标类
     * @param <T>   实例类型
     * @return 创建的实例
     */
    <T> T create(Class<T> clazz) throws Exception;

}

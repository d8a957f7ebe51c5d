package com.sankuai.waimai.router.function;

/**
 * 接受2个参数，生产一个值
 */

public interface BiFunction<T1, T2, R> {

    /**
     * 接受2个参数，生产一个值
     *
     * @return 生产的值
     */
    R apply(T1 param1, T2 param2);
}

package com.sankuai.waimai.router.function;

/**
 * 无参数，生产一个值
 */

public interface Producer<R> {

    /**
     * 生产一个值
     *
     * @return 生产的值
     */
    R call();
}

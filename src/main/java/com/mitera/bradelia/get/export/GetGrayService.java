package com.mitera.bradelia.get.export;

/**
 * Get的灰度配置
 */
public interface GetGrayService {

    /**
     * 课程是否显示
     */
    boolean isCourseShow();
}

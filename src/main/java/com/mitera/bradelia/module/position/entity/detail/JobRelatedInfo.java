package com.mitera.bradelia.module.position.entity.detail;

/**
 * TODO
 */
public class JobRelatedInfo extends BaseJobInfoBean {
}

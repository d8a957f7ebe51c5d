package com.mitera.bradelia.module.position.entity.detail;

/**
 * TODO
 */
public class JobRelationPositionInfo extends BaseJobInfoBean {
}

package com.mitera.bradelia.module.position.entity.home;

/**
 * TODO
 */
public class HPBossPointViewInfo extends HPBaseInfoBean {
}

package com.mitera.bradelia.module.position.entity.home;

/**
 * TODO
 */
public class HPHunterSelfDescriptionInfo extends HPBaseInfoBean {
}

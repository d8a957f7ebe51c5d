package com.mitera.bradelia.module.position.entity.home;

/**
 * The notice shown for a boss who has left (type 6).
 */
public class HPUnregisterInfo extends HPBaseInfoBean {
    public HPUnregisterInfo(int viewType) {
        super(viewType);
    }
}

/*
 * Event carrying one circle item plus an integer action code; both are fixed in the constructor
 * and have only getters.
 */
package com.tellalin.rubber.bus;

import com.tellalin.rubber.entity.circle.CircleBean;

/**
 * 圈子条目操作：1 分享，2 收藏，3 评论，4 删除
 */
public class CircleListBus {
    private CircleBean entity;
    private int type;

    public CircleListBus(CircleBean entity, int type) {
        this.entity = entity;
        this.type = type;
    }

    public CircleBean getEntity() {
        return entity;
    }

    public int getType() {
        return type;
    }
}

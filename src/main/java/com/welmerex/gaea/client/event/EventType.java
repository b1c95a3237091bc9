/*
 * Module keys for EventBus; posting one keeps that module marked changed until clearModule.
 */
package com.welmerex.gaea.client.event;

/**
 * 数据变更的模块，随 EventBus.post(EventType) 通知观察者
 */
public enum EventType {
    ORDER,
    SALES,
    JP,
    SYORDER,
    RETURNGOODS,
    CUSTOMFORM,
    CUXIAO,
    SMCX,
    DMS_ORDER,
    DMS_STORE,
    DMS_SUG_ORDER
}

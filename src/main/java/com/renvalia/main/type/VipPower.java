/*
 * Enum of five constants, with no fields or methods of its own.
 */
package com.renvalia.main.type;

/**
 * VIP权益枚举
 *
 * */
public enum VipPower {
    JYFX,WZJS,SRGJ,JYFX_UPGRADE,WZJS_UPGRADE
}

/*
 * Enum of three constants, with no fields or methods of its own.
 */
package com.renvalia.main.type;

/**
 * VIP特权枚举
 *
 * */
public enum VipAdvantage {
    JYYH,WZTX,WZDB
}

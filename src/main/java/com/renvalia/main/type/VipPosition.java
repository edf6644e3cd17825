/*
 * Enum of nine constants, with no fields or methods of its own.
 */
package com.renvalia.main.type;

/**
 * VIP分布枚举
 *
 * */
public enum VipPosition {
    B1,B2,B4,B7,B8,B9,B10,B11,B12
}

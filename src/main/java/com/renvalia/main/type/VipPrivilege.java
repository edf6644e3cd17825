/*
 * Enum of twelve constants, with no fields or methods of its own.
 */
package com.renvalia.main.type;

/**
 * 特权枚举
 *
 * */
public enum VipPrivilege {
    V1,V2,V3,V4,V5,V6,V7,V8,V9,V10,V11,QD
}

/*
 * Declares an empty public class; it defines no fields or methods.
 */
package com.renvalia.main.backup;

public class BakUtil {
}

/*
 * Holds one public boolean, success, given at construction.
 */
package com.renvalia.main.steward;

public class EmcLoginEvent {

    public boolean success;

    public EmcLoginEvent(boolean success) {
        this.success = success;
    }
}

/*
 * Carries whether logging out succeeded, as a public flag set by the constructor.
 */
package com.renvalia.main.event;

public class ExitLoginEvent {
    public boolean exitLoginSuccess;

    public ExitLoginEvent(boolean exitLoginSuccess){
        this.exitLoginSuccess=exitLoginSuccess;
    }
}

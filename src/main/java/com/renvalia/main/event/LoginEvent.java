/*
 * Carries whether login succeeded, as a public flag set by the constructor.
 */
package com.renvalia.main.event;

public class LoginEvent {

    public boolean loginSuccess;

    public LoginEvent(boolean loginSuccess){
        this.loginSuccess=loginSuccess;
    }
}

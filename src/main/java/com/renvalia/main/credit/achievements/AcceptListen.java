/*
 * Callback with one method, which AchCardFragment calls after its dialog is dismissed.
 */
package com.renvalia.main.credit.achievements;

public interface AcceptListen {
    void clickAccept();
}

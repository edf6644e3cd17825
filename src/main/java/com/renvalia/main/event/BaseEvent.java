package com.renvalia.main.event;

/**
 * Base of the app's EventBus events that report an outcome: success is false until set.
 */
public class BaseEvent {

    /**
     * Defaults to false; a sender must call setSuccess(true) to report success.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

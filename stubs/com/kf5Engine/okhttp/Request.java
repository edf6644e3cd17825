// Stand-in for the KF5 SDK's bundled okhttp (com.kf5Engine.okhttp): not served. Only the builder
// the project makes.
package com.kf5Engine.okhttp;

public final class Request {

    private Request() {
    }

    public static class Builder {
        public Builder() {
        }
    }
}

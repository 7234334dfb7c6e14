/*
 * Holds the destroyed count from a logout reply; logout counts as successful only when that count
 * equals 1.
 */
package io.github.talvezo.tv2.mobile.models;

public class LogoutResponse {

    private static final int RESPONSE_SUCCESS = 1;

    private int destroyed;

    public void setDestroyed(int value) {
        this.destroyed = value;
    }

    public boolean isSuccessLogout() {
        return RESPONSE_SUCCESS == destroyed;
    }
}

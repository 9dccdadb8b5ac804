/*
 * Stand-in for Google Play services' call status (not served): a status code, its message and,
 * in g, the resolution that can fix it, if any.
 */
package com.google.android.gms.common.api;

public final class Status {
    public final int code;
    public final String message;
    public final Object g;

    public Status(int code, String message, Object g) {
        this.code = code;
        this.message = message;
        this.g = g;
    }
}

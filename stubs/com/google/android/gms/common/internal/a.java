/* Stand-in for Google Play services' remote service client (not served): what a ClientCall is made on. */
package com.google.android.gms.common.internal;

public class a {
}

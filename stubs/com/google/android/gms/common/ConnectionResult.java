// Stand-in for Google Play services: why a connection failed. The local sign-in never fails,
// so none is ever made.
package com.google.android.gms.common;

public class ConnectionResult {
}

// Stand-in for Google Play services' repairable-error exception.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}

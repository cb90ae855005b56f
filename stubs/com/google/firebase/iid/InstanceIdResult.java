// Stand-in for com.google.firebase.iid.InstanceIdResult (com.google.firebase:firebase-iid),
// written for this project: the real library needs a Firebase project's configuration and is not
// served here. The token the stand-in FirebaseInstanceId makes.
package com.google.firebase.iid;

/**
 * The library's getId is absent here.
 */
public interface InstanceIdResult {
    String getToken();
}

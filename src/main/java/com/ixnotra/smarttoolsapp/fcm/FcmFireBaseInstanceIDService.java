/*
 * Extends Firebase's instance ID service and overrides none of its methods.
 */
package com.ixnotra.smarttoolsapp.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmFireBaseInstanceIDService extends FirebaseInstanceIdService {
}

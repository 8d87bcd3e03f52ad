package com.ixnotra.smarttoolsapp.fcm;

import d.e.d.q.m;

/**
 * Adds no behavior of its own; everything comes from the superclass.
 */
public class FcmFireBaseInstanceIDService extends m {
}

// Stands in for Anko Commons' org.jetbrains.anko.AnkoAsyncContext: what doAsync hands its task,
// holding the receiver that uiThread passes on.
package org.jetbrains.anko

/**
 * Anko keeps the receiver in a WeakReference; this stub holds it strongly.
 */
class AnkoAsyncContext<T>(val receiver: T)

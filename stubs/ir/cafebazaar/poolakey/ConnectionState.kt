// Stand-in for ir.cafebazaar.poolakey.ConnectionState (Cafe Bazaar's Poolakey billing library),
// written for this project: Poolakey is not served here. The three states a connection to the
// store can be in.
package ir.cafebazaar.poolakey

sealed class ConnectionState {

    object Connected : ConnectionState()

    object FailedToConnect : ConnectionState()

    object Disconnected : ConnectionState()
}

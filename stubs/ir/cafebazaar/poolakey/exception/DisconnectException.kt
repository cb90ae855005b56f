// Stand-in for ir.cafebazaar.poolakey.exception.DisconnectException
// (Cafe Bazaar's Poolakey billing library), written for this project: Poolakey is not served
// here. Thrown when the connection to the store is not there.
package ir.cafebazaar.poolakey.exception

class DisconnectException : IllegalStateException()

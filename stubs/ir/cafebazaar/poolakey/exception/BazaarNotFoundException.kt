// Stand-in for ir.cafebazaar.poolakey.exception.BazaarNotFoundException
// (Cafe Bazaar's Poolakey billing library), written for this project: Poolakey is not served
// here. Thrown when the store app (Bazaar) is not installed.
package ir.cafebazaar.poolakey.exception

class BazaarNotFoundException : IllegalStateException()

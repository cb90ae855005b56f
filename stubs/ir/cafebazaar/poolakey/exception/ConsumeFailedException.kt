// Stand-in for ir.cafebazaar.poolakey.exception.ConsumeFailedException
// (Cafe Bazaar's Poolakey billing library), written for this project: Poolakey is not served
// here. Thrown when consuming a purchase failed.
package ir.cafebazaar.poolakey.exception

class ConsumeFailedException : IllegalStateException()

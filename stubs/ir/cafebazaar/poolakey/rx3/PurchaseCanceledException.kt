// Stand-in for ir.cafebazaar.poolakey.rx3.PurchaseCanceledException (the RxJava 3 module of Cafe
// Bazaar's Poolakey billing library), written for this project: Poolakey is not served here.
// The error a purchase result gives when the purchase was not made.
package ir.cafebazaar.poolakey.rx3

class PurchaseCanceledException : IllegalStateException()

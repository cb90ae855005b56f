// Stand-in for ir.cafebazaar.poolakey.callback.PurchaseCallback (Cafe Bazaar's Poolakey billing
// library), written for this project: Poolakey is not served here. The receiver of a purchase's
// callback block; the app's code only passes it around as a type (unnamed/PurchaseRequest).
package ir.cafebazaar.poolakey.callback

class PurchaseCallback

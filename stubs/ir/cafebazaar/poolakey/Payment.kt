// Stand-in for ir.cafebazaar.poolakey.Payment (Cafe Bazaar's Poolakey billing library), written
// for this project: Poolakey is not served here, and the store app it talks to is not on this
// machine. It keeps the state of its one connection; the RxJava 3 functions in
// ir.cafebazaar.poolakey.rx3 (RxPayment.kt) answer as an unpaid store (see PoolakeyStandIn).
package ir.cafebazaar.poolakey

import android.content.Context
import ir.cafebazaar.poolakey.config.PaymentConfiguration

class Payment(context: Context, private val config: PaymentConfiguration) {

    private val context: Context = context.applicationContext ?: context

    @Volatile
    internal var state: ConnectionState = ConnectionState.Disconnected

    internal val connection: Connection = object : Connection {
        override fun getState(): ConnectionState = state

        override fun disconnect() {
            state = ConnectionState.Disconnected
        }
    }
}

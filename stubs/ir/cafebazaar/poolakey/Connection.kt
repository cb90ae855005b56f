// Stand-in for ir.cafebazaar.poolakey.Connection (Cafe Bazaar's Poolakey billing library),
// written for this project: Poolakey is not served here. A connection to the store, as the
// stand-in's connect() reports it.
package ir.cafebazaar.poolakey

interface Connection {

    fun getState(): ConnectionState

    fun disconnect()
}

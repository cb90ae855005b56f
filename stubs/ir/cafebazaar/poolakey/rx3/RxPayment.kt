// Stand-in for the RxJava 3 extension functions of Cafe Bazaar's Poolakey billing library
// (module poolakey-rx3), written for this project: Poolakey is not served here, and the store app
// is not on this machine. They answer as an unpaid store: connect() fails with
// BazaarNotFoundException (the store is not installed); when a test has set
// PoolakeyStandIn.storeInstalled, connect() reports a Connected connection, getPurchasedProducts
// reports PoolakeyStandIn.purchasedProducts (nothing by default), purchaseProduct completes
// without any store screen, and onActivityResult gives a PurchaseCanceledException unless a test
// has set PoolakeyStandIn.nextPurchase.
package ir.cafebazaar.poolakey.rx3

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.ConnectionState
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.PoolakeyStandIn
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.exception.BazaarNotFoundException
import ir.cafebazaar.poolakey.exception.DisconnectException
import ir.cafebazaar.poolakey.request.PurchaseRequest

/**
 * Fails when the store is not installed; otherwise emits the connection and stays open until
 * disposed, which disconnects it.
 */
fun Payment.connect(): Observable<Connection> = Observable.create { emitter ->
    if (!PoolakeyStandIn.storeInstalled) {
        state = ConnectionState.FailedToConnect
        emitter.onError(BazaarNotFoundException())
        return@create
    }
    state = ConnectionState.Connected
    emitter.setCancellable { connection.disconnect() }
    emitter.onNext(connection)
}

fun Payment.getPurchasedProducts(): Single<List<PurchaseInfo>> = Single.defer {
    if (state != ConnectionState.Connected) {
        Single.error(DisconnectException())
    } else {
        Single.just(PoolakeyStandIn.purchasedProducts.toList())
    }
}

/** There is no store screen to open: completes once connected, and no purchase follows. */
fun Payment.purchaseProduct(fragment: Fragment, request: PurchaseRequest): Completable =
    Completable.defer {
        if (state != ConnectionState.Connected) {
            Completable.error(DisconnectException())
        } else {
            Completable.complete()
        }
    }

/** Never a purchase unless a test has set PoolakeyStandIn.nextPurchase (used once, RESULT_OK only). */
fun Payment.onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Single<PurchaseInfo> =
    Single.defer {
        val purchase = PoolakeyStandIn.nextPurchase
        if (resultCode == Activity.RESULT_OK && purchase != null) {
            PoolakeyStandIn.nextPurchase = null
            Single.just(purchase)
        } else {
            Single.error(PurchaseCanceledException())
        }
    }

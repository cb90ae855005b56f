/*
 * Sends the app's server requests through a Retrofit NetworkService as RxJava Maybe streams, and
 * moves on through an ordered list of stored server addresses when a call fails. Each public
 * request method builds its parameters, takes a fresh in-flight key, and subscribes with results
 * delivered on the Android main thread. It records the Disposable and a per-kind type code under
 * that key. The support-ticket and upload calls first encrypt their map into a single "d" entry.
 * The success, error and empty handlers at the bottom either hand the parsed result to the
 * caller's callback or reissue the same request at index + 1 through switchServer, and every
 * handler calls disposeRequest for its key. One manager and one default service are created lazily
 * through Companion, and the instance field service is shared by every request kind.
 */
package com.dordario.eew.network;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.view.support.fragments.objects.SupportMessage;
import com.dordario.eew.view.support.fragments.objects.SupportRequestInfo;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;
import com.dordario.eew.view.support.fragments.objects.SupportTicketDraft;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import unnamed.ApiResult;
import unnamed.AppConfig;
import unnamed.AppUtilsKt;
import unnamed.EncryptedResponse;
import unnamed.HomeConfig;
import unnamed.PurchaseRequest3;
import unnamed.PurchaseResponse;
import unnamed.ServerListResponse;
import unnamed.SignedRequest;
import unnamed.StatusResponse;

public final class RequestManager {
    /**
     * Default service built from ApiClient.getRetrofit(). resolveService falls back to it when no
     * server has been switched to, or when the last switch found no stored address.
     */
    private static NetworkService sharedService;
    /**
     * Lazily created singleton, written by Companion.createInstance and read by
     * Companion.getInstance.
     */
    private static RequestManager instance;

    public static final Companion Companion = new Companion(null);

    /**
     * Service for the server picked by the latest successful switchServer, or null to mean
     * sharedService. Every request kind reads it, so a switch made by one retry also redirects
     * later, unrelated calls.
     */
    private NetworkService service;
    /**
     * In-flight key to request type code (1001 to 1013, as set by the request methods).
     * cancelRequests selects calls by these values. Insertion order is kept, so cancellation walks
     * the oldest calls first.
     */
    private Map<Integer, Integer> requestStates = new LinkedHashMap<>();
    /**
     * In-flight key to the subscription of that call. disposeRequest removes the matching entries
     * from both maps together.
     */
    private Map<Integer, Disposable> disposables = new LinkedHashMap<>();

    /**
     * Uses the server-specific service if one is set, otherwise the lazily created shared one, so
     * a request never proceeds with a null service.
     */
    private final NetworkService resolveService() {
        return service != null ? service : Companion.access$getServiceFrom(Companion);
    }

    // Points the service at the server stored at the given index; false when there is none.
    private final boolean switchServer(int index) {
        // Index is a position in the server list stored by AppPreferences. Retries pass index + 1,
        // so a failure at 1 tries 2, and the chain stops once this lookup returns null.
        String serverUrl = AppPreferences.INSTANCE.getNonBackupStringAt(index);
        if (serverUrl != null) {
            // A new Retrofit client is built for each switch. It replaces service for all later
            // requests, not only for the retry that asked for it.
            service = ApiClient.buildRetrofit(serverUrl).create(NetworkService.class);
            return true;
        }
        // Clearing service sends later requests back to the shared default service once the stored
        // list runs out.
        service = null;
        return false;
    }

    /**
     * Cancels and forgets one in-flight call. Keys that are not present are tolerated, so a second
     * call for the same key, or for a key already cancelled by cancelRequests, does nothing.
     */
    private final void disposeRequest(int requestId) {
        Disposable disposable = disposables.remove(requestId);
        if (disposable != null) {
            disposable.dispose();
        }
        requestStates.remove(requestId);
    }

    // Starts from getCurrentMillis and steps past any key that is still in flight.
    private int nextRequestKey() {
        int key = AppUtilsKt.getCurrentMillis();
        // Both maps are checked because requestPurchase records its state before its Disposable
        // exists. Two calls in the same millisecond get consecutive keys, for example 5000 and
        // 5001. Retry handlers start the new request while their own key is still registered, so
        // the new key never equals the failed one.
        while (requestStates.containsKey(key) || disposables.containsKey(key)) {
            key++;
        }
        return key;
    }

    /**
     * Adds the identity fields that the encrypted support and upload calls carry: uid only when
     * logged in, and device_id always (uploadDatabase passes an empty string). It changes the
     * caller's map, so it must run before that map is encrypted.
     */
    private final void addAuthFields(HashMap<String, String> map, String installationId) {
        AppSecurePreferences prefs = AppSecurePreferences.INSTANCE;
        if (prefs.isLoggedIn()) {
            map.put("uid", prefs.getUserInfo().getUid());
        }
        map.put("device_id", installationId);
    }

    /**
     * Wraps already-encrypted JSON as the single "d" entry that the gtd, gtl, snm, snt and sud
     * calls send.
     */
    private final HashMap<String, String> toDataMap(String json) {
        return MapsKt.hashMapOf(TuplesKt.to("d", json));
    }

    /**
     * Moves downstream work to the Android main thread. Every caller applies map after this, so
     * decryption and JSON decoding run on the main thread too, as do the callbacks.
     */
    private final <T> Maybe<T> observeOnMain(Maybe<T> observable) {
        Maybe<T> emitter = observable.observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(emitter, "this.observeOn(AndroidSchedulers.mainThread())");
        return emitter;
    }

    /**
     * Asks the server for a fresh server list and takes no callback. A list that passes the id
     * check is stored through AppPreferences, and a failure walks forward through the stored
     * servers. Returns 1006, the type code recorded in requestStates.
     */
    public final synchronized int requestSession(final int index) {
        int state = 1006;
        String random = AppUtilsKt.generateRandomString();
        // Tracking key for this call. It differs from every key still in flight.
        int currentRequestId = nextRequestKey();
        NetworkService networkService = resolveService();
        // gsa receives the random string and the SDK version as plain arguments.
        // parseSessionResponse later expects the same random string back as the reply's request
        // id.
        Maybe<EncryptedResponse> emitter = observeOnMain(networkService.gsa(random, AppUtilsKt.getSdkVersion()));

        // onSuccess receives the parsed list, and onComplete fires when the Maybe is empty.
        // onError covers network failures and also a null mapper result, since RxJava 3 turns a
        // null from map into a NullPointerException.
        Disposable disposable = emitter.map(response -> parseSessionResponse(random, response))
                .subscribe(result -> handleSessionResult(this, index, currentRequestId, result),
                        error -> handleSessionError(this, index, currentRequestId, error),
                        () -> finishRequest(this, currentRequestId));

        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        Map<Integer, Disposable> disposables = this.disposables;
        int key = currentRequestId;
        // Keyed by currentRequestId, which the three handlers captured, so each of them removes
        // exactly this entry.
        disposables.put(key, disposable);
        // Type code 1006 lets cancelRequests(1006) cancel every pending session request.
        requestStates.put(currentRequestId, state);
        return state;
    }


    /**
     * Fetches one support ticket with its messages. The ticket id and the auth fields are
     * encrypted into one "d" entry. If encryption yields null, the callback gets null at once,
     * nothing is tracked, and 1009 is still returned. Otherwise, unless cancelled, the callback
     * ends up with the decoded ticket, or with null for an empty reply or when no server remains.
     */
    public final synchronized int requestTicketDetail(String installationId, String ticketId, final int index, final Function1<? super SupportTicket.TicketWithMessages, Unit> callback) {
        NetworkService networkService;
        int state = 1009;
        Intrinsics.checkNotNullParameter(installationId, "installationId");
        Intrinsics.checkNotNullParameter(ticketId, "ticketId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        HashMap requestJson = MapsKt.hashMapOf(TuplesKt.to("ticket_id", ticketId));
        addAuthFields(requestJson, installationId);
        String encrypted = AppUtilsKt.toEncryptedJson(requestJson);
        // Synchronous failure path: the caller's callback runs before this method returns.
        if (encrypted == null) {
            callback.invoke(null);
            return state;
        }
        int currentRequestId = nextRequestKey();
        networkService = resolveService();
        Maybe<EncryptedResponse> emitter = observeOnMain(networkService.gtd(toDataMap(encrypted)));

        // An error reissues the same ticket request at index + 1 with the same callback, so the
        // caller sees only the final outcome of the whole chain.
        Disposable disposable = emitter.map(response -> parseTicketDetail(response)).subscribe(
                result -> deliverTicketDetail(callback, this, currentRequestId, result),
                error -> retryTicketDetail(this, index, installationId, ticketId, callback, currentRequestId, error),
                () -> completeTicketDetailNull(callback, this, currentRequestId));

        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        Map<Integer, Disposable> disposables1 = disposables;
        int key = currentRequestId;
        disposables1.put(key, disposable);
        requestStates.put(currentRequestId, state);
        return state;

    }

    /**
     * Sends userId under key "u", unencrypted, through ru, and reports the returned status as an
     * Integer. The callback receives 0 when the Maybe is empty and when every stored server has
     * failed.
     */
    public final synchronized int requestUserId(int index, String userId, Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        HashMap hashMap = MapsKt.hashMapOf(TuplesKt.to("u", userId));
        int requestId = nextRequestKey();
        NetworkService networkService = resolveService();
        // No map step is applied, so handleUserIdResult receives the StatusResponse unchanged.
        Maybe<StatusResponse> service = observeOnMain(networkService.ru(hashMap));

        Disposable disposable = service.subscribe(
                result -> handleUserIdResult(callback, this, index, userId, requestId, result),
                error -> retryUserId(this, index, userId, callback, requestId, error),
                () -> completeUserIdWithZero(callback, this, requestId));

        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        Map<Integer, Disposable> disposables1 = disposables;
        int key = requestId;
        disposables1.put(key, disposable);
        // The state map and the return value both use 1002 as this kind's type code.
        requestStates.put(requestId, 1002);
        return 1002;
    }

    /**
     * Lists the user's support tickets. Returns 1008. The callback gets the decoded list, or null
     * when encryption fails, the reply is empty, or no further server is stored.
     */
    public final synchronized int requestTicketList(String installationId, int index, Function1<? super List<SupportTicket.ReadableTicket>, Unit> callback) {
        int requestId = 1008;
        Intrinsics.checkNotNullParameter(installationId, "installationId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Starts empty: the only fields sent are uid and device_id from addAuthFields.
        HashMap hashMap = new HashMap();
        addAuthFields(hashMap, installationId);
        String encrypted = AppUtilsKt.toEncryptedJson(hashMap);
        if (encrypted == null) {
            callback.invoke(null);
            return requestId;
        }
        int requestKey = nextRequestKey();
        NetworkService networkService = resolveService();
        Maybe<EncryptedResponse> service = observeOnMain(networkService.gtl(toDataMap(encrypted)));

        // Same three-way delivery as requestTicketDetail. The retry keeps installationId and
        // callback and only advances the index.
        Disposable disposable = service.map(response -> parseTicketList(response)).subscribe(
                result -> deliverTicketList(callback, this, requestKey, result),
                error -> retryTicketList(this, index, installationId, callback, requestKey, error),
                () -> completeTicketListNull(callback, this, requestKey));

        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        Map<Integer, Disposable> disposables1 = disposables;
        int key = requestKey;
        disposables1.put(key, disposable);
        requestStates.put(requestKey, requestId);
        return requestId;
    }

    /**
     * Posts one message to an existing ticket and expects the updated ticket back. The message is
     * serialised to JSON and stored as a string field of the map, and the map is then encrypted as
     * a whole. Returns 1012.
     */
    public final synchronized int submitTicketMessage(String installationId, String ticketId, SupportMessage supportMessage, int index, Function1<? super SupportTicket.TicketWithMessages, Unit> callback) {
        int requestId = 1012;
        Intrinsics.checkNotNullParameter(installationId, "installationId");
        Intrinsics.checkNotNullParameter(ticketId, "ticketId");
        Intrinsics.checkNotNullParameter(supportMessage, "message");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // message_json holds JSON text, so the server receives JSON nested inside the encrypted
        // JSON. fcm_id is read on each call, so a retry re-reads it.
        HashMap hashMap = MapsKt.hashMapOf(
                TuplesKt.to("ticket_id", ticketId),
                TuplesKt.to("message_json", AppUtilsKt.toJson3(supportMessage)),
                TuplesKt.to("fcm_id", AppUtilsKt.getFcmToken()));
        addAuthFields(hashMap, installationId);
        String encrypted = AppUtilsKt.toEncryptedJson(hashMap);
        if (encrypted == null) {
            callback.invoke(null);
            return requestId;
        }
        int requestKey = nextRequestKey();
        NetworkService networkService = resolveService();
        Maybe<EncryptedResponse> service = observeOnMain(networkService.snm(toDataMap(encrypted)));

        // Retries rebuild the whole payload from the same message object, so its text and
        // timestamp are resent unchanged.
        Disposable disposable = service.map(response -> parseSubmitResponse(response)).subscribe(
                result -> deliverSubmitResult(callback, this, requestKey, result),
                error -> retrySubmit(this, index, installationId, ticketId, supportMessage, callback, requestKey, error),
                () -> completeSubmitNull(callback, this, requestKey));

        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        Map<Integer, Disposable> disposables1 = disposables;
        int key = requestKey;
        disposables1.put(key, disposable);
        requestStates.put(requestKey, requestId);
        return requestId;
    }

    /**
     * Opens a new support ticket whose first message is built here from the draft text, the
     * requester's name and the current time. The requester info is encrypted separately and placed
     * in the map, and the map is then encrypted again as the "d" entry. Returns 1010. The callback
     * receives the created ticket or null.
     */
    public final synchronized int createTicket(SupportRequestInfo supportRequestInfo, SupportTicketDraft supportTicketDraft, int index, Function1<? super SupportTicket.TicketWithMessages, Unit> callback) {
        int requestId = 1010;
        Intrinsics.checkNotNullParameter(supportRequestInfo, "userData");
        Intrinsics.checkNotNullParameter(supportTicketDraft, "ticketData");
        Intrinsics.checkNotNullParameter(callback, "callback");
        SupportMessage supportMessage = new SupportMessage();
        supportMessage.setSenderName(supportRequestInfo.getName());
        // The timestamp is taken on each call, so a retry on the next server carries a later time
        // than the failed attempt.
        supportMessage.setTimestamp(new Date().getTime());
        supportMessage.setMessage(supportTicketDraft.getMessage());
        String json = AppUtilsKt.toJson3(supportMessage);
        // ticket_type is the enum ordinal as text, so the third constant becomes "2". Reordering
        // the ticket type enum therefore changes what the server receives.
        HashMap hashMap = MapsKt.hashMapOf(
                TuplesKt.to("ticket_type", String.valueOf(supportTicketDraft.getTicketType().ordinal())),
                TuplesKt.to("ticket_subject", supportTicketDraft.getSubject()),
                TuplesKt.to("message_json", json),
                TuplesKt.to("user_data", AppUtilsKt.toEncryptedJson(supportRequestInfo)));
        // device_id comes from the request info here, while the other support calls take it as a
        // separate parameter.
        addAuthFields(hashMap, supportRequestInfo.getInstallationId());
        String encrypted = AppUtilsKt.toEncryptedJson(hashMap);
        if (encrypted == null) {
            callback.invoke(null);
            return requestId;
        }
        int requestKey = nextRequestKey();
        NetworkService networkService = resolveService();
        Maybe<EncryptedResponse> service = observeOnMain(networkService.snt(toDataMap(encrypted)));

        Disposable disposable = service.map(response -> parseCreateTicketResponse(response)).subscribe(
                result -> deliverCreateTicketResult(callback, this, requestKey, result),
                error -> retryCreateTicket(this, index, supportRequestInfo, supportTicketDraft, callback, requestKey, error),
                () -> completeCreateTicketNull(callback, this, requestKey));

        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        Map<Integer, Disposable> disposables1 = disposables;
        int key = requestKey;
        disposables1.put(key, disposable);
        requestStates.put(requestKey, requestId);
        return requestId;
    }

    /**
     * Uploads a file as multipart part "userDb" with filename "database" and type application/sql.
     * A form body beside it carries the encrypted auth fields as a JSON object with one "d" entry.
     * Returns 1013. The callback gets the StatusResponse, or null on encryption failure, an empty
     * reply, or exhausted servers.
     */
    public final synchronized int uploadDatabase(int index, File file, Function1<? super StatusResponse, Unit> callback) {
        int requestId = 1013;
        Intrinsics.checkNotNullParameter(file, "databaseFile");
        Intrinsics.checkNotNullParameter(callback, "callback");
        HashMap hashMap = new HashMap();
        // device_id is sent as an empty string here, and uid is still added when logged in.
        addAuthFields(hashMap, "");
        String encrypted = AppUtilsKt.toEncryptedJson(hashMap);
        if (encrypted == null) {
            callback.invoke(null);
            return requestId;
        }
        int currentId = nextRequestKey();
        // OkHttp reads the file when the request body is written, not at this point, so the file
        // must still exist when the call goes out.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("userDb", "database", RequestBody.create(MediaType.parse("application/sql"), file));
        // The encrypted map is wrapped by toDataMap and serialised with toJson3, which gives a
        // JSON object text sent with the multipart form media type.
        RequestBody jsonBody = RequestBody.create(MultipartBody.FORM, AppUtilsKt.toJson3(toDataMap(encrypted)));
        NetworkService networkService = resolveService();
        Maybe<StatusResponse> service = observeOnMain(networkService.sud(jsonBody, filePart));
        // Only the File object is passed on to a retry, so each retry reads the same path from
        // disk again.
        Disposable disposable = service.subscribe(
                result -> deliverUploadResult(callback, this, currentId, result),
                error -> retryUploadDatabase(this, index, file, callback, currentId, error),
                () -> completeUploadNull(callback, this, currentId));
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        final Map<Integer, Disposable> disposable1 = disposables;
        disposable1.put(currentId, disposable);

        requestStates.put(currentId, requestId);
        return requestId;
    }

    /**
     * Sends type as text under "t" and data under "d", unencrypted, through ua. The reply is
     * accepted only if its decrypted request id equals requestId. Returns 1003. It calls observeOn
     * directly instead of observeOnMain, to the same effect: parsing and callbacks run on the main
     * thread.
     */
    public final synchronized int requestUa(int index, String requestId, String data, int type, Function1<? super ApiResult, Unit> callback) {
        int state = 1003;
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        HashMap hashMap = MapsKt.hashMapOf(TuplesKt.to("t", String.valueOf(type)),
                TuplesKt.to("d", data));
        int tag = nextRequestKey();
        NetworkService networkService = resolveService();
        Maybe<EncryptedResponse> observable = networkService.ua(hashMap);
        Disposable disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .map(response -> parseUaResult(requestId, response))
                .subscribe(result -> deliverUaResult(callback, this, tag, result),
                        error -> retryCallRequest(callback, this, tag, index, requestId, data, type, error),
                        () -> completeCallNull(callback, this, tag));

        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        disposables.put(tag, disposable);
        requestStates.put(tag, state);
        return state;
    }

    /**
     * Cancels pending calls by type code. -1 cancels every tracked call, and any other value
     * cancels only the calls recorded with that code; for example, 1008 cancels pending ticket
     * lists. A disposed call delivers no further result, so its callback is not invoked
     * afterwards. Exceptions are reported through reportThrowable instead of propagating.
     */
    public final void cancelRequests(int requestType) {
        try {
            // Iterates over a copy, since disposeRequest removes entries from requestStates.
            Map snapshot = new LinkedHashMap();
            snapshot.putAll(requestStates);
            Set<Map.Entry<Integer, Integer>> entries = snapshot.entrySet();
            // -1 works as a wildcard; none of the request methods records it as a type code.
            if (requestType == -1) {
                for (Map.Entry requestState : entries) {
                    disposeRequest(((Number) requestState.getKey()).intValue());
                }
            } else {
                for (Object next : entries) {
                    Map.Entry entry = (Map.Entry) next;
                    // Values are compared through Number because the snapshot is a raw Map.
                    if (((Number) entry.getValue()).intValue() == requestType) {
                        disposeRequest(((Number) entry.getKey()).intValue());
                    }
                }
            }
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
        }
    }

    /**
     * Sends the data of purchaseRequest under "d" through cp, and accepts only a reply whose
     * request id equals the request's own id. A null purchaseRequest is allowed, in which case
     * both the id and the data are null. Returns 1001.
     */
    public final synchronized int requestPurchase(int index, PurchaseRequest3 purchaseRequest, Function1<? super PurchaseResponse, Unit> callback) {
        int currentRequestId = 1001;
        Intrinsics.checkNotNullParameter(callback, "callback");
        String requestId = purchaseRequest == null ? null : purchaseRequest.getRequestId();
        HashMap hashMap = MapsKt.hashMapOf(TuplesKt.to("d", purchaseRequest != null ? purchaseRequest.getData() : null));
        int tag = nextRequestKey();
        // The state is recorded before the call is built and again after subscribing; the second
        // put stores the same value.
        requestStates.put(tag, currentRequestId);
        NetworkService networkService = resolveService();
        Maybe<EncryptedResponse> purchaseObservable = networkService.cp(hashMap);
        Disposable disposable = observeOnMain(purchaseObservable)
                .map(response -> parsePurchaseResponse(requestId, response))
                .subscribe(result -> deliverPurchaseResult(callback, this, tag, result),
                        error -> retryPurchase(this, index, purchaseRequest, callback, tag, error),
                        () -> completePurchaseNull(callback, this, tag));

        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        disposables.put(tag, disposable);
        requestStates.put(tag, currentRequestId);
        return currentRequestId;
    }

    /**
     * Fetches the app configuration with a SignedRequest that carries a fresh random string, the
     * installation id, the uid when logged in, and the current time; its signed form is passed to
     * cap. A null or blank signed form ends the call with callback(null) and no tracking. Returns
     * 1004.
     */
    public final synchronized int requestAppConfig(int index, String installationId, Function1<? super AppConfig, Unit> callback) {
        int requestId = 1004;
        Intrinsics.checkNotNullParameter(installationId, "installationId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // 752 and the random string go into the constructor as they stand. The reply must later
        // carry the same request id as this object.
        SignedRequest signedRequest = new SignedRequest(752, AppUtilsKt.generateRandomString());
        AppSecurePreferences prefs = AppSecurePreferences.INSTANCE;
        if (prefs.isLoggedIn()) {
            signedRequest.setUid(prefs.getUserInfo().getUid());
        }
        signedRequest.setInstallationId(installationId);
        // All fields are filled in before the signed form is taken below.
        signedRequest.setTimestamp(new Date().getTime());
        String signedData = signedRequest.getSignedData();
        if (signedData == null || StringsKt.isBlank(signedData)) {
            callback.invoke(null);
            return requestId;
        }
        int requestKey = nextRequestKey();
        NetworkService networkService = resolveService();
        Maybe<EncryptedResponse> observable = networkService.cap(signedData);
        Disposable disposable = observeOnMain(observable)
                .map(response -> parseAppConfig(signedRequest, response))
                .subscribe(result -> handleAppConfigResult(this, callback, index, installationId, requestKey, result),
                        error -> retryAppConfig(this, index, installationId, callback, requestKey, error),
                        () -> completeAppConfigNull(callback, this, requestKey));

        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        disposables.put(requestKey, disposable);
        requestStates.put(requestKey, requestId);
        return requestId;
    }

    /**
     * Fetches the home configuration through ghc with the fixed arguments 0 and 752 and no auth
     * fields. Returns 1007. A null result moves on to the next server if one is stored, and
     * otherwise the null is passed on.
     */
    public final synchronized int requestHomeConfig(int index, Function1<? super HomeConfig, Unit> callback) {
        int requestId = 1007;
        Intrinsics.checkNotNullParameter(callback, "callback");
        int currentId = nextRequestKey();
        NetworkService networkService = resolveService();
        Maybe<EncryptedResponse> homeConfigObservable = networkService.ghc(0, 752);
        Disposable disposable = observeOnMain(homeConfigObservable)
                .map(response -> parseHomeConfig(response))
                .subscribe(result -> handleHomeConfigResult(this, index, callback, currentId, result),
                        error -> retryHomeConfig(this, index, callback, currentId, error),
                        () -> completeHomeConfigNull(callback, this, currentId));

        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        disposables.put(currentId, disposable);
        requestStates.put(currentId, requestId);
        return requestId;
    }

    /**
     * Decrypts and decodes the server list, then returns it only when its request id equals the
     * random string sent by requestSession. A missing body, a null decryption result or a
     * different id all give null.
     */
    private static final ServerListResponse parseSessionResponse(String requestId, EncryptedResponse encryptedResponse) {
        String json;
        Intrinsics.checkNotNullParameter(requestId, "$requestId");
        if (encryptedResponse == null) {
            json = null;
        } else {
            json = encryptedResponse.decryptResponse();
        }
        ServerListResponse serverList;
        if (json == null) {
            serverList = null;
        } else {
            serverList = AppUtilsKt.getGson().fromJson(json, ServerListResponse.class);
        }
        // requestId is non-null, as checked above, so a reply without an id fails this test.
        return Intrinsics.areEqual(serverList == null ? null : serverList.getRequestId(), requestId) ? serverList : null;
    }

    /**
     * Stores a received list with updateServerUrls. On null, it starts a new session request at
     * the next stored server. When none is left, nothing further happens, since requestSession has
     * no callback to notify.
     */
    private static final void handleSessionResult(RequestManager requestManager, int index, int requestKey, ServerListResponse serverList) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        if (serverList != null) {
            AppPreferences.INSTANCE.updateServerUrls(serverList);
        } else {
            int nextIndex = index + 1;
            if (requestManager.switchServer(nextIndex)) {
                requestManager.requestSession(nextIndex);
            }
        }
        // Runs after any retry has been started, so the retry took its key while this key still
        // existed, and the two cannot collide.
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Any failure advances to index + 1; the error itself is not inspected.
     */
    private static final void handleSessionError(RequestManager requestManager, int index, int requestKey, Throwable error) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        int nextIndex = index + 1;
        if (requestManager.switchServer(nextIndex)) {
            requestManager.requestSession(nextIndex);
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Empty reply: there is nothing to store, so the session attempt ends without trying other
     * servers.
     */
    private static final void finishRequest(RequestManager requestManager, int requestKey) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Kotlin default-argument entry. Bit 4 of mask marks index, the third parameter, as omitted,
     * and it then becomes 1. The other bits and marker are not read.
     */
    public static /* synthetic */ int requestTicketDetail$default(RequestManager requestManager, String installationId, String ticketId, int index, Function1 callback, int mask, Object marker) {
        if ((mask & 4) != 0) {
            index = 1;
        }
        return requestManager.requestTicketDetail(installationId, ticketId, index, callback);
    }

    /**
     * Decrypts the reply and decodes it as a ticket with messages. No request id check is made,
     * unlike in the session, ua, purchase and app-config parsers.
     */
    private static final SupportTicket.TicketWithMessages parseTicketDetail(EncryptedResponse encryptedResponse) {
        String json;
        if (encryptedResponse == null) {
            json = null;
        } else {
            json = encryptedResponse.decryptResponse();
        }
        return json == null ? null : AppUtilsKt.getGson().fromJson(json, SupportTicket.TicketWithMessages.class);
    }

    /**
     * Hands the decoded ticket to the caller, then drops this call's tracking entries.
     */
    private static final void deliverTicketDetail(Function1<? super SupportTicket.TicketWithMessages, Unit> callback, RequestManager requestManager, int requestKey, SupportTicket.TicketWithMessages ticketWithMessages) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(ticketWithMessages);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Advances to the next stored server and reissues the request there with the same arguments;
     * the caller gets null only when no server is stored. Example: starting at the default index 1
     * and failing, switchServer(2) finds an address and the request goes out with index 2. If that
     * also fails and switchServer(3) finds nothing, callback(null) runs.
     */
    private static final void retryTicketDetail(RequestManager requestManager, int index, String installationId, String ticketId, Function1 callback, int requestKey, Throwable error) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(installationId, "$installationId");
        Intrinsics.checkNotNullParameter(ticketId, "$ticketId");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        int nextIndex = index + 1;
        if (requestManager.switchServer(nextIndex)) {
            requestManager.requestTicketDetail(installationId, ticketId, nextIndex, callback);
        } else {
            callback.invoke(null);
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * An empty reply counts as final: the callback gets null and no other server is tried.
     */
    private static final void completeTicketDetailNull(Function1<? super SupportTicket.TicketWithMessages, Unit> callback, RequestManager requestManager, int requestKey) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(null);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Passes the status on success. A null StatusResponse is treated like a failure and moves on
     * to the next server, ending with 0 when the stored list is exhausted.
     */
    private static final void handleUserIdResult(Function1 callback, RequestManager requestManager, int index, String userId, int requestKey, StatusResponse statusResponse) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        if (statusResponse != null) {
            callback.invoke(statusResponse.getStatus());
        } else {
            int nextIndex = index + 1;
            if (requestManager.switchServer(nextIndex)) {
                requestManager.requestUserId(nextIndex, userId, callback);
            } else {
                callback.invoke(0);
            }
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * The error path mirrors the null case of handleUserIdResult: next server if one is stored,
     * otherwise 0.
     */
    private static final void retryUserId(RequestManager requestManager, int index, String userId, Function1 callback, int requestKey, Throwable error) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        int nextIndex = index + 1;
        if (requestManager.switchServer(nextIndex)) {
            requestManager.requestUserId(nextIndex, userId, callback);
        } else {
            callback.invoke(0);
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * An empty reply yields 0 directly, without trying another server.
     */
    private static final void completeUserIdWithZero(Function1 callback, RequestManager requestManager, int requestKey) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(0);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Bit 2 of mask marks index, the second parameter, as omitted, and it then becomes 1.
     */
    public static /* synthetic */ int requestTicketList$default(RequestManager requestManager, String installationId, int index, Function1 callback, int mask, Object marker) {
        if ((mask & 2) != 0) {
            index = 1;
        }
        return requestManager.requestTicketList(installationId, index, callback);
    }

    /**
     * Decodes into a List of ReadableTicket through a TypeToken, because a plain class argument
     * would not carry the element type. Returns null when there is no body or decryption yields
     * null; the TypeToken is built in either case.
     */
    private static final List parseTicketList(EncryptedResponse encryptedResponse) {
        List list = null;
        String json;
        if (encryptedResponse == null) {
            json = null;
        } else {
            json = encryptedResponse.decryptResponse();
        }
        Type type = new TypeToken<List<? extends SupportTicket.ReadableTicket>>() {}.getType();
        if (json != null) {
            Intrinsics.checkNotNullExpressionValue(type, "type");
            list = (List) AppUtilsKt.fromJsonWithType(json, type);
        }
        return list;
    }

    /**
     * Bit 8 of mask marks index, the fourth parameter, as omitted, and it then becomes 1.
     */
    public static /* synthetic */ int submitTicketMessage$default(RequestManager requestManager, String installationId, String ticketId, SupportMessage supportMessage, int index, Function1 callback, int mask, Object marker) {
        if ((mask & 8) != 0) {
            index = 1;
        }
        return requestManager.submitTicketMessage(installationId, ticketId, supportMessage, index, callback);
    }

    /**
     * Hands the decoded list over as it is, so an empty list reaches the caller as an empty list,
     * not as null.
     */
    private static final void deliverTicketList(Function1<? super List<SupportTicket.ReadableTicket>, Unit> callback, RequestManager requestManager, int requestKey, List<SupportTicket.ReadableTicket> list) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(list);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Same decoding as parseTicketDetail: the reply to a posted message is decoded as the whole
     * updated ticket.
     */
    private static final SupportTicket.TicketWithMessages parseSubmitResponse(EncryptedResponse encryptedResponse) {
        String json;
        if (encryptedResponse == null) {
            json = null;
        } else {
            json = encryptedResponse.decryptResponse();
        }
        return json == null ? null : AppUtilsKt.getGson().fromJson(json, SupportTicket.TicketWithMessages.class);
    }

    /**
     * Reissues the list request at index + 1 with the same installation id, or reports null once
     * no further server is stored.
     */
    private static final void retryTicketList(RequestManager requestManager, int index, String installationId, Function1 callback, int requestKey, Throwable error) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(installationId, "$installationId");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        int nextIndex = index + 1;
        if (requestManager.switchServer(nextIndex)) {
            requestManager.requestTicketList(installationId, nextIndex, callback);
        } else {
            callback.invoke(null);
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Returns the updated ticket to the caller and releases this call's key.
     */
    private static final void deliverSubmitResult(Function1<? super SupportTicket.TicketWithMessages, Unit> callback, RequestManager requestManager, int requestKey, SupportTicket.TicketWithMessages ticketWithMessages) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(ticketWithMessages);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Empty reply: null goes to the caller and no further server is tried.
     */
    private static final void completeTicketListNull(Function1<? super List<SupportTicket.ReadableTicket>, Unit> callback, RequestManager requestManager, int requestKey) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(null);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Resubmits the same message object at index + 1. fcm_id and the auth fields are read again
     * inside submitTicketMessage.
     */
    private static final void retrySubmit(RequestManager requestManager, int index, String installationId, String ticketId, SupportMessage supportMessage, Function1 callback, int requestKey, Throwable error) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(installationId, "$installationId");
        Intrinsics.checkNotNullParameter(ticketId, "$ticketId");
        Intrinsics.checkNotNullParameter(supportMessage, "$message");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        int nextIndex = index + 1;
        if (requestManager.switchServer(nextIndex)) {
            requestManager.submitTicketMessage(installationId, ticketId, supportMessage, nextIndex, callback);
        } else {
            callback.invoke(null);
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Empty reply after posting: null goes to the caller and no further server is tried.
     */
    private static final void completeSubmitNull(Function1<? super SupportTicket.TicketWithMessages, Unit> callback, RequestManager requestManager, int requestKey) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(null);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Bit 4 of mask marks index, the third parameter, as omitted, and it then becomes 1.
     */
    public static /* synthetic */ int createTicket$default(RequestManager requestManager, SupportRequestInfo supportRequestInfo, SupportTicketDraft supportTicketDraft, int index, Function1 callback, int mask, Object marker) {
        if ((mask & 4) != 0) {
            index = 1;
        }
        return requestManager.createTicket(supportRequestInfo, supportTicketDraft, index, callback);
    }

    /**
     * Decodes the created ticket with its first message. Returns null when there is no body or
     * decryption gives null.
     */
    private static final SupportTicket.TicketWithMessages parseCreateTicketResponse(EncryptedResponse encryptedResponse) {
        String json;
        if (encryptedResponse == null) {
            json = null;
        } else {
            json = encryptedResponse.decryptResponse();
        }
        return json == null ? null : AppUtilsKt.getGson().fromJson(json, SupportTicket.TicketWithMessages.class);
    }

    /**
     * Returns the created ticket to the caller and releases this call's key.
     */
    private static final void deliverCreateTicketResult(Function1<? super SupportTicket.TicketWithMessages, Unit> callback, RequestManager requestManager, int requestKey, SupportTicket.TicketWithMessages ticketWithMessages) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(ticketWithMessages);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Rebuilds the ticket at index + 1 from the same request info and draft, so the first message
     * gets a new timestamp on each attempt.
     */
    private static final void retryCreateTicket(RequestManager requestManager, int index, SupportRequestInfo supportRequestInfo, SupportTicketDraft supportTicketDraft, Function1 callback, int requestKey, Throwable error) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(supportRequestInfo, "$userData");
        Intrinsics.checkNotNullParameter(supportTicketDraft, "$ticketData");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        int nextIndex = index + 1;
        if (requestManager.switchServer(nextIndex)) {
            requestManager.createTicket(supportRequestInfo, supportTicketDraft, nextIndex, callback);
        } else {
            callback.invoke(null);
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Empty reply to ticket creation: null goes to the caller and no further server is tried.
     */
    private static final void completeCreateTicketNull(Function1<? super SupportTicket.TicketWithMessages, Unit> callback, RequestManager requestManager, int requestKey) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(null);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * The server's StatusResponse is passed on without any check here, so the caller has to
     * inspect it.
     */
    private static final void deliverUploadResult(Function1<? super StatusResponse, Unit> callback, RequestManager requestManager, int requestKey, StatusResponse statusResponse) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(statusResponse);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Uploads the same file again at index + 1, and passes null to the caller once no server
     * remains.
     */
    private static final void retryUploadDatabase(RequestManager requestManager, int index, File file, Function1 callback, int requestKey, Throwable error) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(file, "$databaseFile");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        int nextIndex = index + 1;
        if (requestManager.switchServer(nextIndex)) {
            requestManager.uploadDatabase(nextIndex, file, callback);
        } else {
            callback.invoke(null);
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Empty reply to the upload: null goes to the caller and no further server is tried.
     */
    private static final void completeUploadNull(Function1<? super StatusResponse, Unit> callback, RequestManager requestManager, int requestKey) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(null);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Unlike the other retry handlers, this one releases the failed key before reissuing, then
     * returns so the callback is not also invoked with null. If switchServer or the reissue
     * throws, the exception is reported and the caller gets null. The second disposeRequest then
     * finds nothing left to remove.
     */
    private static final void retryCallRequest(Function1 callback, RequestManager requestManager, int requestKey, int index, String requestId, String data, int type, Throwable error) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(requestId, "$requestId");
        int nextIndex = index + 1;
        try {
            if (requestManager.switchServer(nextIndex)) {
                requestManager.disposeRequest(requestKey);
                requestManager.requestUa(nextIndex, requestId, data, type, callback);
                return;
            }
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
        }
        callback.invoke(null);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Empty reply from ua: null goes to the caller and no further server is tried.
     */
    private static final void completeCallNull(Function1 callback, RequestManager requestManager, int requestKey) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(null);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Accepts the decoded ApiResult only when its request id equals the id passed to requestUa. A
     * reply with another id becomes null, and so goes to the error path.
     */
    private static final ApiResult parseUaResult(String requestId, EncryptedResponse encryptedResponse) {
        String json;
        Intrinsics.checkNotNullParameter(requestId, "$requestId");
        if (encryptedResponse == null) {
            json = null;
        } else {
            json = encryptedResponse.decryptResponse();
        }
        ApiResult apiResult;
        if (json == null) {
            apiResult = null;
        } else {
            apiResult = AppUtilsKt.getGson().fromJson(json, ApiResult.class);
        }
        return Intrinsics.areEqual(apiResult == null ? null : apiResult.getRequestId(), requestId) ? apiResult : null;
    }

    /**
     * Hands the matched ApiResult to the caller and releases this call's key.
     */
    private static final void deliverUaResult(Function1<? super ApiResult, Unit> callback, RequestManager requestManager, int requestKey, ApiResult apiResult) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(apiResult);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Keeps the response only if its request id equals the purchase request's id. When the
     * purchase request was null, requestId is null, and a response whose id is also null passes
     * this check.
     */
    private static final PurchaseResponse parsePurchaseResponse(String requestId, EncryptedResponse encryptedResponse) {
        String json;
        if (encryptedResponse == null) {
            json = null;
        } else {
            json = encryptedResponse.decryptResponse();
        }
        PurchaseResponse purchaseResponse;
        if (json == null) {
            purchaseResponse = null;
        } else {
            purchaseResponse = AppUtilsKt.getGson().fromJson(json, PurchaseResponse.class);
        }
        return Intrinsics.areEqual(purchaseResponse == null ? null : purchaseResponse.getRequestId(), requestId) ? purchaseResponse : null;
    }

    /**
     * Hands the matched purchase response to the caller and releases this call's key.
     */
    private static final void deliverPurchaseResult(Function1<? super PurchaseResponse, Unit> callback, RequestManager requestManager, int requestKey, PurchaseResponse purchaseResponse) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(purchaseResponse);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Retries the same purchase request object at index + 1, and passes null to the caller when
     * the stored list is exhausted.
     */
    private static final void retryPurchase(RequestManager requestManager, int index, PurchaseRequest3 purchaseRequest, Function1 callback, int requestKey, Throwable error) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        int nextIndex = index + 1;
        if (requestManager.switchServer(nextIndex)) {
            requestManager.requestPurchase(nextIndex, purchaseRequest, callback);
        } else {
            callback.invoke(null);
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Empty reply to the purchase: null goes to the caller and no further server is tried.
     */
    private static final void completePurchaseNull(Function1<? super PurchaseResponse, Unit> callback, RequestManager requestManager, int requestKey) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(null);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Accepts the config only if its request id matches the SignedRequest built for this attempt.
     * Each retry builds a new SignedRequest with a new random string, so replies are matched
     * attempt by attempt.
     */
    private static final AppConfig parseAppConfig(SignedRequest signedRequest, EncryptedResponse encryptedResponse) {
        String json;
        Intrinsics.checkNotNullParameter(signedRequest, "$model");
        if (encryptedResponse == null) {
            json = null;
        } else {
            json = encryptedResponse.decryptResponse();
        }
        AppConfig appConfig;
        if (json == null) {
            appConfig = null;
        } else {
            appConfig = AppUtilsKt.getGson().fromJson(json, AppConfig.class);
        }
        return Intrinsics.areEqual(appConfig == null ? null : appConfig.getRequestId(), signedRequest.getRequestId()) ? appConfig : null;
    }

    /**
     * On a valid config, it may first start a session request, then applies the config to
     * preferences, and only then hands it to the caller. A null config moves on to the next
     * server, or ends with null when none is stored.
     */
    private static final void handleAppConfigResult(RequestManager requestManager, Function1 callback, int index, String installationId, int requestKey, AppConfig appConfig) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(installationId, "$installationId");
        if (appConfig != null) {
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            // When exceedsNonBackupCount is true for the config's server address version, a
            // session request starting at index 0 is launched. It runs on its own, and the
            // callback below does not wait for it.
            if (appPreferences.exceedsNonBackupCount(appConfig.getServerAddressVersion())) {
                requestManager.requestSession(0);
            }
            // Applied before the callback, so the caller already finds the new values in
            // AppPreferences.
            appPreferences.applyServerResponse(appConfig, true);
            callback.invoke(appConfig);
        } else {
            int nextIndex = index + 1;
            if (requestManager.switchServer(nextIndex)) {
                requestManager.requestAppConfig(nextIndex, installationId, callback);
            } else {
                callback.invoke(null);
            }
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Reissues the config request at index + 1 with a newly signed request, or passes null once no
     * server is stored.
     */
    private static final void retryAppConfig(RequestManager requestManager, int index, String installationId, Function1 callback, int requestKey, Throwable error) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(installationId, "$installationId");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        int nextIndex = index + 1;
        if (requestManager.switchServer(nextIndex)) {
            requestManager.requestAppConfig(nextIndex, installationId, callback);
        } else {
            callback.invoke(null);
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Empty reply to the config request: null goes to the caller and no further server is tried.
     */
    private static final void completeAppConfigNull(Function1<? super AppConfig, Unit> callback, RequestManager requestManager, int requestKey) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(null);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Bit 1 of mask marks index as omitted. Unlike in the ticket calls, the default here is 0.
     */
    public static /* synthetic */ int requestHomeConfig$default(RequestManager requestManager, int index, Function1 callback, int mask, Object marker) {
        if ((mask & 1) != 0) {
            index = 0;
        }
        return requestManager.requestHomeConfig(index, callback);
    }

    /**
     * No request id check: any reply that decrypts and decodes is accepted.
     */
    private static final HomeConfig parseHomeConfig(EncryptedResponse encryptedResponse) {
        String json;
        if (encryptedResponse == null) {
            json = null;
        } else {
            json = encryptedResponse.decryptResponse();
        }
        return json == null ? null : AppUtilsKt.getGson().fromJson(json, HomeConfig.class);
    }

    /**
     * A non-null config goes straight to the caller. A null one is retried at index + 1 when that
     * server exists; otherwise the else branch passes the null itself on.
     */
    private static final void handleHomeConfigResult(RequestManager requestManager, int index, Function1 callback, int requestKey, HomeConfig homeConfig) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        if (homeConfig == null && requestManager.switchServer(index + 1)) {
            requestManager.requestHomeConfig(index + 1, callback);
        } else {
            callback.invoke(homeConfig);
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Reissues the home config request at index + 1, or passes null once no server is stored.
     */
    private static final void retryHomeConfig(RequestManager requestManager, int index, Function1 callback, int requestKey, Throwable error) {
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        int nextIndex = index + 1;
        if (requestManager.switchServer(nextIndex)) {
            requestManager.requestHomeConfig(nextIndex, callback);
        } else {
            callback.invoke(null);
        }
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Empty reply to the home config request: null goes to the caller and no further server is
     * tried.
     */
    private static final void completeHomeConfigNull(Function1<? super HomeConfig, Unit> callback, RequestManager requestManager, int requestKey) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestManager, "this$0");
        callback.invoke(null);
        requestManager.disposeRequest(requestKey);
    }

    /**
     * Static accessors that let Companion read and write the private static fields of the outer
     * class.
     */
    public static final /* synthetic */ NetworkService access$getSharedService() {
        return sharedService;
    }

    public static final /* synthetic */ RequestManager access$getInstance() {
        return instance;
    }

    public static final /* synthetic */ void access$setSharedService(NetworkService networkService) {
        sharedService = networkService;
    }

    public static final /* synthetic */ void access$setInstance(RequestManager requestManager) {
        instance = requestManager;
    }

    /**
     * Holds the factory for the singleton manager and the default service. getOrCreateService is
     * synchronized on the Companion object, so concurrent first callers get a single default
     * service.
     */
    public static final class Companion {
        private Companion() {}

        /**
         * Lets the outer class reach the private getOrCreateService.
         */
        public static final NetworkService access$getServiceFrom(Companion companion) {
            return companion.getOrCreateService();
        }

        /**
         * Builds a new manager, makes sure the shared service exists, and only then publishes the
         * manager through the instance field.
         */
        private final RequestManager createInstance() {
            RequestManager requestManager = new RequestManager();
            RequestManager.access$setSharedService(getOrCreateService());
            RequestManager.access$setInstance(requestManager);
            return requestManager;
        }

        /**
         * Builds the default service from ApiClient.getRetrofit() and stores it as the shared
         * service before returning it.
         */
        private final NetworkService createService() {
            NetworkService createdService = ApiClient.getRetrofit().create(NetworkService.class);
            RequestManager.access$setSharedService(createdService);
            Intrinsics.checkNotNullExpressionValue(createdService, "network");
            return createdService;
        }

        /**
         * Returns the shared service, creating it on first use.
         */
        private final synchronized NetworkService getOrCreateService() {
            NetworkService current;
            current = RequestManager.access$getSharedService();
            if (current == null) {
                current = createService();
            }
            return current;
        }

        /**
         * Returns the existing manager or creates one. Creating it also makes sure the shared
         * service exists. Static, so that Kotlin code reaches it as RequestManager.Companion too.
         */
        public static RequestManager getInstance() {
            RequestManager currentInstance = RequestManager.access$getInstance();
            return currentInstance != null ? currentInstance : RequestManager.Companion.createInstance();
        }

        /**
         * Takes an unused marker argument and delegates to the private constructor; the Companion
         * field is created through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

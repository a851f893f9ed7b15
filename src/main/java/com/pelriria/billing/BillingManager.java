/*
 * Wraps the Play Billing client in RxJava streams for connecting, listing owned purchases,
 * querying SKU details, launching a purchase flow and consuming purchases. Purchases from either
 * the client's update callback or queryPurchases go through signature verification, and the ones
 * that pass replace the list held in a BehaviorRelay, which getPurchases exposes. Calls that need
 * the service pass through ensureObservableConnection or ensureCompleteConnection. These start a
 * connection and subscribe to the real work only when the client reports ready. create connects
 * and loads the current purchases; destroy ends the connection.
 */
package com.pelriria.billing;

import android.app.Activity;
import android.util.Pair;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchasesResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails.SkuDetailsResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pelriria.exception.BillingException;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class BillingManager implements PurchasesUpdatedListener
{
    /**
     * Latest verified purchase list; it starts as an empty list, so a new subscriber of
     * getPurchases receives a value at once.
     */
    private final BehaviorRelay<List<Purchase>> purchases;
    /**
     * Tokens already passed to consume, shared across calls; the shown code only adds to it.
     */
    private final Set<String>                   tokensToBeConsumed;
    private final Activity                      activity;
    private final ThreadSchedulers              mainThreadSchedulers;
    private final ThreadSchedulers              ioThreadSchedulers;
    /**
     * Non-final because destroy sets it to null after ending the connection.
     */
    BillingClient                               billingClient;

    public BillingManager(Activity activity, ThreadSchedulers mainThreadSchedulers, ThreadSchedulers ioThreadSchedulers)
    {
        this.activity = activity;
        tokensToBeConsumed = new HashSet<>();
        purchases = BehaviorRelay.createDefault(Collections.<Purchase>emptyList());
        this.mainThreadSchedulers = mainThreadSchedulers;
        this.ioThreadSchedulers = ioThreadSchedulers;
        // Registers this object as the purchases listener, so purchase flow results arrive at
        // onPurchasesUpdated(int, List).
        billingClient = new BillingClient.Builder(this.activity).setListener(this).build();
    }

    /**
     * Connects the client and, once setup reports OK, runs queryPurchases and mirrors its stream.
     * A non-OK setup code fails with a BillingException carrying that code. A disconnect before
     * setup completes the Maybe empty, so the returned Observable completes without items.
     */
    public Observable<List<Purchase>> create()
    {
        return Maybe.create(new MaybeOnSubscribe<Integer>()
        {
            @Override
            public void subscribe(final MaybeEmitter<Integer> emitter) throws Exception
            {
                billingClient.startConnection(new BillingClientStateListener()
                {
                    @Override
                    public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode)
                    {
                        if (billingResponseCode == BillingClient.BillingResponse.OK)
                            emitter.onSuccess(billingResponseCode);
                        else
                            emitter.onError(new BillingException(billingResponseCode));
                    }

                    @Override
                    public void onBillingServiceDisconnected()
                    {
                        // Completing empty makes flatMapObservable skip the query; after a
                        // successful setup the Maybe has already finished, so this call changes
                        // nothing.
                        emitter.onComplete();
                    }
                });
            }
        }).flatMapObservable(new Function<Integer, ObservableSource<? extends List<Purchase>>>()
        {
            @Override
            public ObservableSource<? extends List<Purchase>> apply(Integer integer) throws Exception
            {
                return queryPurchases();
            }
        });
    }

    /**
     * Callback from the client after a purchase flow; non-OK codes, such as a cancelled flow,
     * leave the relay untouched.
     */
    @Override
    public void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, List<Purchase> purchases)
    {
        if (responseCode == BillingClient.BillingResponse.OK)
            onPurchasesUpdated(purchases);
    }

    /**
     * Keeps only purchases that pass verifyPurchase and pushes the resulting list into the relay
     * as one value; an empty input publishes an empty list.
     */
    final void onPurchasesUpdated(List<Purchase> purchaseList)
    {
        Observable.fromIterable(purchaseList)
                .filter(new Predicate<Purchase>()
                {
                    @Override
                    public boolean test(Purchase purchase) throws Exception
                    {
                        return verifyPurchase(purchase);
                    }
                })
                .toList()
                .subscribe(purchases);
    }

    public Observable<List<Purchase>> getPurchases()
    {
        // hide keeps callers from casting back to the relay and pushing their own values.
        return purchases.hide();
    }

    /**
     * Launch purchase flow for a product
     *
     * @param sku    sku id of the product
     * @param secKey sku type of the product
     */
    public Completable initiatePurchaseFlow(String sku, final String secKey)
    {
        // Passes null for the old SKUs, so no replaced SKUs are sent with this flow.
        return initiatePurchaseFlow(sku, null, secKey);
    }

    private Completable initiatePurchaseFlow(final String sku, final ArrayList<String> oldSkus, final String secKey)
    {
        // fromAction defers the launch until subscription, and the transform below subscribes to
        // it only after the connection check passes.
        Completable flow = Completable.fromAction(new Action()
        {
            @Override
            public void run() throws Exception
            {
                BillingFlowParams params = new BillingFlowParams.Builder().setSku(sku)
                        .setType(secKey)
                        .setOldSkus(oldSkus).build();
                // Only starts the flow; the outcome arrives later through onPurchasesUpdated, so
                // completion here does not mean the purchase succeeded.
                billingClient.launchBillingFlow(activity, params);
            }
        });
        return flow.compose(this.<Completable>ensureCompleteConnection());
    }

    /**
     * Disconnect BillingClient and free resources
     */
    public void destroy()
    {
        // The reference is cleared only when the client was ready; otherwise it stays set.
        if (billingClient != null && billingClient.isReady())
        {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Emits whether the client is usable, starting a connection to find out. A setup error becomes
     * a Throwable whose message is the numeric response code. A disconnect yields the current
     * isReady value, and the ensure transforms turn false into a "Service not connected" error.
     */
    private Single<Boolean> serviceConnected()
    {
        return Single.create(new SingleOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(@NonNull final SingleEmitter<Boolean> emitter) throws Exception
            {
                // When the client is already ready, the Single succeeds at once, and later
                // emissions from the callback below are ignored by the finished emitter.
                if (billingClient.isReady())
                    emitter.onSuccess(true);
                billingClient.startConnection(new BillingClientStateListener()
                {
                    @Override
                    public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode)
                    {
                        if (billingResponseCode == BillingClient.BillingResponse.OK)
                            emitter.onSuccess(billingClient.isReady());
                        else
                            emitter.onError(new Throwable(String.valueOf(billingResponseCode)));
                    }

                    @Override
                    public void onBillingServiceDisconnected()
                    {
                        emitter.onSuccess(billingClient.isReady());
                    }
                });
            }
        });
    }

    /**
     * Defers upstream until serviceConnected succeeds with true. A false result gives an error,
     * and a connection failure passes its own error through, so in either case upstream is never
     * subscribed.
     */
    private <T> ObservableTransformer<T, T> ensureObservableConnection()
    {
        return new ObservableTransformer<T, T>()
        {
            @Override
            public ObservableSource<T> apply(final Observable<T> upstream)
            {
                return serviceConnected().toObservable().flatMap(new Function<Boolean, ObservableSource<? extends T>>()
                {
                    @Override
                    public ObservableSource<? extends T> apply(final Boolean connected) throws Exception
                    {
                        return connected ? upstream : Observable.<T>error(new Throwable("Service not connected"));
                    }
                });

            }
        };
    }

    /**
     * Completable counterpart of ensureObservableConnection, used by the purchase flow.
     */
    private CompletableTransformer ensureCompleteConnection()
    {
        return new CompletableTransformer()
        {
            @Override
            public CompletableSource apply(final Completable upstream)
            {
                return serviceConnected().flatMapCompletable(new Function<Boolean, CompletableSource>()
                {
                    @Override
                    public CompletableSource apply(final Boolean connected) throws Exception
                    {
                        return connected ? upstream : Completable.error(new Throwable("Service not connected"));
                    }
                });

            }
        };
    }

    /**
     * Query for available products
     *
     * @param secKey  {@link BillingClient.SkuType}, String value determining the product type
     * @param skuList List containing sku ids of the products.
     * @return an Observable with {@link SkuDetailsResult} its result after executing the query
     */
    public Observable<SkuDetailsResult> querySkuDetails(final String secKey, final List<String> skuList)
    {
        // Emits the single result, whatever its response code, and then completes, so callers must
        // check the code inside SkuDetailsResult themselves.
        return Observable.create(
                new ObservableOnSubscribe<SkuDetailsResult>()
                {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<SkuDetailsResult> emitter) throws Exception
                    {
                        billingClient.querySkuDetailsAsync(secKey, skuList, new SkuDetailsResponseListener()
                        {
                            @Override
                            public void onSkuDetailsResponse(SkuDetailsResult skuDetailsResult)
                            {
                                emitter.onNext(skuDetailsResult);
                                emitter.onComplete();
                            }
                        });
                    }
                }
        ).compose(this.<SkuDetailsResult>ensureObservableConnection());
    }

    /**
     * Records the token in the shared set and emits that set; it subscribes on the scheduler
     * returned by mainThreadSchedulers.
     */
    private Maybe<Set<String>> tokenToBeConsumed(final String token)
    {
        return Maybe.create(new MaybeOnSubscribe<Set<String>>()
        {
            @Override
            public void subscribe(MaybeEmitter<Set<String>> e) throws Exception
            {
                if (tokensToBeConsumed.contains(token))
                    e.onComplete();
                tokensToBeConsumed.add(token);
                e.onSuccess(tokensToBeConsumed);
            }
        }).subscribeOn(mainThreadSchedulers.subscribeOn());
    }

    /**
     * Emits one pair of the purchase token and the client's consume response code. The connection
     * check wraps the whole chain, so the token is recorded only after the client reports ready.
     */
    public Observable<Pair<String, Integer>> consume(final String token)
    {
        return tokenToBeConsumed(token).flatMapObservable(new Function<Set<String>, ObservableSource<Pair<String, Integer>>>()
        {
            @Override
            public ObservableSource<Pair<String, Integer>> apply(@NonNull Set<String> tokensToBeConsumed) throws Exception
            {
                return consumeObservable(token);
            }
        }).compose(this.<Pair<String, Integer>>ensureObservableConnection());
    }

    private Observable<Pair<String, Integer>> consumeObservable(final String token)
    {
        return Observable.create(new ObservableOnSubscribe<Pair<String, Integer>>()
        {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Pair<String, Integer>> emitter) throws Exception
            {
                billingClient.consumeAsync(token, new ConsumeResponseListener()
                {
                    @Override
                    public void onConsumeResponse(String purchaseToken, @BillingClient.BillingResponse int responseCode)
                    {
                        // The response code is passed on unchecked, so a failed consume still
                        // arrives as onNext rather than as an error.
                        emitter.onNext(new Pair<String, Integer>(purchaseToken, responseCode));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Passes the purchase's raw JSON and signature to the signature check; a false result drops
     * the purchase from the list published in onPurchasesUpdated.
     */
    final boolean verifyPurchase(Purchase purchase)
    {
        return verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * Checked on every queryPurchases call; any code other than OK counts as unsupported.
     */
    public boolean areSubscriptionsSupported()
    {
        return billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS) == BillingClient.BillingResponse.OK;
    }

    /**
     * Query owned in-app purchases and, when supported, subscriptions,
     * and publish the verified ones to the purchases relay.
     *
     * @return an Observable with the list of {@link Purchase} found
     */
    public Observable<List<Purchase>> queryPurchases()
    {
        // Reads owned purchases on the io scheduler after the connection check and publishes each
        // list through onPurchasesUpdated. Subscribers to getPurchases see only the verified
        // result, while this stream itself emits the unfiltered list.
        return queryPurchaseObservable().map(new Function<PurchasesResult, List<Purchase>>()
        {
            @Override
            public List<Purchase> apply(PurchasesResult result) throws Exception
            {
                // Only the list is kept; the response code of the in-app query is dropped here.
                return result.getPurchasesList();
            }
        }).compose(this.<List<Purchase>>ensureObservableConnection()).subscribeOn(ioThreadSchedulers.subscribeOn())
                .observeOn(ioThreadSchedulers.observeOn())
                .doOnNext(
                        new Consumer<List<Purchase>>()
                        {
                            @Override
                            public void accept(List<Purchase> purchases) throws Exception
                            {
                                onPurchasesUpdated(purchases);
                            }
                        }
                );
    }

    private Observable<Purchase.PurchasesResult> queryPurchaseObservable()
    {
        return Observable.fromCallable(new Callable<PurchasesResult>()
        {
            @Override
            public PurchasesResult call() throws Exception
            {
                // This list also receives subscription purchases below, so it is changed in place
                // before it is returned.
                Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                // add subscriptions when supported
                if (areSubscriptionsSupported())
                {
                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    // A failed subscription query is ignored, and only the in-app purchases are
                    // returned.
                    if (purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK)
                    {
                        // For example, 2 in-app purchases and 1 subscription purchase give one
                        // list of 3.
                        result.getPurchasesList().addAll(purchasesResult.getPurchasesList());
                    }
                }
                return result;
            }
        });
    }

    /**
     * Returns false when the check throws IOException, so such a failure counts as an invalid
     * signature.
     */
    private boolean verifyValidSignature(String signedData, String signature)
    {
        String publicKey = "null";
        boolean result = false;
        try
        {
            result = Security.verifyPurchase(publicKey, signedData, signature);
        }
        catch (IOException exception)
        {
        }
        return result;
    }
}

/*
 * Connects to Google Play Billing, loads product details and existing purchases, and then runs
 * purchases, consumption and subscription checks for the game's goods list held by GoodsBuild.
 * Startup is a chain of asynchronous steps run through one main-looper Handler: connect, split
 * goods into in-app and subscription SKU lists, query details for both, query existing purchases
 * for both, and finally consume or acknowledge them and set mIsInit. Boolean "over" flags shared
 * between the billing callbacks and the handler gate each step, so the next stage starts only
 * after both the in-app and the subscription branch have reported. Purchases started by
 * paySDKHandle come back through onPurchasesUpdated, which records them, consumes consumables and
 * reports success or failure through payResult. Subscription state is pushed both into GoodsBuild
 * and to native code through JniApi.
 */
package com.chen.pay.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.chen.ad.common.MyLog;
import com.chen.pay.JniApi;
import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.GoodsInfo;
import com.chen.pay.common.PayBase;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for purchase updates, consume results, acknowledge results and the
 * on-demand subscription query in paySelectOrderHandle. The startup purchase queries use separate
 * anonymous listeners, so onQueryPurchasesResponse here only serves paySelectOrderHandle.
 */
public class GooglePlayPay extends PayBase implements
        PurchasesUpdatedListener, ConsumeResponseListener,
        AcknowledgePurchaseResponseListener, PurchasesResponseListener {

    public String TAG = GooglePlayPay.class.getSimpleName();

    /**
     * Message codes understood by the handler below. Each code either starts a step or checks
     * whether both branches of a stage have finished.
     */
    static final int MESSAGE_TAG_INIT_BILLING = 300;
    static final int MESSAGE_TAG_INIT_SHOP = 301;
    static final int MESSAGE_TAG_INIT_GOOD_OVER = 310;

    static final int MESSAGE_TAG_INIT_GOOD_INPP = 311;
    static final int MESSAGE_TAG_INIT_GOOD_SUBS = 312;
    static final int MESSAGE_TAG_CHECK_PAY_INPP = 314;
    static final int MESSAGE_TAG_CHECK_PAY_SUBS = 315;

    /**
     * Sent by both purchase checks. The handler acts on it only once both mBIsCheckInppOver and
     * mBIsCheckSubsOver are true.
     */
    static final int MESSAGE_TAG_CHECK_PAY_OVER = 313;

    private BillingClient mBillingClient = null;
    /**
     * Product details keyed by SKU id, filled by both detail queries. paySDKHandle looks up the
     * GoodsInfo priceStr in this map, so a product that was never returned by Play cannot be
     * bought.
     */
    Map<String, SkuDetails> mMapSkuDetails = new HashMap<>();
    /**
     * In-app purchases still waiting to be consumed. Consume callbacks remove entries from this
     * list through removePurchase.
     */
    List<Purchase> mPurchaseList = new ArrayList<>();
    List<Purchase> mSubPurchaseList = new ArrayList<>();
    /**
     * Becomes true only after both purchase checks have finished. payBeginHandle refuses to start
     * a purchase until then.
     */
    private boolean mIsInit = false;

    /**
     * Drives the connection lifecycle. A successful setup starts the shop step through the
     * handler. A failed setup is only logged, and no retry is scheduled from that path.
     */
    BillingClientStateListener mBillingClientStateListener = new BillingClientStateListener() {

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            MyLog.d(TAG,"onBillingSetupFinished, billingResult=" + billingResult);
            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                // The BillingClient is ready. You can query purchases here.
                MyLog.d(TAG,"onBillingSetupFinished, succ");
                handler.sendEmptyMessage(MESSAGE_TAG_INIT_SHOP);
            }else{
                MyLog.d(TAG,"onBillingSetupFinished, billingResult=" + billingResult.getDebugMessage());
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Retry the connection after a delay.
            MyLog.d(TAG,"onBillingServiceDisconnected");
            // A lost connection is re-established after 5 seconds by the INIT_BILLING message,
            // which calls startConnection with this same listener.
            handler.sendEmptyMessageDelayed(MESSAGE_TAG_INIT_BILLING, 5000);
        }
    };

    /**
     * Runs every startup step on the main looper, so retries, delayed messages and the "both
     * branches done" checks read and write the shared flags on one thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive before paySdkInitHandle has built the client are dropped. No
            // step is started without a billing client.
            if (null == mBillingClient) {
                return;
            }
            MyLog.d(TAG,"Message what="+ msg.what);
            if (msg.what == MESSAGE_TAG_INIT_BILLING) {
                mBillingClient.startConnection(mBillingClientStateListener);
            }else if (msg.what == MESSAGE_TAG_INIT_SHOP) {
                initShopInfo();
            }else if (msg.what == MESSAGE_TAG_INIT_GOOD_OVER) {
                MyLog.d(TAG,"MESSAGE_TAG_INIT_GOOD_OVER; mBIsGetGoodInfoOver" + mBIsGetGoodInfoOver
                + ";mBIsGetSubGoodInfoOver=" + mBIsGetSubGoodInfoOver);
                // Each detail query sends INIT_GOOD_OVER when it succeeds. The purchase checks
                // start only after the second one has reported, because both flags must then be
                // true.
                if (mBIsGetGoodInfoOver &&  mBIsGetSubGoodInfoOver) {
                    GoodsBuild.upGoodInfoJson();
                    MyLog.d(TAG, "MESSAGE_TAG_INIT_GOOD_OVER");
                    payCheckInppGoodPay();
                    payCheckSubsGoodPay();
                }
            }else if (msg.what == MESSAGE_TAG_INIT_GOOD_INPP) {
                initInppGoodInfo();
            }else if (msg.what == MESSAGE_TAG_INIT_GOOD_SUBS) {
                initSubsGoodInfo();
            }else if (msg.what == MESSAGE_TAG_CHECK_PAY_OVER) {
                // Reached after each purchase check. Consumption runs, and mIsInit is set, only
                // when both checks have reported, whether they succeeded or gave up.
                if (mBIsCheckInppOver && mBIsCheckSubsOver) {
                    payConsumeOrder();
                    mIsInit = true;
                    MyLog.d(TAG,"Pay Init Over");
                }
            }else if (msg.what == MESSAGE_TAG_CHECK_PAY_INPP) {
                payCheckInppGoodPay();
            }else if (msg.what == MESSAGE_TAG_CHECK_PAY_SUBS) {
                payCheckSubsGoodPay();
            }
        }
    };

    //1:创建商城商品
    List<String> skuCumList = new ArrayList<String>();
    /**
     * SKU ids of subscription goods. skuCumList beside it holds consumables. initShopInfo fills
     * both from GoodsInfo.priceStr, which this class uses as the Play product id throughout.
     */
    List<String> skuSubList = new ArrayList<String>();

    /**
     * The "Over" flags gate the INIT_GOOD_OVER step. They are set only on an OK detail response.
     */
    boolean mBIsGetGoodInfoOver = false;
    boolean mBIsGetGoodInfoSuc = false;
    boolean mBIsGetSubGoodInfoOver = false;
    boolean mBIsGetSubGoodInfoSuc = false;

    //2:每次都检查是否支付成功
    int mCheckInppCount = 10;
    /**
     * mCheckInppCount is a retry budget. Starting from 10 and decrementing before the test, the
     * in-app check gives up after 11 failed queries, spaced 5 seconds apart.
     */
    boolean mBIsCheckInppOver = false;
    /**
     * When false, paySDKHandle refuses consumable purchases. The in-app check sets it to false
     * only after it has given up.
     */
    boolean mBIsCanUseInpp = false;

    /**
     * Same retry budget for subscriptions. After 11 failed queries, mBIsCanUseSubs stays false.
     */
    int mCheckSubsCount = 10;
    boolean mBIsCheckSubsOver = false;
    boolean mBIsCanUseSubs = false;

    /**
     * Builds the client with this object as the purchase-update listener and with pending
     * purchases enabled, then starts the connection. Everything after that is driven by
     * mBillingClientStateListener and the handler.
     */
    @Override
    protected void paySdkInitHandle() {

        MyLog.d(TAG,"paySdkInitHandle");

        //1:create BillingClient--------------
        mBillingClient = BillingClient.newBuilder(context).setListener(this)
                .enablePendingPurchases()
                .build();
        //2:start connection------------------
        mBillingClient.startConnection(mBillingClientStateListener);
    }

    /**
     * Sorts every GoodsInfo into the consumable or the subscription SKU list, then starts both
     * detail queries in parallel. Any goodType other than GOOD_TYPE_CONSUMABLES is treated as a
     * subscription. Each call appends to the lists without clearing them first.
     */
    public void initShopInfo() {
        MyLog.d(TAG,"initShopHandle");
        List<GoodsInfo> listGoods = GoodsBuild.getListGoods();
        int nSize = listGoods.size();
        for (int i = 0; i < nSize; i++) {
            GoodsInfo goodsInfo = listGoods.get(i);
            MyLog.d(TAG, "initShopHandle priceStr=" + goodsInfo.priceStr
                    + ", nShopID=" + goodsInfo.shopId
                    + ", goodType=" + goodsInfo.goodType);

            if (goodsInfo.goodType == GoodsInfo.GOOD_TYPE_CONSUMABLES) {
                skuCumList.add(goodsInfo.priceStr);
            }else{
                //是订阅
                skuSubList.add(goodsInfo.priceStr);
            }
        }

        initInppGoodInfo();
        initSubsGoodInfo();
    }

    /**
     * Asynchronously fetches INAPP details for skuCumList, caches them in mMapSkuDetails and
     * writes each localized price into GoodsBuild by shopId.
     */
    public void initInppGoodInfo(){
        MyLog.d(TAG,"initInppGoodInfo skuCumList=" + skuCumList.toString());
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuCumList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(builder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        int responseCode = billingResult.getResponseCode();
                        MyLog.d(TAG,"initInppGoodInfo,responseCode=" + responseCode);
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            // Both flags are set as soon as the response code is OK, even if the
                            // list that follows is empty. In that case, however, no INIT_GOOD_OVER
                            // message is sent from this branch.
                            mBIsGetGoodInfoSuc = true;
                            mBIsGetGoodInfoOver = true;
                            // Process the result.
                            if (null != skuDetailsList && !skuDetailsList.isEmpty() ) {
                                MyLog.d(TAG,"initInppGoodInfo,skuDetailsList=" + skuDetailsList.toString()) ;

                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String strSku = skuDetails.getSku();
                                    String strPrice = skuDetails.getPrice();
                                    mMapSkuDetails.put(skuDetails.getSku(), skuDetails);

                                    // Maps a returned SKU back to its GoodsInfo by priceStr, so
                                    // the shop entry receives Play's formatted price string.
                                    GoodsInfo goodsInfo = getGoodInfoWithSku(strSku);
                                    GoodsBuild.setGoodInfoDes(goodsInfo.shopId, strPrice);
                                }
                                MyLog.d(TAG,"initInppGoodInfo, succ MESSAGE_TAG_INIT_GOOD_OVER");
                                handler.sendEmptyMessage(MESSAGE_TAG_INIT_GOOD_OVER);
                            }else{
                                MyLog.e(TAG,"initInppGoodInfo,skuDetailsList == null or skuDetailsList.isEmpty() skuDetailsList="
                                        + skuDetailsList + ",log=" + billingResult.getDebugMessage());
                            }
                        }else{
                            //error
                            MyLog.e(TAG,"initInppGoodInfo,false,responseCode="
                                    + responseCode + ",log=" + billingResult.getDebugMessage());

                            // Any non-OK response retries the same query after 5 seconds, with no
                            // limit on the number of retries.
                            handler.sendEmptyMessageDelayed(MESSAGE_TAG_INIT_GOOD_INPP, 5 * 1000);
                        }
                    }
                });
    }

    /**
     * Mirror of initInppGoodInfo for SUBS products from skuSubList. It sets the subscription
     * flags, feeds the same mMapSkuDetails map and sends the same INIT_GOOD_OVER message.
     */
    public void initSubsGoodInfo(){
        MyLog.d(TAG,"initSubsGoodInfo skuSubList=" + skuSubList.toString());
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuSubList).setType(BillingClient.SkuType.SUBS);
        mBillingClient.querySkuDetailsAsync(builder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        int responseCode = billingResult.getResponseCode();
                        MyLog.d(TAG,"initSubsGoodInfo,responseCode=" + responseCode);
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            mBIsGetSubGoodInfoSuc = true;
                            mBIsGetSubGoodInfoOver = true;
                            // Process the result.
                            if (null != skuDetailsList && !skuDetailsList.isEmpty() ) {
                                MyLog.d(TAG,"initSubsGoodInfo,skuDetailsList=" + skuDetailsList.toString()) ;

                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String strSku = skuDetails.getSku();
                                    String strPrice = skuDetails.getPrice();

                                    mMapSkuDetails.put(skuDetails.getSku(), skuDetails);

                                    GoodsInfo goodsInfo = getGoodInfoWithSku(strSku);
                                    GoodsBuild.setGoodInfoDes(goodsInfo.shopId, strPrice);
                                }
                                MyLog.d(TAG,"initSubsGoodInfo, succ MESSAGE_TAG_INIT_GOOD_OVER");
                                handler.sendEmptyMessage(MESSAGE_TAG_INIT_GOOD_OVER);
                            }else{
                                MyLog.e(TAG,"initSubsGoodInfo,skuDetailsList == null or skuDetailsList.isEmpty() skuDetailsList="
                                        + skuDetailsList + ",log=" + billingResult.getDebugMessage());
                            }
                        }else{
                            //error
                            MyLog.e(TAG,"initSubsGoodInfo,false,responseCode="
                                    + responseCode + ",log=" + billingResult.getDebugMessage());
                            // Non-OK subscription detail responses also retry every 5 seconds
                            // without a limit.
                            handler.sendEmptyMessageDelayed(MESSAGE_TAG_INIT_GOOD_SUBS, 5 * 1000);
                        }
                    }
                });
    }

    /**
     * Loads in-app purchases the account already owns, so that they can be consumed once startup
     * finishes. Failures are retried against mCheckInppCount, and both success and giving up end
     * in CHECK_PAY_OVER.
     */
    protected void payCheckInppGoodPay() {
        MyLog.d(TAG,"payCheckInppGoodPay");
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult,
                                                         List<Purchase> purchaseList) {
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            MyLog.d(TAG,"payCheckInppGoodPay INAPP error =" + billingResult.getResponseCode()
                                    + billingResult.getDebugMessage());
                            mCheckInppCount--;
                            // For example, with the initial 10, the tenth failure leaves the count
                            // at 0 and still retries, and the eleventh failure reaches -1 and
                            // stops.
                            if (mCheckInppCount < 0) {
                                mBIsCheckInppOver = true;
                                mBIsCanUseInpp = false;
                                handler.sendEmptyMessage(MESSAGE_TAG_CHECK_PAY_OVER);
                            }else{
                                //再次发送请求
                                handler.sendEmptyMessageDelayed(MESSAGE_TAG_CHECK_PAY_INPP, 5 * 1000);
                            }
                        }else{
                            MyLog.d(TAG, "payCheckInppGoodPay INAPP Over");
                            // Replaces the list instead of appending to it, so a repeated check
                            // does not queue the same purchase twice for consumption.
                            mPurchaseList.clear();
                            mPurchaseList.addAll(purchaseList);
                            mBIsCheckInppOver = true;
                            mBIsCanUseInpp = true;
                            handler.sendEmptyMessage(MESSAGE_TAG_CHECK_PAY_OVER);
                        }
                    }
                });
    }

    /**
     * Checks subscription support first. If the device or account lacks it, the subscription
     * branch is marked finished but unusable immediately, without any query. Otherwise it loads
     * the owned subscriptions, with the same retry budget as the in-app check.
     */
    protected void payCheckSubsGoodPay() {
        MyLog.d(TAG,"payCheckSubsGoodPay");
        // check subscriptions support status
        BillingResult checkSubscriptionResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        // Returning here still sends CHECK_PAY_OVER, so startup can complete without subscription
        // support.
        if (checkSubscriptionResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            mBIsCheckSubsOver = true;
            mBIsCanUseSubs = false;
            MyLog.d(TAG,"payCheckSubsGoodPay " + checkSubscriptionResult.getDebugMessage());
            handler.sendEmptyMessage(MESSAGE_TAG_CHECK_PAY_OVER);
            return;
        }

        MyLog.d(TAG,"payCheckSubsGoodPay1");
        // query existed subscriptions if any, asynchronous call
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult,
                                                         List<Purchase> purchaseList) {
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            MyLog.d(TAG,"payCheckSubsGoodPay SUBS error =" + billingResult.getResponseCode()
                                    + billingResult.getDebugMessage());
                            mCheckSubsCount--;
                            if (mCheckSubsCount < 0) {
                                mBIsCheckSubsOver = true;
                                mBIsCanUseSubs = false;
                                handler.sendEmptyMessage(MESSAGE_TAG_CHECK_PAY_OVER);
                            }else{
                                //再次发送请求
                                handler.sendEmptyMessageDelayed(MESSAGE_TAG_CHECK_PAY_SUBS, 5 * 1000);
                            }
                        }else{
                            MyLog.d(TAG, "payCheckSubsGoodPay SUBS Over");
                            // Owned subscriptions are kept in a separate list.
                            // payConsumeOrderHandle acknowledges them instead of consuming them.
                            mSubPurchaseList.clear();
                            mSubPurchaseList.addAll(purchaseList);
                            MyLog.e(TAG, "payCheckSubsGoodPay SUBS listPurchase =" + purchaseList);

                            mBIsCheckSubsOver = true;
                            mBIsCanUseSubs = true;
                            handler.sendEmptyMessage(MESSAGE_TAG_CHECK_PAY_OVER);
                        }
                    }
                }
        );
    }

    /**
     * ITEM_NOT_OWNED and OK both mean the token no longer needs consuming, so it is dropped from
     * mPurchaseList. Every other response retries the consume at once.
     */
    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        int responseCode = billingResult.getResponseCode();
        MyLog.d(TAG,"PAY onConsumeResponse:responseCode=" + responseCode +",purchaseToken="+purchaseToken);
        if (responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            removePurchase(purchaseToken);

        }else if(responseCode != BillingClient.BillingResponseCode.OK){
            //一直发送发送直到成功
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            // The retry has no delay and no limit, and it reports back to this same method, so it
            // repeats until Play returns OK or ITEM_NOT_OWNED.
            mBillingClient.consumeAsync(consumeParams, GooglePlayPay.this);
        }else{
            removePurchase(purchaseToken);
        }
    }

    /**
     * A failed acknowledgement is only logged. It is not retried here.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            MyLog.e(TAG, "onAcknowledgePurchaseResponse:errorCode="
                    + responseCode  + "log:" + billingResult.getDebugMessage());
        }
    }

    /**
     * Consumes every queued in-app purchase, so consumables can be bought again. For each
     * purchased subscription that matches a shop good, it marks that good as subscribed in
     * GoodsBuild and acknowledges the purchase if that has not been done yet.
     */
    @Override
    protected void payConsumeOrderHandle(){
        //消耗订单
        for (Purchase purchase : mPurchaseList) {
            if (purchase == null) continue;
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            mBillingClient.consumeAsync(consumeParams, this);
        }

        for(Purchase purchase: mSubPurchaseList){
            if (purchase == null) continue;
            // Pending subscriptions are skipped. Only the PURCHASED state marks a good as
            // subscribed here.
            if ( purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                //订单支付成功---->还应该确认订单
                MyLog.e(TAG, "payConsumeOrderHandle SUBS  GoodsBuild.setGoodsInfoIsSubs ="+ purchase.getSkus().toString()
                        + ";order:" + purchase.getOriginalJson() + "---");
                GoodsInfo goodsInfo = getGoodsInfoWithPurchase(purchase);
                if (goodsInfo == null) continue;

                GoodsBuild.setGoodsInfoIsSubs(goodsInfo.shopId, true, purchase.getPurchaseToken());

                // Acknowledgement is requested only for purchases that are not yet acknowledged.
                // The result comes back in onAcknowledgePurchaseResponse.
                if(!purchase.isAcknowledged()){
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                }
            }
        }
    }

    /**
     * Refreshes subscription status on request. The answer arrives asynchronously in
     * onQueryPurchasesResponse, not through the selectOrderListener argument. An uninitialized
     * state is only logged and does not stop the query, but missing subscription support does.
     */
    @Override
    protected void paySelectOrderHandle(PaySelectOrderListener selectOrderListener){
        MyLog.d(TAG, "paySelectOrderHandle SUBS");
        if(!mIsInit){
            MyLog.d(TAG,"paySelectOrderHandle mIsInit is false");
        }

        if(!mBIsCanUseSubs){
            MyLog.d(TAG,"paySelectOrderHandle SUBS mBIsCanUseSubs=false,can not select");
            return;
        }

        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);
    }

    /**
     * Rebuilds all subscription state from the fresh query. It clears GoodsBuild and native
     * subscription flags, re-marks each acknowledged, purchased subscription, and reports through
     * setGoodInfoSubsResult whether any was found.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> listPurchase) {
        if (billingResult == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            //查询失败
            MyLog.d(TAG,"paySelectOrderHandle SUBS error =" + billingResult.getResponseCode() );
            return;
        }

        // The reset happens before the loop, so subscriptions that have lapsed since the last
        // query end up unmarked on both the Java and the native side.
        GoodsBuild.resetGoodsSubInfo();
        JniApi.nativeResetAllShopSubs();

        MyLog.d(TAG, "paySelectOrderHandle SUBS");
        boolean bFind = false;
        // An empty list still reports false to native code, so the caller always gets a result
        // after a successful query.
        if (listPurchase.isEmpty()) {
            MyLog.e(TAG, "paySelectOrderHandle SUBS listPurchase.isEmpty()");
            JniApi.setGoodInfoSubsResult(bFind);
            return;
        }else{
            MyLog.e(TAG, "paySelectOrderHandle SUBS listPurchase =" + listPurchase);
            for (Purchase purchase : listPurchase) {
                if (purchase == null) continue;

                int purchaseState = purchase.getPurchaseState();//PURCHASED
                // Unlike payConsumeOrderHandle, this check also requires the purchase to be
                // acknowledged before a subscription counts.
                if( purchase.isAcknowledged() && purchaseState == Purchase.PurchaseState.PURCHASED){
                    //订单支付成功---->还应该确认订单
                    MyLog.e(TAG, "paySelectOrderHandle SUBS  GoodsBuild.setGoodsInfoIsSubs ="+ purchase.getSkus().toString()
                            + ";order:" + purchase.getOriginalJson() + "---");

                    GoodsInfo goodsInfo = getGoodsInfoWithPurchase(purchase);
                    if (goodsInfo == null) continue;

                    GoodsBuild.setGoodsInfoIsSubs(goodsInfo.shopId, true, purchase.getPurchaseToken());
                    // Native code receives the shop id and the purchase time in milliseconds as
                    // returned by Play.
                    JniApi.setGoodIsSubs(goodsInfo.shopId, purchase.getPurchaseTime());
                    bFind = true;
                }
            }
        }

        JniApi.setGoodInfoSubsResult(bFind);
    }

    //show
    public void showMessageDialog(){
        showMessageDialog("");
    }

    /**
     * An empty message selects the default network hint. The dialog is always built on the main
     * looper, because billing callbacks and the game may call this from elsewhere.
     */
    public void showMessageDialog(String sMessage){
        String sMsg = sMessage.isEmpty()
                ? "Check your network settings and try again later!!!"
                : sMessage;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The game context is held weakly. If it has already been collected, no dialog is
                // shown and payResult is never called from here.
                Context context = mWKGameContext.get();
                if (null == context) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog cannot be dismissed by back or outside taps, so the only way out is
                // Ok, which reports the purchase as failed.
                builder.setCancelable(false);
                builder.setTitle("Purchasing disabled");
                builder.setMessage(sMsg);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        payResult(false);
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    @Override
    protected void payCreateUserHandle(){
    }

    @Override
    protected void payCreateOrderHandle(){
    }

    /**
     * Entry point for a purchase. Before startup finishes it shows the dialog, which then reports
     * failure through payResult. After that it goes to paySDK in the base class.
     */
    @Override
    protected void payBeginHandle() {
        //如果当前支付信息未获取完毕,其他的操作
        if(!mIsInit){
            MyLog.d(TAG,"payBegin:mIsInit == false");
            //未初始化成功,初始化失败,提示可以等待 或者 重新启动游戏
            showMessageDialog();
        }else{
            paySDK();
        }
    }

    /**
     * Resolves the order's goodPoint to a GoodsInfo and its cached SkuDetails, checks that the
     * matching product type is usable, and launches the Play purchase screen. Each early exit
     * shows the dialog, so the game still receives a failed payResult when the user taps Ok.
     */
    @Override
    protected void paySDKHandle() {
        GoodsInfo goodsInfo = GoodsBuild.getGoodsInfo(orderInfo.goodPoint);
        if(goodsInfo == null
                || goodsInfo.priceStr == null
                || goodsInfo.priceStr.isEmpty()){
            MyLog.e(GooglePlayPay.class.getSimpleName(), "paySDKHandle: goodsInfo == null\n" +
                    "                || goodsInfo.priceStr == null\n" +
                    "                || goodsInfo.priceStr.isEmpty(");
            showMessageDialog();
            return;
        }

        // The lookup uses priceStr as the SKU, so only products returned by the detail queries can
        // be bought.
        SkuDetails skuDetails = mMapSkuDetails.get(goodsInfo.priceStr);
        if (null == skuDetails) {
            MyLog.e(GooglePlayPay.class.getSimpleName(), "paySDKHandle :skuDetails == null, mMapSkuDetails=" + mMapSkuDetails);
            showMessageDialog();
            return;
        }

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        if (goodsInfo.goodType == GoodsInfo.GOOD_TYPE_SUBSCRIPTION) {
            if(!mBIsCanUseSubs){
                MyLog.e(GooglePlayPay.class.getSimpleName(),"paySDKHandle : Not Support Subs!!!");
                showMessageDialog("Not Support Subscription!!!");
                return;
            }

            // When a subscription is already active, the new one is bought as an upgrade or
            // downgrade of it. The old purchase token is passed in, and the time left on the old
            // plan is prorated immediately.
            GoodsInfo currGoodsInfo = GoodsBuild.getCurrentSubGoodsInfo();//获取当前订阅商品
            if (currGoodsInfo != null) {
                final BillingFlowParams.SubscriptionUpdateParams updateParams =
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldSkuPurchaseToken(currGoodsInfo.goodToken)
                                .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                                .build();

                builder.setSubscriptionUpdateParams(updateParams);
            }
        }else{
            if(!mBIsCanUseInpp){
                MyLog.e(GooglePlayPay.class.getSimpleName(),"paySDKHandle : Not Support INAPP!!!");
                showMessageDialog("Not Support INAPP!!!");
                return;
            }
        }

        BillingFlowParams billingFlowParams = builder.setSkuDetails(skuDetails).build();
        // context comes from the base class and must be an Activity for this cast. A non-OK result
        // here is only logged, and the real outcome arrives later in onPurchasesUpdated.
        BillingResult result = mBillingClient.launchBillingFlow((Activity) context, billingFlowParams);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            MyLog.d(GooglePlayPay.class.getSimpleName(), "pay:result true:responseCode=" + result.getResponseCode());
        }else{
            MyLog.e(GooglePlayPay.class.getSimpleName(),"pay:result false:responseCode=" + result.getResponseCode()
                    + ";log=" + result.getDebugMessage());
        }
    }

    /**
     * Receives the result of every billing flow. ALREADY_OWNED triggers a consume pass and reports
     * failure. OK records the completed purchases, consumes consumables, marks subscriptions and
     * reports whether anything was bought. Every other code reports failure.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> listPurchase) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            MyLog.d(TAG,"pay:onPurchasesUpdated ITEM_ALREADY_OWNED:responseCode=" + responseCode);
            // Runs consumption with whatever mPurchaseList holds at this point, so the user can
            // buy again later. The current attempt still reports false.
            payConsumeOrder();
            payResult(false);
            return;
        }

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Both lists are cleared, so the consume pass below acts only on purchases from this
            // update.
            mPurchaseList.clear();
            mSubPurchaseList.clear();
            boolean bPurchased = false;
            for (Purchase purchase : listPurchase) {
                if (purchase == null) continue;
                // Pending purchases, for example those paid by a slow payment method, are skipped
                // and do not count as bought.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    MyLog.d(TAG,"pay:onPurchasesUpdated purchase not completed, state="
                            + purchase.getPurchaseState());
                    continue;
                }
                GoodsInfo goodsInfo = getGoodsInfoWithPurchase(purchase);
                if (goodsInfo == null) return;

                if (goodsInfo.goodType == GoodsInfo.GOOD_TYPE_SUBSCRIPTION) {//订阅
                    mSubPurchaseList.add(purchase);
                    // Only one subscription is kept active. All subscription flags are cleared
                    // before the new one is marked, matching the replace-on-upgrade logic in
                    // paySDKHandle.
                    GoodsBuild.resetGoodsSubInfo();
                    GoodsBuild.setGoodsInfoIsSubs(goodsInfo.shopId, true,
                            purchase.getPurchaseToken());
                    JniApi.setGoodIsSubs(goodsInfo.shopId, purchase.getPurchaseTime());
                }else{
                    //非订阅
                    mPurchaseList.add(purchase);
                }
                bPurchased = true;
            }

            MyLog.d(TAG,"pay:onPurchasesUpdated true:responseCode=" + responseCode
                    + ";log=" + billingResult.getDebugMessage());

            // Consumption runs before the result is reported. Consumables are consumed, and
            // subscriptions added above are acknowledged if needed.
            payConsumeOrder();
            payResult(bPurchased);
        }else{
            MyLog.d(TAG,"pay:onPurchasesUpdated false:responseCode=" + responseCode
                    + ";log:+" + billingResult.getDebugMessage());
            payResult(false);
        }
    }

    /**
     * Removes the purchase with the given token, and also any null entry or entry without a token.
     * The index advances only when nothing was removed. For example, with [A, B, C] and B's token,
     * i stays at 1 after B is removed, so C, now at index 1, is checked next.
     */
    public void removePurchase(String strToken) {
        int nSize = mPurchaseList.size();
        for (int i = 0; i < nSize; ) {
            Purchase purchase = mPurchaseList.get(i);
            if (purchase == null
                    || purchase.getPurchaseToken() == null
                    || purchase.getPurchaseToken().isEmpty()
                    || purchase.getPurchaseToken().equals(strToken)) {
                mPurchaseList.remove(i);
                nSize--;
                continue;
            }
            i++;
        }
    }

    @Override
    public void handleHome(Context context) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returns the first shop good whose priceStr equals any SKU of the purchase. The order of the
     * goods list decides between matches, and null is returned when no SKU matches.
     */
    public GoodsInfo getGoodsInfoWithPurchase(Purchase purchase){
        List<String> skus = purchase.getSkus();//productIds
        MyLog.d(this.TAG, "getGoodsInfoWithPurchase : sku =" + skus.toString());
        List<GoodsInfo> listGoods = GoodsBuild.getListGoods();
        int nSize = listGoods.size();
        for (int i = 0; i < nSize; i++) {
            GoodsInfo temp = listGoods.get(i);
            for (String sku:skus){
                if (temp.priceStr.equals(sku)) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * Exact priceStr match against the goods list. It logs and returns null when the SKU belongs
     * to no shop good.
     */
    protected GoodsInfo getGoodInfoWithSku(String skuID) {
        List<GoodsInfo> listGoods = GoodsBuild.getListGoods();
        int nSize = listGoods.size();
        for (int i = 0; i < nSize; i++) {
            GoodsInfo temp = listGoods.get(i);
            if (temp.priceStr.equals(skuID)) {
                return temp;
            }
        }
        MyLog.e(TAG, "pay no find goodinfo;skuID=" + skuID);
        return null;
    }

    /**
     * Records the result code of GoogleApiAvailability when the application is created. Here it is
     * only stored and logged.
     */
    @Override
    public void initAtApplication(Application application){
        //1:错误码
        mErrorCode = GoogleApiAvailability.getInstance().
                isGooglePlayServicesAvailable(application);

        MyLog.d(TAG,"Google Play Init code =" + mErrorCode);
    }

    @Override
    public void initAtGameActivity(Context context){
        // Stored weakly, so the dialog code can reach the game context without keeping the
        // Activity alive.
        mWKGameContext = new WeakReference<>(context);

        super.initAtGameActivity(context);
    }

    /**
     * Stays -1 until initAtApplication stores the Play Services availability result.
     */
    int mErrorCode = -1;
    /**
     * Null until initAtGameActivity runs. showMessageDialog assumes it is set by then.
     */
    WeakReference<Context> mWKGameContext = null;
}

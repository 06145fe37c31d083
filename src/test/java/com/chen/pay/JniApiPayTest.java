/*
 * Checks JniApi's shop and payment calls against a billing store stocked from
 * GameConfig.PayInfo.shopInfo. It covers shop info, consumable and subscription purchases, a store
 * with no products, restore and subscription checks, the time left on a subscription, and the
 * common info. The store is cleared and restocked before the game starts, so the billing setup at
 * startup sees the products.
 */
package com.chen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInStore;
import com.chen.GameConfig;
import com.chen.GameRunner;
import com.chen.common.CommonInfo;
import com.chen.nativegame.NativeGame;
import com.chen.pay.common.GoodsInfo;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JniApiPayTest {
    /**
     * One day in milliseconds, 86 400 000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void startWithTheShopInTheStore() throws Exception {
        StandInStore.clear();
        // the store's console holds the shop's ten products, priced in euros
        for (GoodsInfo good : new Gson().fromJson(GameConfig.PayInfo.shopInfo, GoodsInfo[].class)) {
            // A good with goodType 1 goes in as a subscription and any other as an in-app product;
            // the last argument, "EUR " plus the shopId, comes back as the good's des in
            // getShopInfo.
            StandInStore.addProduct(good.priceStr, good.goodType == 1 ? BillingClient.SkuType.SUBS
                    : BillingClient.SkuType.INAPP, "EUR " + good.shopId);
        }
        GameRunner.startGame();
        NativeGame.clear();
    }

    /** The time left that the game was told, checked against the expected one (the clock moves on a little). */
    static void assertRemainTime(long expected) {
        // Takes the first time-left call, which must exist, and keeps only its digits. A value up
        // to one minute under the expected one is accepted, since time passes between the purchase
        // and the check.
        String call = NativeGame.calls().stream().filter(c -> c.startsWith("nativeSetSubsExpireReminTime("))
                .findFirst().get();
        long remain = Long.parseLong(call.replaceAll("\\D", ""));
        assertTrue(call, remain <= expected && remain > expected - 60_000);
    }

    @Test
    public void shopInfoHasTheTenGoodsWithTheStorePrices() throws Exception {
        JSONArray goods = new JSONArray(JniApi.getShopInfo());
        assertEquals(10, goods.length());
        for (int i = 0; i < goods.length(); i++) {
            JSONObject good = goods.getJSONObject(i);
            // Each good's des is the store's text for it, "EUR " followed by its shopId.
            assertEquals("EUR " + good.getInt("shopId"), good.getString("des"));
        }
    }

    @Test
    public void consumablePaysOnlyWhenPaidAndIsConsumed() {
        JniApi.pay(3);
        GameRunner.idle();
        // Only the purchase after this switch is paid, so the first pay(3) fails and the second
        // succeeds.
        StandInStore.setNextPurchasePaid(true);
        JniApi.pay(3);
        GameRunner.idle();

        assertEquals(Arrays.asList("nativePayResult(3, false)", "nativePayResult(3, true)"), NativeGame.calls());
        // No held purchase is left, which shows that the paid consumable was consumed.
        assertTrue(StandInStore.heldPurchases().isEmpty());
    }

    @Test
    public void paidSubscriptionIsReportedAcknowledgedAndPaid() {
        StandInStore.setNextPurchasePaid(true);
        JniApi.pay(8);
        GameRunner.idle();

        List<String> calls = NativeGame.calls();
        // The subscription is set on the game before the pay result is reported.
        assertTrue(calls.indexOf("nativeSetShopSubs(8, true)") < calls.indexOf("nativePayResult(8, true)"));
        assertTrue(calls.contains("nativeSetShopSubs(8, true)"));
        // Good 8 runs for 7 days, and its held purchase stays held and is acknowledged.
        assertRemainTime(7 * DAY);
        Purchase held = StandInStore.heldPurchases().get(0);
        assertTrue(held.isAcknowledged());
    }

    @Test
    public void storeWithNoProductsNeverGetsReadyAndPayFails() throws Exception {
        // A store with no products, cleared before a fresh start, never becomes ready.
        StandInStore.clear();
        GameRunner.startGame();
        NativeGame.clear();

        JniApi.pay(2);
        GameRunner.idle();
        AlertDialog box = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Paying shows a "Purchasing disabled" box, and pressing its positive button reports
        // failure for good 2.
        assertEquals("Purchasing disabled", org.robolectric.Shadows.shadowOf(box).getTitle());
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameRunner.idle();

        assertEquals(Collections.singletonList("nativePayResult(2, false)"), NativeGame.calls());
    }

    @Test
    public void restoreAndSubsCheckReportTheHeldSubscription() {
        JniApi.toGoodInfoIsSubs();
        GameRunner.idle();
        // With nothing held, the check clears all subscriptions first and then answers false.
        assertEquals(Arrays.asList("nativeResetAllShopSubs()", "nativeSetGoodInfoSubsResult(false)"), NativeGame.calls());

        StandInStore.setNextPurchasePaid(true);
        JniApi.pay(9);
        GameRunner.idle();
        NativeGame.clear();
        JniApi.restoreSubs();
        GameRunner.idle();

        List<String> calls = NativeGame.calls();
        assertEquals("nativeResetAllShopSubs()", calls.get(0));
        assertTrue(calls.contains("nativeSetShopSubs(9, true)"));
        // Restore also clears first, sets good 9 and ends with a true result; good 9 runs for 30
        // days.
        assertEquals("nativeSetGoodInfoSubsResult(true)", calls.get(calls.size() - 1));
        assertRemainTime(30 * DAY);
    }

    @Test
    public void subscriptionTimeLeftIsWhatRemainsOfTheCurrentPeriod() {
        long now = System.currentTimeMillis();
        // The periods seen here are 7 days for good 8, 30 for good 9 and 365 for good 10. Bought
        // 10 days ago, good 8 is 3 days into its second period, so 4 days remain. 40 days on good
        // 9 leave 20, and 400 days on good 10 are 35 into the second year, leaving 330.
        JniApi.setGoodIsSubs(8, now - 10 * DAY);
        assertRemainTime(4 * DAY);
        // The subscription flag comes second in the calls.
        assertEquals("nativeSetShopSubs(8, true)", NativeGame.calls().get(1));
        NativeGame.clear();
        JniApi.setGoodIsSubs(9, now - 40 * DAY);
        assertRemainTime(20 * DAY);
        NativeGame.clear();
        JniApi.setGoodIsSubs(10, now - 400 * DAY);
        assertRemainTime(330 * DAY);
        NativeGame.clear();

        JniApi.setGoodIsSubs(8, 0);
        JniApi.setGoodIsSubs(8, now + DAY);
        JniApi.setGoodIsSubs(7, now - DAY);
        // A zero time, a time in the future and good 7 each give no call at all.
        assertTrue(NativeGame.calls().isEmpty());
    }

    @Test
    public void commonInfoIsWhatTheAppStartFilled() throws Exception {
        JSONObject info = new JSONObject(JniApi.getCommonInfo());
        assertEquals("Game", info.getString("gameName"));
        assertEquals(CommonInfo.mUserID, info.getString("userid"));
        assertEquals("com.chen", info.getString("packageName"));
        assertEquals("YOUR_SHOP_KEY", info.getString("shop_key"));
        // At this start IsDebug is 1 and the system language is en.
        assertEquals(1, info.getInt("IsDebug"));
        assertEquals("en", info.getString("SystemLanaguage"));
    }
}

/*
 * Keeps an in-memory catalogue of shop goods, which initGoodsInfo fills from a built-in JSON array
 * and the other methods then query and update by shop id. Lookups scan the shared static list in
 * order and return the first match. Setters change GoodsInfo objects in place, so price text and
 * subscription state set here appear in later getShopJson output. initGoodsInfo must run first, or
 * the lookups find no goods.
 */
package com.chen.pay.common;

import android.content.Context;

import com.chen.ad.common.MyLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GoodsBuild {
    private static final String TAG = "GoodsBuild";
    /**
     * Shared by all the static methods; initGoodsInfo replaces this reference with the list that
     * Gson builds.
     */
    private static List<GoodsInfo> listGoods = new ArrayList<>();
    /**
     * Cache of the last serialized catalogue, refreshed by initGoodsInfo and getShopJson.
     */
    private static String sGoodJsonString = "";
    /**
     * Returns null when no good has the id; for example getGoodsInfo(11) finds nothing in the
     * built-in list.
     */
    public static GoodsInfo getGoodsInfo(int nShopId){
        int nLen = listGoods.size();
        for (int i = 0; i < nLen; i++) {
            GoodsInfo goodInfo = listGoods.get(i);
            if (goodInfo.shopId == nShopId){
                return goodInfo;
            }
        }
        return null;
    }

    public static void initGoodsInfo(Context context) throws Exception {
        // Clearing empties the old list that earlier callers of getListGoods may still hold,
        // before the field is pointed at the newly parsed list.
        if (listGoods == null){
            listGoods = new ArrayList<>();
        }else {
            listGoods.clear();
        }
        Gson gson = new Gson();
        // built-in goods list, parsed into GoodsInfo entries
        final String sGoodsJson =
                "[\n" +
                        "{\"shopId\":1,\"des\":\"$19.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.pack3\",\"remark\":\"\"},\n" +
                        "{\"shopId\":2,\"des\":\"$4.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.pack2\",\"remark\":\"\"},\n" +
                        "{\"shopId\":3,\"des\":\"$1.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.pack1\",\"remark\":\"\"},\n" +
                        "{\"shopId\":4,\"des\":\"$19.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.coins3\",\"remark\":\"\"},\n" +
                        "{\"shopId\":5,\"des\":\"$4.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.coins2\",\"remark\":\"\"},\n" +
                        "{\"shopId\":6,\"des\":\"$1.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.coins1\",\"remark\":\"\"},\n" +
                        "{\"shopId\":7,\"des\":\"$0.99\",\"goodType\":0,\"priceStr\":\"com.christmas.journey.second.life\",\"remark\":\"\"},\n" +
                        "{\"shopId\":8,\"des\":\"$7.99\",\"goodType\":1,\"priceStr\":\"com.christmas.journey.second.vip1\",\"remark\":\"\"},\n" +
                        "{\"shopId\":9,\"des\":\"$19.99\",\"goodType\":1,\"priceStr\":\"com.christmas.journey.second.vip2\",\"remark\":\"\"},\n" +
                        "{\"shopId\":10,\"des\":\"$99.99\",\"goodType\":1,\"priceStr\":\"com.christmas.journey.second.vip3\",\"remark\":\"\"}\n" +
                        "]";
        MyLog.d(TAG, "listGoods: old=" + sGoodsJson);
        // GoodsInfo has a no-argument constructor, so Gson runs it, and goodToken and goodIsSub,
        // which are absent from the JSON, keep their initial values "" and false.
        listGoods = gson.fromJson(sGoodsJson, new TypeToken<List<GoodsInfo>>() {}.getType());
        MyLog.d(TAG, "listGoods: =" + listGoods.toString());
        sGoodJsonString = gson.toJson(listGoods);
        MyLog.d(TAG, "listGoods json=" + sGoodJsonString);
    }

    /**
     * Logs the previously cached string, then serializes the list again, so the result includes
     * any des and subscription changes made since.
     */
    public static String getShopJson(){
        MyLog.d(TAG, "listGoods: =" + sGoodJsonString);
        Gson gson = new Gson();
        sGoodJsonString = gson.toJson(listGoods);
        return sGoodJsonString;
    }


    public static void upGoodInfoJson(){

    }

    public static List<GoodsInfo> getListGoods() {
        return listGoods;
    }

    /**
     * Sets des on every entry with the id and skips null entries; an unknown id changes nothing.
     */
    public static void setGoodInfoDes(int nShopID, String sShopDes){
        int nLen = listGoods.size();
        for (int i = 0; i < nLen; i++) {
            GoodsInfo goodsInfo = listGoods.get(i);
            if ( goodsInfo != null && goodsInfo.shopId == nShopID){
                goodsInfo.des = sShopDes;
            }
        }
    }

    /**
     * Precondition: the id must exist. getGoodsInfo returns null for unknown ids, and the field
     * read would then throw NullPointerException.
     */
    public static  boolean getGoodInfoIsSubs(int nShopId){
        GoodsInfo  goodsInfo = getGoodsInfo(nShopId);
        return goodsInfo.goodIsSub;
    }

    /**
     * True if any subscription-type good is marked subscribed; consumables with goodIsSub set are
     * ignored.
     */
    public static boolean getGoodInfoHaveIsSubs(){
        int nLen = listGoods.size();
        for (int i = 0; i < nLen; i++) {
            GoodsInfo goodsInfo = listGoods.get(i);
            if (goodsInfo.goodType == GoodsInfo.GOOD_TYPE_SUBSCRIPTION
                    && goodsInfo.goodIsSub){
                return true;
            }
        }
        return false;
    }

    /**
     * Has the same precondition as getGoodInfoIsSubs. The token is stored only while subscribed
     * and is reset to an empty string otherwise.
     */
    public static void setGoodsInfoIsSubs(int nShopId, boolean bIsSubs, String sSubToken){
        GoodsInfo  goodsInfo = getGoodsInfo(nShopId);
        goodsInfo.goodIsSub = bIsSubs;
        if (bIsSubs){
            goodsInfo.goodToken = sSubToken;
        }else{
            goodsInfo.goodToken = "";
        }
    }

    /**
     * Clears the subscribed flag on every good but leaves goodToken unchanged.
     */
    public static void resetGoodsSubInfo(){
        int nLen = listGoods.size();
        for (int i = 0; i < nLen; i++) {
            GoodsInfo goodsInfo = listGoods.get(i);
            goodsInfo.goodIsSub = false;
        }
    }

    /**
     * Returns the first subscribed subscription-type good in list order, or null if there is none;
     * if shops 8 and 10 are both subscribed, shop 8 is returned.
     */
    public static GoodsInfo getCurrentSubGoodsInfo(){
        int nLen = listGoods.size();
        for (int i = 0; i < nLen; i++) {
            GoodsInfo goodsInfo = listGoods.get(i);
            if (goodsInfo.goodType != GoodsInfo.GOOD_TYPE_SUBSCRIPTION){
                continue;
            }
            if (goodsInfo.goodIsSub){
                return  goodsInfo;
            }
        }
        return  null;
    }

    private static final String shop_key = "YOUR_SHOP_KEY";

    public static String getShopKey() {
        return shop_key;
    }
}

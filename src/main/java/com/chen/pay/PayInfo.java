/*
 * Holds static payment settings: the payment SDK class names, subscription period lengths in
 * milliseconds, the shop ids of the three subscription goods, and a JSON catalogue of ten shop
 * items.
 */
package com.chen.pay;

public class PayInfo {

    //支付类型定义
    public static final String [] m_sPaySdkClassNames = {
            "com.chen.pay.google.GooglePlayPay", //谷歌支付Google play
    };

    /**
     * The 7L literal makes the whole product long arithmetic: 7*24*60*60*1000 = 604,800,000 ms.
     */
    public static final long mWeekTime = 7L * 24 * 60 * 60 * 1000;
    /**
     * A month is taken as a fixed 30 days, 2,592,000,000 ms, which is already beyond int range.
     */
    public static final long mMonthTime = 30L * 24 * 60 * 60 * 1000;
    /**
     * Must be computed in long because 365 days is 31,536,000,000 ms, which exceeds
     * Integer.MAX_VALUE (2,147,483,647) and would overflow in int arithmetic.
     */
    public static final long mYearTime = 365L * 24 * 60 * 60 * 1000;

    /**
     * These ids equal the shopId of the three goodType 1 entries (Vip1, Vip2, Vip3) in shopInfo
     * and in GoodsBuild's built-in list.
     */
    public static final int mSubscriptWeekID = 8;
    public static final int mSubscriptMonthID = 9;
    public static final int mSubscriptYearID = 10;

    /**
     * JSON object with one "shop" array of ten items, where id equals shopId in each item. des
     * holds the displayed price, goodType 0 marks consumables and 1 subscriptions, and priceStr
     * holds the store product id. The same shopId, des, goodType and priceStr values appear in
     * GoodsBuild.initGoodsInfo. The fields amout, price, proporte and gamePrice have the same
     * values in every item.
     */
    public static final String shopInfo =
            "{\"shop\":[\n" +
                    "{\"id\":\"1\",\"name\":\"pack1\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$19.99\",\"goodType\":\"0\",\"shopId\":\"1\",\"priceStr\":\"com.christmas.journey.second.pack3\",\"remark\":\"\"},\n" +
                    "{\"id\":\"2\",\"name\":\"pack2\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$4.99\",\"goodType\":\"0\",\"shopId\":\"2\",\"priceStr\":\"com.christmas.journey.second.pack2\",\"remark\":\"\"},\n" +
                    "{\"id\":\"3\",\"name\":\"pack3\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$1.99\",\"goodType\":\"0\",\"shopId\":\"3\",\"priceStr\":\"com.christmas.journey.second.pack1\",\"remark\":\"\"},\n" +
                    "{\"id\":\"4\",\"name\":\"coins1\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$19.99\",\"goodType\":\"0\",\"shopId\":\"4\",\"priceStr\":\"com.christmas.journey.second.coins3\",\"remark\":\"\"},\n" +
                    "{\"id\":\"5\",\"name\":\"coins2\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$4.99\",\"goodType\":\"0\",\"shopId\":\"5\",\"priceStr\":\"com.christmas.journey.second.coins2\",\"remark\":\"\"},\n" +
                    "{\"id\":\"6\",\"name\":\"coins3\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$1.99\",\"goodType\":\"0\",\"shopId\":\"6\",\"priceStr\":\"com.christmas.journey.second.coins1\",\"remark\":\"\"},\n" +
                    "{\"id\":\"7\",\"name\":\"Heart\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$0.99\",\"goodType\":\"0\",\"shopId\":\"7\",\"priceStr\":\"com.christmas.journey.second.life\",\"remark\":\"\"},\n" +
                    "{\"id\":\"8\",\"name\":\"Vip1\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$7.99\",\"goodType\":\"1\",\"shopId\":\"8\",\"priceStr\":\"com.christmas.journey.second.vip1\",\"remark\":\"\"},\n" +
                    "{\"id\":\"9\",\"name\":\"Vip2\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$19.99\",\"goodType\":\"1\",\"shopId\":\"9\",\"priceStr\":\"com.christmas.journey.second.vip2\",\"remark\":\"\"},\n" +
                    "{\"id\":\"10\",\"name\":\"Vip3\",\"amout\":\"1\",\"price\":\"10\",\"proporte\":\"10\",\"gamePrice\":\"100\",\"unit\":\"\",\"des\":\"$99.99\",\"goodType\":\"1\",\"shopId\":\"10\",\"priceStr\":\"com.christmas.journey.second.vip3\",\"remark\":\"\"}\n" +
                    "]}";
}

package com.chen.pay.common;

/**
 * One payment order: goodPoint is the pay id (the shopId of the good).
 */
public class OrderInfo {
    public int goodPoint;

    public OrderInfo(int payID) {
        goodPoint = payID;
    }
}

package com.chen.pay.common;

/**
 * Receives the result of one payment.
 */
public interface PayResultInterface {
    void PayResult(int payID, boolean success);
}

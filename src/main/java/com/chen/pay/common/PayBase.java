package com.chen.pay.common;

import android.content.Context;

/**
 * Runs a payment SDK's steps in order; a subclass fills each step's handle method.
 * initSDK: paySdkInitHandle. pay: payCreateUserHandle, payCreateOrderHandle, payBeginHandle.
 * paySDK: paySDKHandle. payConsumeOrder: payConsumeOrderHandle. paySelectOrder: paySelectOrderHandle.
 * payResult: the result listener of the current order.
 */
public abstract class PayBase implements PayInterface {

    /**
     * Told when a look-up of the owned orders has been made.
     */
    public interface PaySelectOrderListener {
    }

    protected Context context = null;
    protected OrderInfo orderInfo = null;
    protected PayResultInterface payResultInterface = null;

    @Override
    public void initAtGameActivity(Context context) {
        this.context = context;
    }

    @Override
    public void initSDK(Context context) {
        this.context = context;
        paySdkInitHandle();
    }

    @Override
    public void pay(Context context, OrderInfo orderInfo, PayResultInterface payResultInterface) {
        this.context = context;
        this.orderInfo = orderInfo;
        this.payResultInterface = payResultInterface;

        payCreateUserHandle();
        payCreateOrderHandle();
        payBeginHandle();
    }

    public void paySDK() {
        paySDKHandle();
    }

    public void payConsumeOrder() {
        payConsumeOrderHandle();
    }

    public void paySelectOrder() {
        paySelectOrderHandle(null);
    }

    public void payResult(boolean success) {
        if (payResultInterface != null && orderInfo != null) {
            payResultInterface.PayResult(orderInfo.goodPoint, success);
        }
    }

    protected abstract void paySdkInitHandle();

    protected abstract void payCreateUserHandle();

    protected abstract void payCreateOrderHandle();

    protected abstract void payBeginHandle();

    protected abstract void paySDKHandle();

    protected abstract void payConsumeOrderHandle();

    protected abstract void paySelectOrderHandle(PaySelectOrderListener selectOrderListener);
}

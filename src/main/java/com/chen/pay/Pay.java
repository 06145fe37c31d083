/*
 * Holds one payment implementation chosen by class name and forwards calls to it.
 * initAtApplication loads the goods info, creates the first configured class by reflection and
 * lets it set up at application level. initSDK and initAtGameActivity then pass it the context or
 * activity, and pay wraps a payID in an OrderInfo. The shared instance is created on the first
 * getInstance call.
 */
package com.chen.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.chen.GameConfig;
import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.OrderInfo;
import com.chen.pay.common.PayInterface;
import com.chen.pay.common.PayResultInterface;

public class Pay {
    private static Pay _single = null;

    private PayInterface payInterface = null;

    public static Pay getInstance() {
        if(_single == null) {
            _single = new Pay();
        }
        return _single;
    }

    public PayInterface getPayInterface() {
        return payInterface;
    }

    public void pay(Context context, int payID, PayResultInterface payResultInterface) {
        OrderInfo info = new OrderInfo(payID);
        // Requires initAtApplication to have loaded payInterface.
        payInterface.pay(context, info, payResultInterface);
    }

    public boolean m_bInitSucc = false;
    public void initSDK(Context context) {
        if (context != null) {
            System.out.println("支付初始化");
        }
        else {
            System.out.println("支付初始化失败，context为空");
        }

        // The flag is set only after reflection succeeds, so a failed load turns initSDK into a
        // logged no-op.
        if (m_bIsHaveInterface == false) {
            System.out.println("支付初始化失败，payInterface为空");
            return;
        }

        payInterface.initSDK(context);
    }

    private boolean m_bIsHaveInterface = false;
    public void initAtApplication(Application application) {
        try {
            // A failure to read the goods info is only logged; loading the payment class still
            // goes ahead.
            GoodsBuild.initGoodsInfo(application);
        } catch (Exception e) {
            e.printStackTrace();

            System.out.println("无shop.sp或sp解析失败");
        }

        try {
            // The class needs an accessible no-argument constructor; a class that does not
            // implement PayInterface throws ClassCastException, which these catches do not handle.
            payInterface = (PayInterface) Class.forName(GameConfig.PayInfo.m_sPaySdkClassNames[0]).newInstance();
            m_bIsHaveInterface = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (m_bIsHaveInterface == false) {
            System.out.println("支付实例化失败！！！,payName=" + GameConfig.PayInfo.m_sPaySdkClassNames[0]);
            return;
        }

        payInterface.initAtApplication(application);
    }

    public void initAtGameActivity(Activity activity){

        // Checks the reference instead of the flag; initAtApplication sets both together on
        // success.
        if (payInterface == null) {
            System.out.println("payInterface == null");
            return;
        }

        payInterface.initAtGameActivity(activity);
    }
}

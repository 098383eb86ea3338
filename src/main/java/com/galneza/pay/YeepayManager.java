/*
 * Holds one payment's parameters in a single shared instance and sends them to the server through
 * DataReporter. Either init or initWithCardNumber stores the context, the parameters and a
 * Handler. Each request method then passes the stored fields to one DataReporter call, together
 * with a listener bound to this manager. The listener posts its outcome back to the stored handler
 * through sendMessage, as a code with the reply or a text. One of the init methods must run before
 * any request. Otherwise context and handler are null, and a listener's sendMessage call throws.
 */
package com.galneza.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galneza.http.HttpTask;
import com.galneza.sdk.DataReporter;

public class YeepayManager {
    /**
     * Package-private so that the listeners can post to it. It is replaced on each init call, so
     * replies arriving after a re-init go to the newer handler.
     */
    Handler handler;
    private Context context;
    private int payChannel;
    private String partnerNo = "";

    private String serverNo = "";
    private String signData;
    private String callbackUrl = "";
    private String returnUrl;
    private String productName = "";
    private String amount = "";
    private String remark = "";
    private String payerName = "";
    private String cardNo = "";
    private String extra = "";
    private String channelCode = "";
    private String bankCode;
    private String bankName;
    private String cardNumber = "";
    private String extraParam;
    private String sign;

    /**
     * There is one instance per process. Its fields keep the values from the last init call until
     * the next one overwrites them.
     */
    private static YeepayManager instance = null;

    private YeepayManager() {
    }

    /**
     * The instance is created lazily on the first call, and every later call returns that same
     * object.
     */
    public static YeepayManager getInstance() {
        if (instance == null) {
            instance = new YeepayManager();
        }
        return instance;
    }


    /**
     * Overwrites every field except cardNumber. cardNumber keeps the value from an earlier
     * initWithCardNumber call, which onekeyPay and requestPayResult then send.
     */
    public void init(Context context, int payChannel, String partnerNo,
                  String returnUrl, String productName, String cardNo, String amount,
                  String callbackUrl, String channelCode, String remark,
                  String payerName, String extra, String serverNo, String extraParam,
                  String signData, String bankCode, String bankName,
                  String sign, Handler handler) {
        this.context = context;
        this.payChannel = payChannel;
        this.returnUrl = returnUrl;
        this.partnerNo = partnerNo;
        this.channelCode = channelCode;
        this.callbackUrl = callbackUrl;
        this.productName = productName;
        this.amount = amount;
        this.remark = remark;
        this.payerName = payerName;
        this.cardNo = cardNo;
        this.extra = extra;

        this.handler = handler;
        this.serverNo = serverNo;
        this.extraParam = extraParam;
        this.signData = signData;
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.sign = sign;
    }


    /**
     * Sets cardNumber but leaves serverNo, extraParam, signData, bankCode, bankName and sign
     * untouched. Those keep their values from an earlier init call, or null or "" if none was
     * made.
     */
    public void initWithCardNumber(Context context, int payChannel, String partnerNo,
                  String returnUrl, String productName, String cardNo, String amount,
                  String callbackUrl, String channelCode, String remark,
                  String payerName, String extra, Handler handler,
                  String cardNumber) {
        this.context = context;
        this.payChannel = payChannel;
        this.partnerNo = partnerNo;
        this.returnUrl = returnUrl;
        this.channelCode = channelCode;
        this.callbackUrl = callbackUrl;
        this.productName = productName;
        this.amount = amount;
        this.remark = remark;
        this.payerName = payerName;
        this.cardNo = cardNo;
        this.extra = extra;

        this.handler = handler;
        this.cardNumber = cardNumber;
    }


    /**
     * Takes the Message from the given handler, so sendToTarget delivers it to that handler's
     * thread. A null handler throws NullPointerException here.
     */
    public static void sendMessage(int msgType, Object msgObj, Handler handler) {
        Message msg = handler.obtainMessage();
        msg.what = msgType;
        msg.obj = msgObj;
        msg.sendToTarget();
    }


    /**
     * Sends only context, channel, partner number, amount and serverNo. serverNo is set only by
     * init.
     */
    public void requestPayInfo(HttpTask httpTask) {
        DataReporter.getInstance().getPayInfo(this.context, this.payChannel, this.partnerNo, this.amount, this.serverNo, new PayInfoListener(this));
    }


    public void requestAliPay(HttpTask httpTask) {
        DataReporter.getInstance().aliPay(this.context, this.payChannel, this.partnerNo, this.returnUrl, this.productName, this.cardNo, this.amount, this.callbackUrl, this.payerName, this.channelCode, this.remark, this.extra, this.extraParam, this.signData, this.bankCode, this.bankName, this.sign, new AliPayListener(this));
    }


    public void queryAliPay(HttpTask httpTask) {
        DataReporter.getInstance().queryAliPay(this.context, this.payChannel, this.partnerNo, this.returnUrl, this.productName, this.cardNo, this.amount, this.callbackUrl, this.payerName, this.channelCode, this.remark, this.extra, this.extraParam, this.signData, this.bankCode, this.bankName, this.sign, new AliPayQueryListener(this));
    }


    /**
     * Sends cardNumber and cardNo, so it depends on values stored by the init methods.
     */
    public void requestPayResult(HttpTask httpTask) {
        DataReporter.getInstance().getPayResult(this.context, this.payChannel, this.partnerNo, this.cardNumber, this.cardNo, new PayResultListener(this));
    }


    public void requestBindUrl(HttpTask httpTask) {
        DataReporter.getInstance().getBindUrl(this.context, this.payChannel, this.partnerNo, this.returnUrl, this.productName, this.cardNo, this.amount, this.callbackUrl, this.payerName, this.channelCode, this.remark, this.extra, this.extraParam, this.signData, this.bankCode, this.bankName, this.sign, new YeePayBindListener(this));
    }


    public void refundAliPay(HttpTask httpTask) {
        DataReporter.getInstance().refundAliPay(this.context, this.payChannel, this.partnerNo, this.returnUrl, this.productName, this.cardNo, this.amount, this.callbackUrl, this.payerName, this.channelCode, this.remark, this.extra, this.extraParam, this.signData, this.bankCode, this.bankName, this.sign, new AliPayRefundListener(this));
    }


    /**
     * The channelCode argument picks the card type and the game-card code. The stored
     * this.channelCode is still sent in its own argument slot, so both go out.
     */
    public void payByCard(HttpTask httpTask, String channelCode, String productName, String extra) {
        String appCardType = "";
        String appCode = "";

        // Three exact operator codes fill appCardType with the code's first five letters and
        // appCode with the whole code. For any other input both stay "".
        if (channelCode.equals("CMJFK00010001")) {
            appCardType = "CMJFK";
            appCode = "CMJFK00010001";
        } else if (channelCode.equals("LTJFK00020000")) {
            appCardType = "LTJFK";
            appCode = "LTJFK00020000";
        } else if (channelCode.equals("DXJFK00010001")) {
            appCardType = "DXJFK";
            appCode = "DXJFK00010001";
        } else if (channelCode.equals("DXJFK00010001")) {
            appCardType = "DXJFK";
            appCode = "DXJFK00010001";
        } else if (channelCode.equals("YeepayGameCardJunnet")) {
            channelCode = "junnet";
        } else if (channelCode.equals("YeepayGameCardSdn")) {
            channelCode = "snda";
        } else if (channelCode.equals("YeepayGameCard163")) {
            channelCode = "163";
        } else if (channelCode.equals("YeepayGameCardQQ")) {
            channelCode = "qq";
        } else if (channelCode.equals("YeepayGameCardWanMei")) {
            channelCode = "wanmei";
        }
        // this.amount fills two argument slots, and the productName and extra arguments are sent
        // alongside the stored values.
        DataReporter.getInstance().cardPay(this.context, this.payChannel, this.partnerNo, this.returnUrl, this.productName, this.cardNo, channelCode, this.payerName, this.remark, this.channelCode, this.amount, this.callbackUrl, this.amount, productName, extra, this.extra, appCardType, appCode, this.extraParam, this.signData, this.bankCode, this.bankName, this.sign, new CardPayListener(this));
    }


    /**
     * Does the same three operator-code mapping as payByCard, but passes every other channelCode
     * through unchanged, game card names included. It then reports the result through
     * PhoneCardPayListener.
     */
    public void payByPhoneCard(HttpTask httpTask, String channelCode, String productName, String extra) {
        String appCardType = "";
        String appCode = "";

        if (channelCode.equals("CMJFK00010001")) {
            appCardType = "CMJFK";
            appCode = "CMJFK00010001";
        } else if (channelCode.equals("LTJFK00020000")) {
            appCardType = "LTJFK";
            appCode = "LTJFK00020000";
        } else if (channelCode.equals("DXJFK00010001")) {
            appCardType = "DXJFK";
            appCode = "DXJFK00010001";
        }

        DataReporter.getInstance().phoneCardPay(this.context, this.payChannel, this.partnerNo, this.returnUrl, this.productName, this.cardNo, channelCode, this.payerName, this.remark, this.channelCode, this.amount, this.callbackUrl, this.amount, productName, extra, this.extra, appCardType, appCode, this.extraParam, this.signData, this.bankCode, this.bankName, this.sign, new PhoneCardPayListener(this));
    }


    /**
     * deviceType is the only value not taken from the stored fields.
     */
    public void requestDevicePay(HttpTask httpTask, String deviceType) {
        DataReporter.getInstance().devicePay(this.context, this.payChannel, this.partnerNo, this.returnUrl, this.productName, this.cardNo, this.payerName, this.remark, this.channelCode, this.amount, this.callbackUrl, this.extra, deviceType, this.extraParam, this.signData, this.bankCode, this.bankName, this.sign, new DevicePayListener(this));
    }


    /**
     * Adds cardNumber, which only initWithCardNumber sets, to the stored order fields.
     */
    public void onekeyPay(HttpTask httpTask) {
        DataReporter.getInstance().onekeyPay(this.context, this.payChannel, this.partnerNo, this.returnUrl, this.productName, this.cardNo, this.payerName, this.remark, this.channelCode, this.amount, this.callbackUrl, this.extra, this.cardNumber, this.extraParam, this.signData, this.bankCode, this.bankName, this.sign, new OnekeyPayListener(this));
    }


    public void createPayOrder(HttpTask httpTask) {
        DataReporter.getInstance().createPayOrder(this.context, this.payChannel, this.partnerNo, this.returnUrl, this.productName, this.cardNo, this.amount, this.callbackUrl, this.payerName, this.channelCode, this.remark, this.extra, this.extraParam, this.signData, this.bankCode, this.bankName, this.sign, new PayOrderListener(this));
    }


    /**
     * The bill number comes from the caller, for example from an earlier order reply, and is not
     * stored on the manager.
     */
    public void confirmPay(HttpTask httpTask, String billno) {
        DataReporter.getInstance().confirmPay(this.context, this.payChannel, this.partnerNo, this.returnUrl, this.productName, this.cardNo, this.payerName, this.remark, this.channelCode, this.amount, this.callbackUrl, billno, this.amount, this.extra, this.extraParam, this.signData, this.bankCode, this.bankName, this.sign, new PayConfirmListener(this));
    }


    /**
     * Only context, payChannel and the billno, productName and extra arguments are sent. extra is
     * also given to the listener.
     */
    public void queryOrderStatus(HttpTask httpTask, String channelCode, String productName, String billno, String extra) {
        DataReporter.getInstance().queryOrderStatus(this.context, this.payChannel, billno, productName, extra, new OrderStatusListener(this, extra));
    }


    public void requestPartnerInfo(HttpTask httpTask) {
        DataReporter.getInstance().getPartnerInfo(this.context, this.payChannel, this.partnerNo, new PartnerInfoListener(this));
    }


    public void requestWechatPay(HttpTask httpTask) {
        DataReporter.getInstance().wechatPay(this.context, this.payChannel, this.partnerNo, this.returnUrl, this.productName, this.cardNo, this.amount, this.callbackUrl, this.payerName, this.channelCode, this.remark, this.extra, this.extraParam, this.signData, this.bankCode, this.bankName, this.sign, new WechatInfoListener(this));
    }


    /**
     * Sends only context, channel and partner number. The reply goes through WechatRefundListener.
     */
    public void refundWechat(HttpTask httpTask) {
        DataReporter.getInstance().refundWechat(this.context, this.payChannel, this.partnerNo, new WechatRefundListener(this));
    }
}

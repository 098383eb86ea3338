/*
 * Builds one HashMap of named parameters per server call and hands it to post, which starts an
 * HttpTask at once and returns it. Account calls send appId and appKey with the user's input.
 * Calls for a logged-in user start from user(), which adds gameExtra. Most pay calls start from
 * order(), whose sixteen fields are extended by card(), devicePay, onekeyPay and confirmPay. One
 * shared instance is made by getInstance on first use.
 */
package com.galneza.sdk;

import android.content.Context;

import com.galneza.http.ApiRequestListener;
import com.galneza.http.HttpTask;

import java.util.HashMap;

/**
 * The platform server's calls. Each method posts its parameters to its URL; the reply is parsed
 * by ResponseParser2 and handed to the listener on the main thread (onError on failure).
 */
public class DataReporter {
	/**
	 * Null until the first getInstance call; from then on the same object is returned for the life
	 * of the process.
	 */
	private static DataReporter instance;

	private DataReporter() {
	}

	public static DataReporter getInstance() {
		if (instance == null) {
			instance = new DataReporter();
		}
		return instance;
	}

	/**
	 * Every public call ends here. The task is started before it is returned, so a caller always
	 * gets a request already in flight, and its outcome goes to the listener.
	 */
	private HttpTask post(String url, HashMap<String, Object> params, ApiRequestListener listener) {
		return new HttpTask(url, params, listener).start();
	}

	// ==== accounts: init, login, register, find password ====

	public HttpTask init(Context context, int appId, String appKey, String agent,
			HashMap<String, String> device, ApiRequestListener listener) {
		// Copies every device entry first, then puts appId, appKey and agent, so those three
		// overwrite any device entry with the same key. The caller's device map itself is left
		// unchanged because the puts go to the copy.
		HashMap<String, Object> params = new HashMap<String, Object>(device);
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("agent", agent);
		return post("http://api.sdk.example/V7/Basic/Init", params, listener);
	}

	/**
	 * Takes six fields; password goes into the map exactly as passed, with no hashing or trimming
	 * here.
	 */
	public HttpTask logon(Context context, int appId, String appKey, String serverId,
			String userName, String password, String verId, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("serverId", serverId);
		params.put("userName", userName);
		params.put("password", password);
		params.put("verId", verId);
		return post("http://api.sdk.example/V7/Accounts/LogOn", params, listener);
	}

	/**
	 * Takes the same six fields as logon in the same order; only the endpoint differs, so a change
	 * to one parameter list usually needs the same change in the other.
	 */
	public HttpTask register(Context context, int appId, String appKey, String serverId,
			String userName, String password, String verId, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("serverId", serverId);
		params.put("userName", userName);
		params.put("password", password);
		params.put("verId", verId);
		return post("http://api.sdk.example/V7/Accounts/Register", params, listener);
	}

	/**
	 * Only appId, appKey and userName are sent; no serverId or verId, unlike logon and register.
	 */
	public HttpTask getRegisterCode(Context context, int appId, String appKey, String userName,
			ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("userName", userName);
		return post("http://api.sdk.example/V7/Accounts/GetCode", params, listener);
	}

	/**
	 * Looks the question up by userName; getSecurityQuestions reuses this call unchanged.
	 */
	public HttpTask findSecurityQuestion(Context context, int appId, String appKey, String userName,
			ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("userName", userName);
		return post("http://api.sdk.example/V7/Accounts/FindSecurityQuestion", params, listener);
	}

	/**
	 * Sends the answer for checking. No password is sent here; answerChangePassword sends the
	 * answer again together with the new password.
	 */
	public HttpTask checkAnswer(Context context, int appId, String appKey, String userName,
			String answer, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("userName", userName);
		params.put("answer", answer);
		return post("http://api.sdk.example/V7/Accounts/CheckAnswer", params, listener);
	}

	/**
	 * Repeats userName and answer alongside the new password in a single request, so it does not
	 * rely on an earlier checkAnswer call succeeding.
	 */
	public HttpTask answerChangePassword(Context context, int appId, String appKey, String userName,
			String answer, String password, ApiRequestListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("userName", userName);
		params.put("answer", answer);
		params.put("password", password);
		return post("http://api.sdk.example/V7/Accounts/AnswerChangePassword", params, listener);
	}

	// ==== user center, binding, VIP ====
	private HashMap<String, Object> user(int appId, String appKey, String gameExtra) {
		// Starting map for logged-in calls. Each call gets a fresh map, so the fields one caller
		// adds never appear in another request.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("gameExtra", gameExtra);
		return params;
	}

	/** Whether the account has a bound phone. */
	public HttpTask getBindStatus(Context context, int appId, String appKey, String gameExtra,
			ApiRequestListener listener) {
		// Sends only the three base fields from user().
		return post("http://api.sdk.example/V7/Accounts/CheckBoundPhone", user(appId, appKey, gameExtra), listener);
	}

	public HttpTask sendBindCode(Context context, int appId, String appKey, String gameExtra, String phone,
			ApiRequestListener listener) {
		// Adds the phone number to the base fields; bindPhone later sends a phone again together
		// with the code.
		HashMap<String, Object> params = user(appId, appKey, gameExtra);
		params.put("phone", phone);
		return post("http://api.sdk.example/V7/Accounts/GetCodeBoundPhone", params, listener);
	}

	public HttpTask bindPhone(Context context, int appId, String appKey, String gameExtra, String phone,
			String code, ApiRequestListener listener) {
		// Sends the phone again with the code, on top of the three base fields.
		HashMap<String, Object> params = user(appId, appKey, gameExtra);
		params.put("phone", phone);
		params.put("code", code);
		return post("http://api.sdk.example/V7/Accounts/BoundPhone", params, listener);
	}

	/** The logged-in account's security question (Result false when it has none). */
	public HttpTask getProtectInfo(Context context, int appId, String appKey, String gameExtra,
			ApiRequestListener listener) {
		// Posts to the same endpoint as findSecurityQuestion, but identifies the account by
		// gameExtra instead of userName.
		return post("http://api.sdk.example/V7/Accounts/FindSecurityQuestion", user(appId, appKey, gameExtra), listener);
	}

	/** An empty userName gives the questions an account can choose from. */
	public HttpTask getSecurityQuestions(Context context, int appId, String appKey, String userName,
			ApiRequestListener listener) {
		// Passes userName through unchanged, so the empty-name case depends entirely on the caller
		// passing an empty string.
		return findSecurityQuestion(context, appId, appKey, userName, listener);
	}

	/**
	 * Here gameExtra comes before appKey in the parameter list, unlike the other user() calls;
	 * they are put back in user(appId, appKey, gameExtra) order below, so callers must follow this
	 * method's own order.
	 */
	public HttpTask setSecurityQuestion(Context context, int appId, String gameExtra, String appKey,
			String question, String answer, String password, ApiRequestListener listener) {
		HashMap<String, Object> params = user(appId, appKey, gameExtra);
		params.put("question", question);
		params.put("answer", answer);
		params.put("password", password);
		return post("http://api.sdk.example/V7/Accounts/SetSecurityQuestion", params, listener);
	}

	public HttpTask changePassword(Context context, int appId, String appKey, String gameExtra, String password,
			String newPassword, ApiRequestListener listener) {
		// Sends the current password with the new one, both exactly as given.
		HashMap<String, Object> params = user(appId, appKey, gameExtra);
		params.put("password", password);
		params.put("newPassword", newPassword);
		return post("http://api.sdk.example/V7/Accounts/ChangePassword", params, listener);
	}

	public HttpTask requestOrderList(Context context, int appId, String appKey, String gameExtra, int page,
			int pageSize, ApiRequestListener listener) {
		// page and pageSize go in as boxed Integers with no range check, so 0 or negative values
		// reach the server unchanged.
		HashMap<String, Object> params = user(appId, appKey, gameExtra);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return post("http://api.sdk.example/Common/Pay/OrderList", params, listener);
	}

	/** The account's details and games (UserInfo). */
	public HttpTask requestVipInfo(Context context, int appId, String appKey, String gameExtra,
			ApiRequestListener listener) {
		// Sends only the three base fields.
		return post("http://api.sdk.example/V7/Accounts/PayDetail", user(appId, appKey, gameExtra), listener);
	}

	public HttpTask submitVipInfo(Context context, int appId, String appKey, String gameExtra, String qq,
			String phone, String name, String gender, String cardId, String mail, String channel,
			ApiRequestListener listener) {
		// Seven profile fields are added to the base map. HashMap accepts null values, so a null
		// argument is put as it is.
		HashMap<String, Object> params = user(appId, appKey, gameExtra);
		params.put("qq", qq);
		params.put("phone", phone);
		params.put("name", name);
		params.put("gender", gender);
		params.put("cardId", cardId);
		params.put("mail", mail);
		params.put("channel", channel);
		return post("http://api.sdk.example/V7/Accounts/VipReg", params, listener);
	}


	// ==== pay ====

	public HttpTask payConfig(Context context, int appId, String appKey, String gameExtra,
			ApiRequestListener listener) {
		// Builds by hand the same three entries user() would give; the resulting maps are
		// identical.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("gameExtra", gameExtra);
		return post("http://api.sdk.example/Common/Pay/GetConfig", params, listener);
	}

	public HttpTask platformDesc(Context context, int appId, String gameExtra, ApiRequestListener listener) {
		// Sends appId and gameExtra only, with no appKey, unlike every other app call here.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("gameExtra", gameExtra);
		return post("http://api.sdk.example/Common/Pay/PlatformDesc", params, listener);
	}

	/** The order fields of YeepayManager that most pay calls send; partnerNo is the user's token. */
	private HashMap<String, Object> order(int payChannel, String partnerNo, String returnUrl,
			String productName, String cardNo, String amount, String callbackUrl, String payerName,
			String channelCode, String remark, String extra, String extraParam, String signData,
			String bankCode, String bankName, String sign) {
		// Puts all sixteen order fields, empty or null ones included, so every endpoint built on
		// this map receives the full set; payChannel is the only int. The callers pass many String
		// arguments by position, so swapping two of them still compiles but sends the wrong values
		// under each name.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("payChannel", payChannel);
		params.put("partnerNo", partnerNo);
		params.put("returnUrl", returnUrl);
		params.put("productName", productName);
		params.put("cardNo", cardNo);
		params.put("amount", amount);
		params.put("callbackUrl", callbackUrl);
		params.put("payerName", payerName);
		params.put("channelCode", channelCode);
		params.put("remark", remark);
		params.put("extra", extra);
		params.put("extraParam", extraParam);
		params.put("signData", signData);
		params.put("bankCode", bankCode);
		params.put("bankName", bankName);
		params.put("sign", sign);
		return params;
	}

	/** Platform-coin balance (Money) and what the amount costs (Remark). */
	public HttpTask getPayInfo(Context context, int payChannel, String partnerNo, String amount, String serverNo,
			ApiRequestListener listener) {
		// Built directly rather than through order(). It sends serverNo, which no other call here
		// uses, with the amount to be priced.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("payChannel", payChannel);
		params.put("partnerNo", partnerNo);
		params.put("amount", amount);
		params.put("serverNo", serverNo);
		return post("http://api.sdk.example/Common/Pay/GiveAppMoney", params, listener);
	}

	/** Alipay order (Billno, Callback, Subject, Title). */
	public HttpTask aliPay(Context context, int payChannel, String partnerNo, String returnUrl,
			String productName, String cardNo, String amount, String callbackUrl, String payerName,
			String channelCode, String remark, String extra, String extraParam, String signData,
			String bankCode, String bankName, String sign, ApiRequestListener listener) {
		// Forwards its sixteen order arguments to order() unchanged and in the same order; only
		// the endpoint sets it apart from the other order calls.
		return post("http://api.sdk.example/Common/Pay/AlipayQuick", order(payChannel, partnerNo, returnUrl, productName, cardNo, amount, callbackUrl,
				payerName, channelCode, remark, extra, extraParam, signData, bankCode, bankName, sign), listener);
	}

	/** Alipay web order: its pay page comes back in the callback field. */
	public HttpTask queryAliPay(Context context, int payChannel, String partnerNo, String returnUrl,
			String productName, String cardNo, String amount, String callbackUrl, String payerName,
			String channelCode, String remark, String extra, String extraParam, String signData,
			String bankCode, String bankName, String sign, ApiRequestListener listener) {
		// Same parameter list and map as aliPay; only the endpoint differs.
		return post("http://api.sdk.example/Common/Pay/AlipayQuickWap", order(payChannel, partnerNo, returnUrl, productName, cardNo, amount, callbackUrl,
				payerName, channelCode, remark, extra, extraParam, signData, bankCode, bankName, sign), listener);
	}

	/** Vnetone order: its pay page comes back in the callback field. */
	public HttpTask refundAliPay(Context context, int payChannel, String partnerNo, String returnUrl,
			String productName, String cardNo, String amount, String callbackUrl, String payerName,
			String channelCode, String remark, String extra, String extraParam, String signData,
			String bankCode, String bankName, String sign, ApiRequestListener listener) {
		// Same parameter list and map as aliPay; only the endpoint differs.
		return post("http://api.sdk.example/Common/Pay/VnetonePay", order(payChannel, partnerNo, returnUrl, productName, cardNo, amount, callbackUrl,
				payerName, channelCode, remark, extra, extraParam, signData, bankCode, bankName, sign), listener);
	}

	/** Order paid on a web page (PayUrlResult): a new bank card. */
	public HttpTask getBindUrl(Context context, int payChannel, String partnerNo, String returnUrl,
			String productName, String cardNo, String amount, String callbackUrl, String payerName,
			String channelCode, String remark, String extra, String extraParam, String signData,
			String bankCode, String bankName, String sign, ApiRequestListener listener) {
		// Posts to the same endpoint as devicePay, which sends this same map plus deviceType.
		return post("http://api.sdk.example/Common/Pay/Mo9Pay", order(payChannel, partnerNo, returnUrl, productName, cardNo, amount, callbackUrl,
				payerName, channelCode, remark, extra, extraParam, signData, bankCode, bankName, sign), listener);
	}

	/** Platform-coin order (Billno). */
	public HttpTask createPayOrder(Context context, int payChannel, String partnerNo, String returnUrl,
			String productName, String cardNo, String amount, String callbackUrl, String payerName,
			String channelCode, String remark, String extra, String extraParam, String signData,
			String bankCode, String bankName, String sign, ApiRequestListener listener) {
		// Same map as the other order calls; the Billno in its reply is what confirmPay takes as
		// billno.
		return post("http://api.sdk.example/Common/Pay/giveapp", order(payChannel, partnerNo, returnUrl, productName, cardNo, amount, callbackUrl,
				payerName, channelCode, remark, extra, extraParam, signData, bankCode, bankName, sign), listener);
	}

	/** WeChat order; Data comes RSA-encrypted (ResponseParser.parseRsaPayResult). */
	public HttpTask wechatPay(Context context, int payChannel, String partnerNo, String returnUrl,
			String productName, String cardNo, String amount, String callbackUrl, String payerName,
			String channelCode, String remark, String extra, String extraParam, String signData,
			String bankCode, String bankName, String sign, ApiRequestListener listener) {
		// Same parameter list and map as aliPay; only the endpoint differs.
		return post("http://api.sdk.example/Common/Pay/WeChatPay", order(payChannel, partnerNo, returnUrl, productName, cardNo, amount, callbackUrl,
				payerName, channelCode, remark, extra, extraParam, signData, bankCode, bankName, sign), listener);
	}

	/** Status of the user's latest order (result true = paid). */
	public HttpTask getPayResult(Context context, int payChannel, String partnerNo, String cardNumber, String cardNo,
			ApiRequestListener listener) {
		// Sends only payChannel, partnerNo, cardNumber and cardNo, with no bill number, unlike
		// queryOrderStatus, although both post to the same endpoint.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("payChannel", payChannel);
		params.put("partnerNo", partnerNo);
		params.put("cardNumber", cardNumber);
		params.put("cardNo", cardNo);
		return post("http://api.sdk.example/Common/Pay/YeepayOneKeyBindPay", params, listener);
	}

	/** Status of one order (result true = paid). */
	public HttpTask queryOrderStatus(Context context, int payChannel, String billno, String productName, String extra,
			ApiRequestListener listener) {
		// Names the order by billno and sends productName and extra alongside it, with no
		// partnerNo.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("payChannel", payChannel);
		params.put("billno", billno);
		params.put("productName", productName);
		params.put("extra", extra);
		return post("http://api.sdk.example/Common/Pay/YeepayOneKeyBindPay", params, listener);
	}

	/** cardCode is the card kind, payAmount the amount again, cardNumber / cardPassword the card. */
	public HttpTask cardPay(Context context, int payChannel, String partnerNo, String returnUrl, String productName,
			String cardNo, String cardCode, String payerName, String remark, String channelCode, String amount,
			String callbackUrl, String payAmount, String cardNumber, String cardPassword, String extra,
			String appCardType, String appCode, String extraParam, String signData, String bankCode,
			String bankName, String sign, ApiRequestListener listener) {
		// Its parameters are in a different order from order()'s: cardCode sits after cardNo, and
		// amount after channelCode. The call rearranges them so the names line up. card() then
		// adds its six fields to the same map. amount and payAmount are separate arguments and
		// both are sent.
		return post("http://api.sdk.example/Common/Pay/YeePay", card(order(payChannel, partnerNo, returnUrl, productName, cardNo, amount,
				callbackUrl, payerName, channelCode, remark, extra, extraParam, signData, bankCode, bankName, sign),
				cardCode, payAmount, cardNumber, cardPassword, appCardType, appCode), listener);
	}

	/**
	 * Same parameter list and map as cardPay; only the endpoint differs.
	 */
	public HttpTask phoneCardPay(Context context, int payChannel, String partnerNo, String returnUrl,
			String productName, String cardNo, String cardCode, String payerName, String remark, String channelCode,
			String amount, String callbackUrl, String payAmount, String cardNumber, String cardPassword,
			String extra, String appCardType, String appCode, String extraParam, String signData, String bankCode,
			String bankName, String sign, ApiRequestListener listener) {
		return post("http://api.sdk.example/Common/Pay/Pay19", card(order(payChannel, partnerNo, returnUrl, productName, cardNo, amount,
				callbackUrl, payerName, channelCode, remark, extra, extraParam, signData, bankCode, bankName, sign),
				cardCode, payAmount, cardNumber, cardPassword, appCardType, appCode), listener);
	}

	/**
	 * Changes and returns the map it is given rather than copying it, so the caller's order map
	 * gains the six card fields, with cardPassword included as passed.
	 */
	private HashMap<String, Object> card(HashMap<String, Object> params, String cardCode, String payAmount,
			String cardNumber, String cardPassword, String appCardType, String appCode) {
		params.put("cardCode", cardCode);
		params.put("payAmount", payAmount);
		params.put("cardNumber", cardNumber);
		params.put("cardPassword", cardPassword);
		params.put("appCardType", appCardType);
		params.put("appCode", appCode);
		return params;
	}

	/** Order paid on a web page (PayUrlResult), for the device named by deviceType. */
	public HttpTask devicePay(Context context, int payChannel, String partnerNo, String returnUrl, String productName,
			String cardNo, String payerName, String remark, String channelCode, String amount, String callbackUrl,
			String extra, String deviceType, String extraParam, String signData, String bankCode, String bankName,
			String sign, ApiRequestListener listener) {
		// Builds the full order map first; deviceType is its only addition.
		HashMap<String, Object> params = order(payChannel, partnerNo, returnUrl, productName, cardNo, amount,
				callbackUrl, payerName, channelCode, remark, extra, extraParam, signData, bankCode, bankName, sign);
		// Without this field the request would be identical to getBindUrl's, since both post to
		// the same endpoint.
		params.put("deviceType", deviceType);
		return post("http://api.sdk.example/Common/Pay/Mo9Pay", params, listener);
	}

	/** One-key pay with a bound card (cardNumber is its BindId): Billno and the page Url. */
	public HttpTask onekeyPay(Context context, int payChannel, String partnerNo, String returnUrl, String productName,
			String cardNo, String payerName, String remark, String channelCode, String amount, String callbackUrl,
			String extra, String cardNumber, String extraParam, String signData, String bankCode, String bankName,
			String sign, ApiRequestListener listener) {
		HashMap<String, Object> params = order(payChannel, partnerNo, returnUrl, productName, cardNo, amount,
				callbackUrl, payerName, channelCode, remark, extra, extraParam, signData, bankCode, bankName, sign);
		// The only field added to the order map; the rest is identical to the other order calls.
		params.put("cardNumber", cardNumber);
		return post("http://api.sdk.example/Common/Pay/YeepayOnekeyPay", params, listener);
	}

	/** Pays the platform-coin order billno from the user's balance. */
	public HttpTask confirmPay(Context context, int payChannel, String partnerNo, String returnUrl, String productName,
			String cardNo, String payerName, String remark, String channelCode, String amount, String callbackUrl,
			String billno, String payAmount, String extra, String extraParam, String signData, String bankCode,
			String bankName, String sign, ApiRequestListener listener) {
		HashMap<String, Object> params = order(payChannel, partnerNo, returnUrl, productName, cardNo, amount,
				callbackUrl, payerName, channelCode, remark, extra, extraParam, signData, bankCode, bankName, sign);
		// Adds the bill number as billno and a separate payAmount; the amount from order() is
		// still sent as well.
		params.put("billno", billno);
		params.put("payAmount", payAmount);
		return post("http://api.sdk.example/Common/Pay/Platform", params, listener);
	}

	/** The user's bound bank cards. */
	public HttpTask getPartnerInfo(Context context, int payChannel, String partnerNo, ApiRequestListener listener) {
		// Needs only payChannel and partnerNo, so the cards listed are those of the user whose
		// token partnerNo holds.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("payChannel", payChannel);
		params.put("partnerNo", partnerNo);
		return post("http://api.sdk.example/Common/Pay/GetYeepayBindList", params, listener);
	}

	/** Alipay key order; Data comes RSA-encrypted (ResponseParser.parseRsaPayResultAlt). */
	public HttpTask refundWechat(Context context, int payChannel, String partnerNo, ApiRequestListener listener) {
		// Sends only payChannel and partnerNo, with no order fields.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("payChannel", payChannel);
		params.put("partnerNo", partnerNo);
		return post("http://api.sdk.example/Common/Pay/GetAlipayKey", params, listener);
	}

	// ==== gift center, news ====
	public HttpTask requestNewsList(Context context, int appId, String appKey, int page, int pageSize,
			ApiRequestListener listener) {
		// page and pageSize are sent as given; nothing here rejects zero, negative or past-the-end
		// pages.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return post("http://api.sdk.example/V7/Games/NewsList", params, listener);
	}

	public HttpTask requestNewsContent(Context context, int appId, String appKey, String newsId,
			ApiRequestListener listener) {
		// newsId stays a String, unlike the int paging values.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("newsId", newsId);
		return post("http://api.sdk.example/V7/News/Index", params, listener);
	}

	public HttpTask getGiftList(Context context, int appId, String appKey, int page, int pageSize,
			ApiRequestListener listener) {
		// A game-wide list: no gameExtra is sent, so the request is the same whoever is logged in.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return post("http://api.sdk.example/V7/Games/GiftList", params, listener);
	}

	public HttpTask getGift(Context context, int appId, String appKey, String gameExtra, String giftId,
			ApiRequestListener listener) {
		// Unlike getGiftList, this sends gameExtra along with the giftId, tying the request to the
		// logged-in user.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("gameExtra", gameExtra);
		params.put("giftId", giftId);
		return post("http://api.sdk.example/V7/Games/GetGift", params, listener);
	}

	public HttpTask requestReceivedGifts(Context context, int appId, String appKey, String gameExtra, int page,
			int pageSize, ApiRequestListener listener) {
		// Paged like getGiftList but tied to the user through gameExtra.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("gameExtra", gameExtra);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return post("http://api.sdk.example/V7/Games/GetedGift", params, listener);
	}

	// ==== customer center, games, share ====
	public HttpTask requestServiceInfo(Context context, int appId, String appKey,
			ApiRequestListener listener) {
		// Only appId and appKey are sent.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		return post("http://api.sdk.example/V7/Games/ServiceInfo", params, listener);
	}

	public HttpTask requestQuestionList(Context context, int appId, String appKey, int page,
			int pageSize, ApiRequestListener listener) {
		// Same four fields as requestNewsList and requestGameList; only the endpoint differs.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return post("http://api.sdk.example/V7/Games/ServiceNews", params, listener);
	}

	public HttpTask requestGameList(Context context, int appId, String appKey, int page,
			int pageSize, ApiRequestListener listener) {
		// Paging values go through unchecked, as in the other list calls.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return post("http://api.sdk.example/V7/Games/RecommendGameList", params, listener);
	}

	public HttpTask requestShareInfo(Context context, int appId, String appKey, String gameExtra,
			ApiRequestListener listener) {
		// Builds by hand the same three entries user() gives.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("gameExtra", gameExtra);
		return post("http://api.sdk.example/V7/Games/ShareApp", params, listener);
	}


	// ==== update, role data ====
	public HttpTask updateApp(Context context, int appId, String appKey, String agent, String version,
			ApiRequestListener listener) {
		// Same four fields as updateVerPack. version is sent as a string, so no version comparison
		// happens here.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("agent", agent);
		params.put("version", version);
		return post("http://api.sdk.example/V7/Games/UpdateApp", params, listener);
	}

	public HttpTask updateVerPack(Context context, int appId, String appKey, String agent, String version,
			ApiRequestListener listener) {
		// Same four fields as updateApp; only the endpoint differs.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("agent", agent);
		params.put("version", version);
		return post("http://api.sdk.example/V7/Games/UpdateVerPack", params, listener);
	}

	public HttpTask report(Context context, int appId, String appKey, String gameExtra, String agentVal,
			String balance, String vip, String roleId, String rolename, String rolelevel, String zone_id,
			String zone_name, String major_class, String minor_class, ApiRequestListener listener) {
		// Thirteen fields, all strings apart from appId. balance, vip and rolelevel are not parsed
		// or checked, so the server receives exactly what the game passed.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("gameExtra", gameExtra);
		params.put("agentVal", agentVal);
		params.put("balance", balance);
		params.put("vip", vip);
		params.put("roleId", roleId);
		params.put("rolename", rolename);
		params.put("rolelevel", rolelevel);
		params.put("zone_id", zone_id);
		params.put("zone_name", zone_name);
		params.put("major_class", major_class);
		params.put("minor_class", minor_class);
		return post("http://api.sdk.example/V7/Games/CollectUserExt", params, listener);
	}

	/** This game's push messages for the logged-in user, each a NewsItem (Title, Content). */
	public HttpTask pushMessage(Context context, int appId, String appKey, String gameExtra, ApiRequestListener listener) {
		// Uses user(), so only appId, appKey and gameExtra go out.
		return post("http://api.sdk.example/V7/Games/PushMessage", user(appId, appKey, gameExtra), listener);
	}

	public HttpTask crashReport(Context context, int appId, String appKey, String report, ApiRequestListener listener) {
		// The whole report text travels as one field, with no length limit applied here.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("appKey", appKey);
		params.put("report", report);
		return post("http://api.sdk.example/V7/Games/CrashReport", params, listener);
	}
}

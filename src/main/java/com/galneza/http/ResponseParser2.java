/*
 * Turns an HTTP response into a parsed object, choosing the parser by request URL. parseResponse
 * reads the body into one string, strips a leading byte order mark, compares the URL against a
 * fixed set of API addresses, and hands the text to the matching ResponseParser method. The
 * returned Object's type depends on the endpoint, so callers cast it. A null result means the URL
 * matched nothing or the chosen parser threw.
 */
package com.galneza.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ResponseParser2 {

    /**
     * Matching uses String.equals on the whole URL, so scheme, host, path and case must be
     * identical. A URL with a query string or a trailing slash matches no branch and yields null.
     * A null url throws inside the try and is caught, which also gives null.
     */
    public static Object parseResponse(String url, HttpResponse response) {
        // This line runs before the try, so an exception thrown while getting or reading the
        // entity is not caught here and reaches the caller.
        String responseString = readStream(HttpEntityUtil.getContent(response));
        Object obj = null;
        // The mark is removed before any branch runs, so every parser gets text that starts at the
        // body's real first character.
        responseString = removeBom(responseString);
        try{
            // The URLs are all distinct and each branch only assigns obj, so branch order does not
            // change which parser runs. Several endpoints share one parser: parseDataString,
            // parseStringList, parseBaseResult and parseNewsList each serve more than one address,
            // and the push-message address also goes to parseNewsList. Endpoints that share a
            // parser yield the same result type.
            if ( url.equals( "http://api.sdk.example/V7/Basic/Init" )){
                obj = ResponseParser.parseInitMessage(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/LogOn" )){
                obj = ResponseParser.parseLoginResult(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/Register" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/FindPassword" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/GetConfig" )){
                obj = ResponseParser.parsePayChannels(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/AlipayQuick" )){
                obj = ResponseParser.parseAliPayMessage(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/AlipayQuickWap" )){
                obj = ResponseParser.parseAliPayUrl(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/YeepayOnekeyPay" )){
                obj = ResponseParser.parsePayOrder(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/GetYeepayBindList" )){
                obj = ResponseParser.parseBankCards(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/YeePay" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/VnetonePay" )){
                obj = ResponseParser.parseAliPayCallback(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/Mo9Pay" )){
                obj = ResponseParser.parsePayUrl(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/Pay19" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/giveapp" )){
                obj = ResponseParser.parseAliPayBillno(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/Platform" )){
                obj = ResponseParser.parseAliPayBillnoSafe(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/GiveAppMoney" )){
                obj = ResponseParser.parseAliPayMoneyRemark(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/ChangePassword" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/OrderList" )){
                obj = ResponseParser.parseOrderPage(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/GetCodeBoundPhone" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/BoundPhone" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/YeepayOneKeyBindPay" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/ServiceInfo" )){
                obj = ResponseParser.parseServiceInfo(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/ServiceNews" )){
                //客服常见问题
                obj = ResponseParser.parseStringList(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/PlatformDesc" )){
                obj = ResponseParser.parseContentResult(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/SetSecurityQuestion" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/CheckAnswer" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/ModifyAccount" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/GetCode" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/CheckBoundPhone" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/AnswerChangePassword" )){
                obj = ResponseParser.parseDataString(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/FindSecurityQuestion" )){
                obj = ResponseParser.parseStringList(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/UpdateApp" )){
                obj = ResponseParser.parseUpdateInfo(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/RecommendGameList" )){
                //推荐游戏列表
                obj = ResponseParser.parseGameList(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/NewsList" )){
                //游戏新闻列表
                obj = ResponseParser.parseNewsList(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/News/Index" )){
                //新闻内容
                obj = ResponseParser.parseNewsDetail(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/GiftList" )){
                //游戏礼包
                obj = ResponseParser.parseGiftList(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/GetGift" )){
                //领取礼包
                obj = ResponseParser.parseGiftCard(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/GetedGift" )){
                //已领取礼包
                obj = ResponseParser.parseCardList(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/ShareApp" )){
                //分享应用
                obj = ResponseParser.parseShareInfo(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/PayDetail" )){
                //充值记录
                obj = ResponseParser.parseUserInfo(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Accounts/VipReg" )){
                //申请VIP
                obj = ResponseParser.parseBaseResult(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/WeChatPay" )){
                //微信充值
                obj = ResponseParser.parseRsaPayResult(responseString);
            }else if ( url.equals( "http://api.sdk.example/Common/Pay/GetAlipayKey" )){
                //获取支付宝密钥
                obj = ResponseParser.parseRsaPayResultAlt(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/UpdateVerPack" )){
                //分包更新
                obj = ResponseParser.parseUpdateTip(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/CollectUserExt" )){
                //收集用户扩展信息
                obj = ResponseParser.parseBaseResult(responseString);
            }else if ( url.equals( "http://api.sdk.example/V7/Games/PushMessage" )){
                //推送消息
                obj = ResponseParser.parseNewsList(responseString);
            }
        }catch (Exception ex){
            // A parser exception is printed and swallowed. obj stays null because the assignment
            // never completed.
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * Reads line by line and appends with no separator, so line breaks in the body are lost: a
     * body "{\"a\":1,\n\"b\":2}" becomes "{\"a\":1,\"b\":2}". InputStreamReader is given no
     * charset, so bytes are decoded with the platform default.
     */
    private static String readStream(InputStream is) {
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure, any text read so far is discarded and an empty string is
            // returned. removeBom passes that through unchanged, and the matching parser receives
            // it.
            return "";
        }
    }

    private static String removeBom(String s) {
        if (s.startsWith("\uFEFF")) {
            return s.substring(1);
        } else {
            return s;
        }
    }
}

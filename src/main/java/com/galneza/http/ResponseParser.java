/*
 * Converts the JSON text of server responses into the client's result objects, one static method
 * per response shape, with no state kept between calls. Almost every method builds its result
 * first, reads the top-level "Result" flag and usually "Msg", and reads the "Data" part only when
 * Result is true, so a failed call still returns an object carrying the flag and message. Methods
 * return Object, so each caller must cast to that method's own type: some return a result object,
 * others a bare List. Two methods also decrypt an RSA-encrypted "Data" string with the class's key
 * and pick fields out of the key=value plain text.
 */
package com.galneza.http;

import com.galneza.floatPoat.ServiceImage;
import com.galneza.floatPoat.ServiceInfo;
import com.galneza.floatPoat.ShareInfo;
import com.galneza.floatPoat.GameInfo;
import com.galneza.gift.news.CardItem;
import com.galneza.gift.news.GiftCardInfo;
import com.galneza.gift.news.GiftInfo;
import com.galneza.gift.news.NewsDetail;
import com.galneza.gift.news.NewsItem;
import com.galneza.pay.AliPayMessage;
import com.galneza.pay.PayChannel;
import com.galneza.pay.PayChannelList;
import com.galneza.pay.WechatInfo;
import com.galneza.pay.YeePayBind;
import com.galneza.pay.YeePayOnekeyPay;
import com.galneza.pay.PayUrlResult;
import com.galneza.pay.TopPayChannel;
import com.galneza.update.UpdateInfo;
import com.galneza.user.InitMessage;
import com.galneza.user.ResultAndMessage;
import com.galneza.user.BaseResult;
import com.galneza.user.UserInfo;
import com.galneza.user.UserGame;
import com.galneza.user.LoginResult;
import com.galneza.user.OrderPage;
import com.galneza.user.OrderItem;
import com.galneza.utils.rsa.Base64Util;
import com.galneza.utils.rsa.RsaUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state; the only field is the fixed key text used by the two RSA parsers, so the
 * methods can be called from anywhere in any order.
 */
public class ResponseParser
{
    /**
     * Key text passed as is to RsaUtil.decryptByPublicKey by parseRsaPayResult and
     * parseRsaPayResultAlt; the "\r" pieces are part of the string those calls receive.
     */
    private static String publicKey="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC04bV191VtLj2uzVEYKqPaIGp7" +
            "\r" +
            "17l+ixYRPflXvlvtR+3CAZ90z/R94z029eyMI8NRBFWjuJA4eL3z8E2mw0ow+vmc" +
            "\r" +
            "WW5oMZgGks9qhACPgn9d5scm+VGZE6jy/M0qqH8xMDwaHNMsOoNfSGvG/342Fq/E" +
            "\r" +
            "jxD5h37+lPaex5M12QIDAQAB\r";

    /**
     * Returns an InitMessage; with the org.json getters used here, any missing key in the response
     * or in Data throws JSONException out of the method rather than leaving a field unset.
     */
    public static Object parseInitMessage(String responseString)
            throws JSONException
    {

        InitMessage initMessage = new InitMessage();

        JSONObject json = new JSONObject(responseString);

        // Result and Msg are copied before the branch, so callers can show Msg even when Result is
        // false and every Data field stays at its default.
        boolean result = json.getBoolean("Result");
        initMessage.setResult(result);

        String msg = json.getString("Msg");
        initMessage.setMessage(msg);

        if (result)
        {
            JSONObject data = json.getJSONObject("Data");

            String phone = data.getString("Phone");
            String qq = data.getString("QQ");
            String uid = data.getString("Uid");
            String userName = data.getString("UserName");
            String passwd=data.getString("Passwd");

            // Each float switch is true only for the exact string "1"; "0", "true", "" or any
            // other value all give false, and a missing key throws instead.
            boolean isClientFloat = data.getString("ClientFloat").equals("1");
            boolean isUserFloat = data.getString("UserFloat").equals("1");
            boolean isServiceFloat = data.getString("ServiceFloat").equals("1");
            boolean isGiftFloat = data.getString("GiftFloat").equals("1");
            boolean isMoregameFloat = data.getString("MoregameFloat").equals("1");
            boolean isBoxFloat = data.getString("BoxFloat").equals("1");
            boolean isInstallApp = data.getString("InstallApp").equals("1");
            String appNoticeDays = data.getString("AppNoticeDays");

            initMessage.setPhone(phone);
            initMessage.setQQ(qq);
            initMessage.setUid(uid);
            initMessage.setUserName(userName);
            initMessage.setPasswd(passwd);
            initMessage.setClientFloat(isClientFloat);
            initMessage.setUserFloat(isUserFloat);
            initMessage.setServiceFloat(isServiceFloat);
            initMessage.setGiftFloat(isGiftFloat);
            initMessage.setMoregameFloat(isMoregameFloat);
            // boxFloat is assigned as a field directly while its neighbours go through setters, so
            // any change to how it is stored must be made here as well.
            initMessage.boxFloat = isBoxFloat;
            initMessage.setInstallApp(isInstallApp);
            initMessage.setAppNoticeDays(appNoticeDays);
        }

        return initMessage;
    }

    /**
     * Builds a LoginResult; the timestamp, sign, token and verify-sign values are copied as text
     * and not checked here.
     */
    public static Object parseLoginResult(String responseString)
            throws JSONException
    {
        LoginResult result = new LoginResult();

        JSONObject json = new JSONObject(responseString);

        boolean res = json.getBoolean("Result");
        result.setResult(res);

        String msg = json.getString("Msg");
        result.setMessage(msg);

        // On a false Result only the flag and Msg are filled, and Data is not read at all, so a
        // failure response may omit it.
        if (res)
        {

            JSONObject data = json.getJSONObject("Data");
            result.setTimestamp(data.getString("Timestamp"));
            result.setUid(data.getString("Uid"));
            result.setUserName(data.getString("UserName"));
            result.setSign(data.getString("Sign"));
            result.setToken(data.getString("Token"));
            result.setSdkToken(data.getString("SdkToken"));
            result.setVerifySign(data.getString("VerifySign"));
            // UserType is read with getInt, so it must be a number or numeric text; any other
            // value throws JSONException.
            int userType = data.getInt("UserType");
            result.setUserType(userType);
        }

        return result;
    }

    /**
     * For responses whose Data is a plain value that callers want as text; it is stored through
     * setData only when Result is true.
     */
    public static Object parseDataString(String responseString)
            throws JSONException
    {
        ResultAndMessage result = new ResultAndMessage();
        JSONObject json = new JSONObject(responseString);
        result.setMessage(json.getString("Msg"));
        boolean res = json.getBoolean("Result");
        result.setResult(res);

        // Data is read after Result, so a failure response without Data parses without error.
        if (res)
            result.setData(json.getString("Data"));

        return result;
    }

    /**
     * Builds a PayChannelList from a two-level channel array: each top-level entry becomes a
     * TopPayChannel, and its optional lower-case "data" array becomes PayChannel sub-channels.
     */
    public static Object parsePayChannels(String responseString)
            throws JSONException
    {
        List<TopPayChannel> list = new ArrayList<TopPayChannel>();

        // Both return paths hand back this same object; setChannels is only called on success, so
        // after a false Result the channels stay at whatever PayChannelList starts with.
        PayChannelList payChannels = new PayChannelList();

        JSONObject json = new JSONObject(responseString);

        boolean res = json.getBoolean("Result");
        payChannels.setResult(res);

        String msg = json.getString("Msg");
        payChannels.setMessage(msg);

        if (res)
        {
            JSONArray jsonArray = json.getJSONArray("Data");

            for (int i = 0; i < jsonArray.length(); ++i)
            {
                // opt returns the element uncast; an entry that is not a JSON object makes this
                // cast throw ClassCastException, which is not covered by the declared
                // JSONException.
                JSONObject item = (JSONObject)jsonArray.opt(i);
                TopPayChannel payChannel=new TopPayChannel();
                payChannel.setClassName(item.getString("ClassName"));
                payChannel.setPayType(item.getString("PayType"));
                payChannel.setPayClass(item.getString("PayClass"));
                payChannel.setSelectMoney(item.getString("SelectMoney"));
                payChannel.setClientFlag(item.getString("ClientFlag"));
                payChannel.setIsFixMoney(item.getString("IsFixMoney"));
                payChannel.setUnit(item.getString("Unit"));
                payChannel.setRate(item.getString("Rate"));
                // "isClose" starts in lower case, unlike the other keys, and is read only for
                // top-level channels, never for sub-channels.
                payChannel.setIsClose(item.getString("isClose"));
                // Both checks are needed: has skips a missing "data" key, and isNull skips an
                // explicit JSON null, which getJSONArray would reject; in either case
                // setSubChannels is never called for that channel.
                if (item.has("data") && !item.isNull("data")){
                    //data是主数据内的数据
                    JSONArray jsonArray1 = item.getJSONArray("data");
                    List<PayChannel> list1 = new ArrayList<PayChannel>();
                    for (int j = 0; j < jsonArray1.length(); ++j) {
                        JSONObject item1 = (JSONObject) jsonArray1.opt(j);
                        PayChannel payChannel1 = new PayChannel();
                        payChannel1.setClassName(item1.getString("ClassName"));
                        payChannel1.setPayType(item1.getString("PayType"));
                        payChannel1.setPayClass(item1.getString("PayClass"));
                        payChannel1.setSelectMoney(item1.getString("SelectMoney"));
                        payChannel1.setClientFlag(item1.getString("ClientFlag"));
                        payChannel1.setIsFixMoney(item1.getString("IsFixMoney"));
                        payChannel1.setUnit(item1.getString("Unit"));
                        payChannel1.setRate(item1.getString("Rate"));
                        list1.add(payChannel1);
                    }
                    payChannel.setSubChannels(list1);
                }

                list.add(payChannel);

            }

            // The list is attached only after every entry parsed, so one bad entry aborts the
            // whole call with an exception rather than giving a partial list.
            payChannels.setChannels(list);

            return payChannels;
        }
        else
        {
            return payChannels;
        }
    }

    /**
     * Unlike the parsers around it, Msg is read before Result, so a response missing Msg throws
     * before the Result flag is looked at.
     */
    public static Object parseAliPayMessage(String responseString)
            throws JSONException
    {

        AliPayMessage aliPayMessage = new AliPayMessage();

        JSONObject json = new JSONObject(responseString);

        String msg = json.getString("Msg");
        aliPayMessage.setMessage(msg);

        boolean res = json.getBoolean("Result");
        aliPayMessage.setResult(res);

        if (res)
        {
            JSONObject data = json.getJSONObject("Data");
            String billNo = data.getString("Billno");
            String callback = data.getString("Callback");

            String subject = data.getString("Subject");
            String title = data.getString("Title");

            aliPayMessage.setBillno(billNo);
            aliPayMessage.setCallback(callback);
            aliPayMessage.setSubject(subject);
            aliPayMessage.setTitle(title);

        }

        return aliPayMessage;
    }

    /**
     * Only Billno and PayUrl are read from Data; PayUrl goes through setCallback, so callers find
     * the pay link in the callback field, and Subject and Title stay unset.
     */
    public static Object parseAliPayUrl(String responseString)
            throws JSONException
    {

        AliPayMessage aliPayMessage = new AliPayMessage();

        JSONObject json = new JSONObject(responseString);


        boolean res = json.getBoolean("Result");
        aliPayMessage.setResult(res);

        String msg = json.getString("Msg");
        aliPayMessage.setMessage(msg);

        if (res)
        {
            JSONObject data = json.getJSONObject("Data");
            String billNo = data.getString("Billno");
            String payUrl = data.getString("PayUrl");

            aliPayMessage.setBillno(billNo);
            aliPayMessage.setCallback(payUrl);

        }

        return aliPayMessage;
    }

    /**
     * Reads Billno and Url into a YeePayOnekeyPay on success; the Url is copied as text and not
     * checked.
     */
    public static Object parsePayOrder(String responseString)
            throws JSONException
    {
        YeePayOnekeyPay yeePayOnekeyPay=new YeePayOnekeyPay();
        JSONObject json = new JSONObject(responseString);

        boolean res = json.getBoolean("Result");
        yeePayOnekeyPay.setResult(res);

        String msg = json.getString("Msg");
        yeePayOnekeyPay.setMessage(msg);

        if (res)
        {
            JSONObject data = json.getJSONObject("Data");
            String billNo = data.getString("Billno");
            String url = data.getString("Url");

            yeePayOnekeyPay.setBillno(billNo);
            yeePayOnekeyPay.setUrl(url);

        }

        return yeePayOnekeyPay;
    }

    /**
     * Returns a bare List of YeePayBind, not a result object, and never reads Msg.
     */
    public static Object parseBankCards(String responseString)
            throws JSONException
    {
        List<YeePayBind> bankCards = new ArrayList<YeePayBind>();

        JSONObject json = new JSONObject(responseString);

        // On a false Result the list comes back empty, so a failed request looks the same to the
        // caller as an account with no bound cards.
        boolean res = json.getBoolean("Result");

        if (res)
        {
            JSONArray jsonArrayData = json.getJSONArray("Data");
            for (int i = 0; i < jsonArrayData.length(); ++i)
            {
                JSONObject arrItem = (JSONObject) jsonArrayData.opt(i);
                YeePayBind yeePayBind=new YeePayBind();
                yeePayBind.setBindId(arrItem.getString("BindId"));
                yeePayBind.setBank(arrItem.getString("Bank"));
                yeePayBind.setLastNo(arrItem.getString("LastNo"));

                bankCards.add(yeePayBind);
            }
        }

        // Each card keeps only BindId, Bank and LastNo, in the order the server lists them.
        return bankCards;
    }

    /**
     * Same shape as parseAliPayMessage but reads only Billno and Callback from Data.
     */
    public static Object parseAliPayCallback(String responseString)
            throws JSONException
    {

        AliPayMessage aliPayMessage = new AliPayMessage();

        JSONObject json = new JSONObject(responseString);


        boolean res = json.getBoolean("Result");
        aliPayMessage.setResult(res);

        String msg = json.getString("Msg");
        aliPayMessage.setMessage(msg);

        if (res)
        {
            JSONObject data = json.getJSONObject("Data");
            String billNo = data.getString("Billno");
            String callback = data.getString("Callback");

            aliPayMessage.setBillno(billNo);
            aliPayMessage.setCallback(callback);

        }

        return aliPayMessage;
    }

    /**
     * Fills a PayUrlResult with Billno and PayUrl on success; unlike parseAliPayUrl the URL is
     * stored in its own field.
     */
    public static Object parsePayUrl(String responseString)
            throws JSONException
    {

        PayUrlResult payUrlResult = new PayUrlResult();

        JSONObject json = new JSONObject(responseString);


        boolean res = json.getBoolean("Result");
        payUrlResult.setResult(res);

        String msg = json.getString("Msg");
        payUrlResult.setMessage(msg);

        if (res)
        {
            JSONObject data = json.getJSONObject("Data");
            String billno = data.getString("Billno");
            String payUrl = data.getString("PayUrl");

            payUrlResult.setBillno(billno);
            payUrlResult.setPayUrl(payUrl);

        }

        return payUrlResult;
    }

    /**
     * Never throws: any JSONException is caught and the message is returned with Result false.
     */
    public static Object parseAliPayBillno(String responseString)
    {

        AliPayMessage aliPayMessage = new AliPayMessage();

        JSONObject json = null;
        try
        {
            json = new JSONObject(responseString);

            String msg = json.getString("Msg");
            aliPayMessage.setMessage(msg);

            // Msg is set before Result is read, so when a later key fails the caller can still get
            // the server's message even though Result has been forced false.
            boolean res = json.getBoolean("Result");
            aliPayMessage.setResult(res);

            if (res)
            {
                JSONObject data = json.getJSONObject("Data");
                String billNo = data.getString("Billno");

                aliPayMessage.setBillno(billNo);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            // Forcing false covers both a response that did not parse and a true Result whose Data
            // lacked Billno, so callers need only check the flag.
            aliPayMessage.setResult(false);
        }

        return aliPayMessage;
    }

    /**
     * Runs the same steps as parseAliPayBillno, with the same catch that forces Result false, and
     * returns an AliPayMessage holding only Msg, Result and Billno.
     */
    public static Object parseAliPayBillnoSafe(String responseString)
    {

        AliPayMessage aliPayMessage = new AliPayMessage();

        JSONObject json = null;
        try
        {
            json = new JSONObject(responseString);

            String msg = json.getString("Msg");
            aliPayMessage.setMessage(msg);

            boolean res = json.getBoolean("Result");
            aliPayMessage.setResult(res);

            if (res)
            {
                JSONObject data = json.getJSONObject("Data");
                String billNo = data.getString("Billno");

                aliPayMessage.setBillno(billNo);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            aliPayMessage.setResult(false);
        }

        return aliPayMessage;
    }

    /**
     * Reads Money and Remark from Data on success; both are kept as text.
     */
    public static Object parseAliPayMoneyRemark(String responseString)
    {
        AliPayMessage aliPayMessage = new AliPayMessage();

        JSONObject json = null;
        try
        {
            json = new JSONObject(responseString);

            String msg = json.getString("Msg");
            aliPayMessage.setMessage(msg);

            boolean res = json.getBoolean("Result");
            aliPayMessage.setResult(res);

            if (res)
            {
                JSONObject data = json.getJSONObject("Data");
                String money = data.getString("Money");
                String remark = data.getString("Remark");

                aliPayMessage.setMoney(money);
                aliPayMessage.setRemark(remark);
            }
        } catch (JSONException e)
        {
            // This catch only prints the trace and does not touch Result, so when Result is true
            // but Money or Remark is missing, the object comes back with Result true and those
            // fields unset.
            e.printStackTrace();
        }

        return aliPayMessage;
    }

    /**
     * Builds an UpdateInfo with version, URL, update type and tip; parseUpdateTip fills only the
     * URL and tip from the same kind of response.
     */
    public static Object parseUpdateInfo(String responseString)
            throws JSONException
    {
        UpdateInfo updateInfo = new UpdateInfo();

        JSONObject json = new JSONObject(responseString);

        boolean result = json.getBoolean("Result");
        updateInfo.setResult(result);

        String msg = json.getString("Msg");
        updateInfo.setMessage(msg);

        if (result)
        {
            JSONObject data = json.getJSONObject("Data");

            updateInfo.setVersions(data.getString("Versions"));
            updateInfo.setUrl(data.getString("Url"));
            updateInfo.setUpdateType(data.getString("UpdateType"));
            updateInfo.setUpdateTip(data.getString("UpdateTip"));


        }

        return updateInfo;
    }

    /**
     * Returns a bare List of GameInfo; Msg is ignored and a false Result gives an empty list.
     */
    public static Object parseGameList(String responseString)
            throws JSONException
    {
        List<GameInfo> list = new ArrayList<GameInfo>();

        JSONObject json = new JSONObject(responseString);

        // Score, FileSize and DownloadCount are kept as text, so no number format is enforced on
        // them here.
        boolean result = json.getBoolean("Result");

        if (result)
        {
            JSONArray array = json.getJSONArray("Data");

            for (int i = 0; i < array.length(); ++i)
            {
                JSONObject item = (JSONObject) array.opt(i);
                GameInfo gameInfo = new GameInfo();

                gameInfo.setId(item.getString("Id"));
                gameInfo.setGameName(item.getString("GameName"));
                gameInfo.setIcon(item.getString("Icon"));
                gameInfo.setScore(item.getString("Score"));
                gameInfo.setGameType(item.getString("GameType"));
                gameInfo.setFileSize(item.getString("FileSize"));
                gameInfo.setDownloadUrl(item.getString("DownloadUrl"));
                gameInfo.setDownloadCount(item.getString("DownloadCount"));

                list.add(gameInfo);

            }
        }

        return list;
    }

    /**
     * Builds one page of orders plus its paging counters from Data.Items and the four count
     * fields.
     */
    public static Object parseOrderPage(String responseString)
            throws JSONException
    {
        OrderPage orderPage = new OrderPage();
        // items is created before any parsing, so callers get an empty list, never null, even when
        // Result is false.
        orderPage.items = new ArrayList<OrderItem>();

        JSONObject json = new JSONObject(responseString);

        boolean result = json.getBoolean("Result");
        orderPage.setResult(result);

        String msg = json.getString("Msg");
        orderPage.setMessage(msg);

        if (result)
        {
            JSONObject data = json.getJSONObject("Data");
            JSONArray array = data.getJSONArray("Items");

            for (int i = 0; i < array.length(); i++)
            {
                JSONObject item = (JSONObject) array.opt(i);
                // Each OrderItem is given the page that owns it, so items are tied to the
                // OrderPage they were parsed into.
                OrderItem orderItem = new OrderItem(orderPage);
                orderItem.setBillno(item.getString("Billno"));
                orderItem.setPayTypeName(item.getString("PayTypeName"));
                orderItem.setOrderStatus(item.getString("OrderStatus"));
                orderItem.setCreateDate(item.getString("CreateDate"));
                orderItem.setGameName(item.getString("GameName"));
                // Amount is read with getInt, so a fractional or non-numeric amount throws, and
                // the items already added are left in a page that is never returned.
                orderItem.setAmount(item.getInt("Amount"));

                orderPage.items.add(orderItem);
            }

            // The counters are read after the items and copied as the server sends them; they are
            // not checked against the number of items parsed.
            orderPage.setPageIndex(data.getInt("PageIndex"));
            orderPage.setPageSize(data.getInt("PageSize"));
            orderPage.setTotalItemCount(data.getInt("TotalItemCount"));
            orderPage.setTotalPageCount(data.getInt("TotalPageCount"));
        }


            return orderPage;
    }

    /**
     * Fills a ServiceInfo with the contact fields and a list of banner images; the images list is
     * attached only on success.
     */
    public static Object parseServiceInfo(String responseString)
            throws JSONException
    {
        ServiceInfo serviceInfo = new ServiceInfo();
        List<ServiceImage> serviceImages = new ArrayList<ServiceImage>();

        JSONObject json = new JSONObject(responseString);

        boolean res = json.getBoolean("Result");
        serviceInfo.setResult(res);

        serviceInfo.setMessage(json.getString("Msg"));

        if (res)
        {
            JSONObject data = json.getJSONObject("Data");
            serviceInfo.setWebSite(data.getString("WebSite"));
            serviceInfo.setPhone(data.getString("Phone"));
            serviceInfo.setQq(data.getString("QQ"));
            serviceInfo.setQqGroup(data.getString("QQGroup"));
            // The key really is "Contex", without a trailing t; it is stored through setContext.
            serviceInfo.setContext(data.getString("Contex"));
            serviceInfo.setLinkType(data.getString("linkType"));
            serviceInfo.setBbsWebsite(data.getString("bbsWebsite"));
            serviceInfo.setServerWebsite(data.getString("serverWebsite"));
            // "images" must be present on success; a missing array throws, while an empty one
            // gives an empty list.
            JSONArray array = data.getJSONArray("images");

            for (int i = 0; i < array.length(); i++)
            {
                JSONObject item = (JSONObject) array.opt(i);
                // Each ServiceImage is built with the ServiceInfo it belongs to, as OrderItem and
                // UserGame are.
                ServiceImage serviceImage = new ServiceImage(serviceInfo);

                serviceImage.setImage(item.getString("image"));
                serviceImage.setUrl(item.getString("url"));

                serviceImages.add(serviceImage);
            }

            serviceInfo.setImages(serviceImages);

        }

        return serviceInfo;
    }

    /**
     * Reads a single lower-case "content" string from the Data object into ResultAndMessage.data;
     * parseDataString instead takes Data itself as text.
     */
    public static Object parseContentResult(String responseString)
            throws JSONException
    {
        ResultAndMessage result = new ResultAndMessage();

        JSONObject json = new JSONObject(responseString);

        String msg = json.getString("Msg");
        result.setMessage(msg);
        boolean res = json.getBoolean("Result");
        result.setResult(res);

        if (res)
        {
            JSONObject data = json.getJSONObject("Data");

            String content = data.getString("content");
            result.setData(content);
        }

        return result;
    }

    /**
     * Builds ResultAndMessage with its list filled from Data as a plain array of strings; setList
     * is called only on success.
     */
    public static Object parseStringList(String responseString)
            throws JSONException
    {
        ResultAndMessage result = new ResultAndMessage();
        List<String> strings = new ArrayList<String>();

        JSONObject json = new JSONObject(responseString);



        String msg = json.getString("Msg");
        result.setMessage(msg);
        boolean res = json.getBoolean("Result");
        result.setResult(res);

        if (res)
        {
            JSONArray array = json.getJSONArray("Data");

            for (int i = 0; i < array.length(); i++)
            {
                // An element that is not a string, including a JSON null (opt gives
                // JSONObject.NULL), makes this cast throw ClassCastException.
                String str = (String) array.opt(i);
                strings.add(str);
            }

            result.setList(strings);
        }


        return result;
    }



    /**
     * Returns a bare List of NewsItem built from the Data array; a false Result gives an empty
     * list and Msg is ignored.
     */
    public static Object parseNewsList(String responseString) throws JSONException {

        List<NewsItem> list = new ArrayList<NewsItem>();

        JSONObject resultObject=new JSONObject(responseString);
        boolean result = resultObject.getBoolean("Result");

        if (result)
        {

            // Parses the response text a second time to get Data; the result matches reading Data
            // from resultObject.
            JSONArray array = new JSONObject(responseString).getJSONArray("Data");
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject item = (JSONObject) array.opt(i);
                NewsItem newsItem=new NewsItem();
                newsItem.setId(item.getString("Id"));
                newsItem.setTitle(item.getString("Title"));
                newsItem.setCreateDate(item.getString("CreateDate"));
                newsItem.setContent(item.getString("Content"));
                newsItem.setDetailUrl(item.getString("DetailUrl"));
                list.add(newsItem);
            }

        }

        return list;
    }

    /**
     * Returns a List that holds at most one NewsDetail, built from the Data object's "html" and
     * "subject".
     */
    public static Object parseNewsDetail(String responseString) throws JSONException {

        List<NewsDetail> list = new ArrayList<NewsDetail>();

        JSONObject resultObject=new JSONObject(responseString);
        boolean result = resultObject.getBoolean("Result");
        // Result is checked before the try, so a missing Result still throws JSONException to the
        // caller, while problems with Data do not.
        if(!result)
            return list;

        // Any exception here, not just JSONException, is printed and swallowed, and the caller
        // receives an empty list just as for a false Result.
        try {
            JSONObject item  = new JSONObject(responseString).getJSONObject("Data");
            NewsDetail newsDetail=new NewsDetail();
            newsDetail.setHtml(item.getString("html"));
            newsDetail.setSubject(item.getString("subject"));
            list.add(newsDetail);
        } catch (Exception ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }

        return list;
    }

    /**
     * Returns a bare List of GiftInfo; entries keep the server's order.
     */
    public static Object parseGiftList(String responseString) throws JSONException {

        List<GiftInfo> list = new ArrayList<GiftInfo>();

        JSONObject resultObject=new JSONObject(responseString);
        boolean result = resultObject.getBoolean("Result");

        if (result)
        {
            JSONArray array = resultObject.getJSONArray("Data");
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject item = (JSONObject) array.opt(i);
                GiftInfo giftInfo=new GiftInfo();
                giftInfo.setGiftId(item.getString("GiftId"));
                giftInfo.setGiftName(item.getString("GiftName"));
                giftInfo.setContent(item.getString("Content"));
                giftInfo.setGameName(item.getString("GameName"));
                giftInfo.setIcon(item.getString("Icon"));
                // RemanentRate is read as a double, so both numeric and numeric-text values work,
                // e.g. 0.35 or "0.35"; any other text throws.
                giftInfo.setRemanentRate(item.getDouble("RemanentRate"));
                list.add(giftInfo);

            }

        }

        return list;
    }

    /**
     * Returns a List holding exactly one GiftCardInfo, built whatever the Result flag says.
     */
    public static Object parseGiftCard(String responseString) throws JSONException {

        List<GiftCardInfo> list = new ArrayList<GiftCardInfo>();

        JSONObject json = new JSONObject(responseString);
        // Data is read before Result is checked, so every response must carry a Data object with
        // subject, cardNum and html, or JSONException is thrown even when Result is false.
        JSONObject item  = new JSONObject(responseString).getJSONObject("Data");

        boolean result = json.getBoolean("Result");

        // The Result flag is stored on the card itself, because the returned list has no flag of
        // its own.
        GiftCardInfo giftCardInfo=new GiftCardInfo();
        giftCardInfo.setResult(result);
        giftCardInfo.setSubject(item.getString("subject"));
        giftCardInfo.setCardNum(item.getString("cardNum"));
        giftCardInfo.setHtml(item.getString("html"));

        list.add(giftCardInfo);

        return list;
    }

    /**
     * Returns a bare List of CardItem; on a false Result it returns the empty list straight away
     * without touching Data.
     */
    public static Object parseCardList(String responseString) throws JSONException {

        List<CardItem> list = new ArrayList<CardItem>();

        JSONObject json = new JSONObject(responseString);

        boolean result = json.getBoolean("Result");
        if(!result)
            return list;

        JSONArray array = json.getJSONArray("Data");
        for (int i = 0; i < array.length(); i++)
        {

            JSONObject item = (JSONObject) array.opt(i);
            CardItem cardItem=new CardItem();
            // Keys mix case ("subject", "card" against "Content", "Icon"), and each must match
            // exactly.
            cardItem.setSubject(item.getString("subject"));
            cardItem.setContent(item.getString("Content"));
            cardItem.setCard(item.getString("card"));
            cardItem.setIcon(item.getString("Icon"));

            list.add(cardItem);
        }

        return list;
    }

    /**
     * Builds a ShareInfo with Msg always set and "share_content" from Data only on success; there
     * is no result flag on the returned object.
     */
    public static Object parseShareInfo(String responseString) throws JSONException {

        ShareInfo shareInfo = new ShareInfo();

        JSONObject json = new JSONObject(responseString);
        String msg = json.getString("Msg");
        shareInfo.setMessage(msg);


        boolean result = json.getBoolean("Result");
        if(result)
        {
            JSONObject item = new JSONObject(responseString).getJSONObject("Data");
            shareInfo.setShareContent(item.getString("share_content"));
        }


        return shareInfo;
    }

    /**
     * Builds a UserInfo from the profile fields and the "gameList" array; the profile fields,
     * money among them, are kept as text.
     */
    public static Object parseUserInfo(String responseString) throws JSONException {
        UserInfo userInfo =new UserInfo();
        List<UserGame> gameList=new ArrayList<UserGame>();


        JSONObject json = new JSONObject(responseString);

        boolean result = json.getBoolean("Result");
        userInfo.setResult(result);

        String msg = json.getString("Msg");
        userInfo.setMessage(msg);

        if(result)
        {
            JSONObject data = json.getJSONObject("Data");
            userInfo.setQq(data.getString("qq"));
            userInfo.setPhone(data.getString("phone"));
            userInfo.setTrueName(data.getString("truename"));
            userInfo.setEmail(data.getString("email"));
            userInfo.setSex(data.getString("sex"));
            userInfo.setIdCard(data.getString("idcard"));
            userInfo.setMoney(data.getString("money"));

            JSONArray array = data.getJSONArray("gameList");

            for (int i = 0; i < array.length(); i++)
            {
                JSONObject item = (JSONObject) array.opt(i);
                // Each UserGame is created with its owning UserInfo, and the list is attached only
                // after all entries parse.
                UserGame userGame=new UserGame(userInfo);
                userGame.setGameName(item.getString("gameName"));
                userGame.setGameId(item.getString("gameId"));

                gameList.add(userGame);
            }

            userInfo.setGameList(gameList);

        }

        return userInfo;
    }

    /**
     * For responses where callers only need the flag and message; Data, if present, is not read.
     */
    public static Object parseBaseResult(String responseString) throws JSONException {
        BaseResult result =new BaseResult();
        JSONObject json = new JSONObject(responseString);



        result.setResult(json.getBoolean("Result"));
        result.setMessage(json.getString("Msg"));

        return result;
    }

    /**
     * Never throws: a JSON problem is printed and leaves the object as filled so far, and any
     * failure while decrypting or splitting turns Result false.
     */
    public static Object parseRsaPayResult(String responseString) {
      WechatInfo result=new WechatInfo();
        try {

            JSONObject json = new JSONObject(responseString);
            result.setMsg(json.getString("Msg"));
            boolean res = json.getBoolean("Result");
            result.setResult(res);
            if (res) {
                // Data here is Base64 text, not a JSON object; it is decoded, then decrypted with
                // the class key.
                String dataString = json.getString("Data");
                try {
                    // Data is Base64 text encrypted with the private key; the plain text is key=value pairs joined by &
                    byte[] decrypted = RsaUtil.decryptByPublicKey(Base64Util.decode(dataString),publicKey);
                    // The String constructor without a charset uses the platform default charset
                    // to turn the decrypted bytes into text.
                    String text = new String(decrypted);
                   String[] strs =text.split("\\&");//切割掉&

                    // Fields are taken by position, not by key name: for "a=1&b=2&c=3" the billno
                    // is "1", the token id is "2" and the agent id is "3", whatever the keys are
                    // called.
                    String []strs1 = strs[0].split("\\=");//切割掉=
                    String []strs2 = strs[1].split("\\=");
                    String []strs3 = strs[2].split("\\=");

                    // Only the part after the first "=" is kept, so a value that itself holds "="
                    // is cut there; fewer than three pairs or a pair with no "=" throws an index
                    // error, which the catch below handles.
                    result.setBillno(strs1[1]);
                    result.setTokenid(strs2[1]);
                    result.setAgentid(strs3[1]);


                } catch (Exception e) {
                    e.printStackTrace();
                    // Result may have been true from the JSON, so it is reset here, and callers
                    // must check it before using billno, token id or agent id.
                    result.setResult(false);
                }

            }

        }catch (JSONException e){
        // A failure here leaves Result false or never set, and Msg filled only if it was read
        // before the error.
        e.printStackTrace();
    }

        return result;
    }
    /**
     * Returns a WechatInfo filled exactly as parseRsaPayResult does, with the same handling of
     * JSON and decrypt failures; only the separator between key and value differs.
     */
    public static Object parseRsaPayResultAlt(String responseString) {
        WechatInfo result=new WechatInfo();
        try {

            JSONObject json = new JSONObject(responseString);
            result.setMsg(json.getString("Msg"));
            boolean res = json.getBoolean("Result");
            result.setResult(res);
            if (res) {
                String dataString = json.getString("Data");
                try {
                    // same as parseRsaPayResult, but keys and values are separated by "=="
                    byte[] decrypted = RsaUtil.decryptByPublicKey(Base64Util.decode(dataString),publicKey);
                    String text = new String(decrypted);
                    String[] strs =text.split("\\&");//切割掉&

                    // The regex "\==" matches two equals signs, so "k==v" gives ["k", "v"]. A pair
                    // joined by a single "=" does not split and ends in the catch below, which
                    // turns the result false.
                    String []strs1 = strs[0].split("\\==");
                    String []strs2 = strs[1].split("\\==");
                    String []strs3 = strs[2].split("\\==");

                    result.setBillno(strs1[1]);
                    result.setTokenid(strs2[1]);
                    result.setAgentid(strs3[1]);

                } catch (Exception e) {
                    e.printStackTrace();
                    result.setResult(false);
                }

            }

        }catch (JSONException e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Fills UpdateInfo with only the Url and UpdateTip from Data, leaving the version and update
     * type unset, unlike parseUpdateInfo.
     */
    public static Object parseUpdateTip(String responseString) throws JSONException {
        UpdateInfo updateInfo = new UpdateInfo();

        JSONObject json = new JSONObject(responseString);

        boolean result = json.getBoolean("Result");
        updateInfo.setResult(result);

        String msg = json.getString("Msg");
        updateInfo.setMessage(msg);

        if (result)
        {
            JSONObject data = json.getJSONObject("Data");

            updateInfo.setUrl(data.getString("Url"));
            updateInfo.setUpdateTip(data.getString("UpdateTip"));


        }

        return updateInfo;
    }
}

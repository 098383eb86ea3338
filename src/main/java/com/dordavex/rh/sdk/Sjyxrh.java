/*
 * Connects a game to one of two login and payment backends: the in-house Sjyx SDK (code "1") or
 * the UC game SDK (code "4"). The code comes back from the server during init. init reads an asset
 * properties file and the manifest meta-data, then calls DordavexSdk.init. Its InitMessage result
 * is posted through the static handler to handleControl, which stores the chosen code in
 * WatchDog.ifOpenSelf and starts that SDK. login and pay follow the same route: each callback
 * wraps its result in a bean, and handleControl branches on the bean's runtime type. All state
 * lives in static fields, so init has to finish before login, and login before pay. The lifecycle
 * methods keep contxt pointing at the current activity.
 */
package com.dordavex.rh.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import com.dordavex.rh.bean.InitMessage;
import com.dordavex.rh.bean.LoginMessage;
import com.dordavex.rh.bean.PayMessage;
import com.dordavex.rh.config.WatchDog;
import com.dordavex.rh.config.WebApi;
import com.dordavex.rh.http.ApiRequestListener;
import com.galneza.common.ApiListenerInfo;
import com.galneza.common.ExitListener;
import com.galneza.common.InitListener;
import com.galneza.common.LoginMessageInfo;
import com.galneza.common.Sjyx;
import com.galneza.config.AppConfig;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.update.UpdataDialog;
import com.galneza.user.LoginInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Sjyxrh {

    /**
     * Receives login and payment results for the game. It is assigned just before a result is
     * posted or the UC SDK is started. Payment outcomes of every kind are reported as
     * onSuccess("close").
     */
    public static ApiListenerInfo apiRListener;
    /**
     * Assigned only in init's success callback, before the rhinit message is posted.
     * handleControl's Sjyx init callbacks and the UC init events report through it, so they depend
     * on init having succeeded first.
     */
    public static InitListener apiRhIListener;
    /**
     * Overwritten by init, by the first getInstatnce call, by login and by most lifecycle methods.
     * The payment and Sjyx login paths cast it to Activity, so it has to hold an Activity by the
     * time those run.
     */
    public static Context contxt;
    private static Sjyxrh sjyx = null;

    public final static String RH_SDK_ID = "4";

    /**
     * 初始化
     **/
    public static int rhappid = 0;

    /**
     * Filled from the ORIENTATION meta-data only while it is still empty, so the first non-empty
     * value read is kept on later init calls.
     */
    public static String orientation = "";
    /**
     * Holds the server order id from the most recent successful pay call.
     */
    public static String orderid49 = "";

    private static int retCode;
    private static String sdk_uid;

    private static int rh_appid;
    private static String rh_appkey;
    public static String rh_serviceId;
    private String rhappkey = "123456";
    public static String rh_uid;

    // 初始化回调信息
    private static final int init = 1;
    /**
     * Message codes for handlerl. Every code except init (1) goes to handleControl with the same
     * listener, and handleControl chooses its branch from the object's type, not from the code.
     */
    private static final int login = 2;
    private static final int pay = 3;
    private static final int login49 = 4;
    private static final int pay49 = 5;
    private static final int rhlogin = 6;
    private static final int rhpay = 7;
    private static final int rhinit = 8;

    /**
     * Reloaded from AppConfig right before Sjyx.sjInitInterface, so a change made to AppConfig
     * after class loading still reaches the Sjyx init.
     */
    private static int sjappid = AppConfig.appId;
    private static String sjappkey = AppConfig.appKey;

    private boolean mIsInOffline = false;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first loads this
     * class, so handleControl and the SDK calls it makes run on that thread.
     */
    private static Handler handlerl = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case login49:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case login:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case pay:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case pay49:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case rhlogin:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case rhpay:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case rhinit:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                // A message with code init (1), or any unknown code, is dropped here.
                default:
                    break;
            }
        }
    };

    private Sjyxrh() {
    }

    /**
     * Lazy singleton. The context is stored only when the instance is first created; later calls
     * ignore their argument.
     */
    public static Sjyxrh getInstatnce(Context context) {
        if (sjyx == null) {
            sjyx = new Sjyxrh();
            contxt = context;
        }
        return sjyx;
    }

    /**
     * Resolves the fusion app id and the agent id, then asks DordavexSdk for the init result. The
     * appId and islandscape arguments are not read here; rhappid comes from the manifest instead.
     */
    public static void init(Context context, int appId, boolean islandscape,
                            String sdk_id, InitListener apiListener) {
        contxt = context;

        Properties p = new Properties();
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {

            // The asset has to exist. If opening it throws, the IOException is caught silently and
            // every manifest read after it in the try block is skipped, so rhappid and orientation
            // keep their current values.
            InputStream inputStream = context.getAssets().open(
                    "dordavex.properties");
            p.load(inputStream);
            inputStream.close();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            // Read only while rhappid is still 0, so a value set beforehand wins. Bundle.getInt
            // returns 0 for a missing key, in which case rhappid stays 0.
            if (rhappid == 0)
                rhappid = applicationInfo.metaData.getInt("SJ_RHAPPId");
            if (orientation.equals(""))
                orientation = applicationInfo.metaData
                        .getString("ORIENTATION");
            // Only an empty string is replaced by the agent property. A null sdk_id stays null,
            // because "".equals(null) is false.
            if ("".equals(sdk_id))
                sdk_id = p.getProperty("agent");


        } catch (IOException e) {
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // On success the caller's listener is stored before the rhinit message is posted, so
        // handleControl's callbacks can reach it. On failure the caller is told directly and
        // apiRhIListener is left unset.
        DordavexSdk.getInstance().init(context, rhappid, sdk_id,
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object object) {
                        apiRhIListener = apiListener;
                        sendData(rhinit, object, handlerl);
                    }

                    @Override
                    public void onFail(int onStateCode) {
                        apiListener.fail("初始化失败!");
                    }
                });
    }

    /**
     * The receiver has to be registered before the UC SDK is initialised, or its init, login, exit
     * and payment events never reach the listeners.
     */
    public void onCreate(Activity activity) {
        Log.i("kk", "onCreate");
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        Sjyx.onCreate(activity);
    }

    /**
     * Only the Sjyx backend (code "1") is forwarded a resume; every other code just refreshes
     * contxt.
     */
    public void onResume(Activity activity) {
        contxt = activity;
        if (WatchDog.ifOpenSelf.equals("4")) {
        } else if (WatchDog.ifOpenSelf.equals("1")) {
            Sjyx.onResume(activity);
        }
    }

    /**
     * Only refreshes contxt; the branch for code "4" is empty.
     */
    public void onPause(Activity activity) {
        contxt = activity;
        if (WatchDog.ifOpenSelf.equals("4")) {
        }
    }

    public void onDestroy(Activity activity) {
        contxt = activity;
        if (WatchDog.ifOpenSelf.equals("4")) {
        }
    }

    public void onstop(Activity activity) {
        contxt = activity;
        if (WatchDog.ifOpenSelf.equals("4")) {
        }
    }

    public void onRestart(Activity activity) {
    }

    // 生命周期方法
    public void applicationInit(Context context) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void applicationDestroy(Context context) {
    }

    /**
     * Central dispatcher for handler messages. InitMessage starts the backend, SjyxPaymentInfo
     * starts a payment, and LoginMessage completes the Sjyx login against DordavexSdk. Null and
     * any other type are ignored.
     */
    private static void handleControl(Object obj, InitListener listener) {
        if (obj != null) {
            if (obj instanceof InitMessage) {
                final InitMessage im = (InitMessage) obj;
                // Set before the backend starts. login and the payment branch check this flag and
                // do nothing while it is false.
                WatchDog.ifInitEd = true;

                if (im.isUpdate()) {

                    // Type "0" shows the optional update dialog and any other type shows the
                    // forced one. Both run before the backend starts.
                    if (im.getType().equals("0")) {
                        SelectUpdata(im.getInfo(), im.getUrl());

                    } else {
                        CoerceUpdata(im.getInfo(), im.getUrl());
                    }
                }
                // Sjyx branch: the result of Sjyx's own init is passed straight through to the
                // game's init listener.
                if (im.getIfOpenSelf().equals("1")) { // 执行自己的SDK
                    WatchDog.ifOpenSelf = "1";
                    sjappid = AppConfig.appId;
                    sjappkey = AppConfig.appKey;
                    Sjyx.sjInitInterface(contxt, sjappid, sjappkey, "", true,
                            new InitListener() {

                                @Override
                                public void fail(String msg) {
                                    apiRhIListener.fail(msg.toString());
                                }

                                @Override
                                public void Success(String msg) {
                                    apiRhIListener.Success(msg.toString());
                                }
                            });
                } else if (im.getIfOpenSelf().equals("4")) {// 执行uc SDK
                    // UC branch. The game's init listener is not called here; it is called later
                    // from receiver events 1 and 2.
                    WatchDog.ifOpenSelf = "4";
                    Sijiurhuc.ucSdkInit();
                    // Example: loginType "false" with a non-empty loginFalse message opens a
                    // non-cancelable notice whose only button ends the process. An empty message
                    // skips the notice even when loginType is "false".
                    boolean Type = WatchDog.loginType.equals("false");

                    if (!WatchDog.loginFalse.equals("") & Type) {
                        Log.i("kk", "login close");
                        CloseShowMsg(contxt, WatchDog.loginFalse);
                    }

                }
            } else if (obj instanceof SjyxPaymentInfo) {
                // Before init has finished, a payment is dropped and apiRListener is not called.
                if (WatchDog.ifInitEd) {
                    SjyxPaymentInfo pm = (SjyxPaymentInfo) obj;
                    Log.i("kk", "pm_info" + pm.toString());
                    if (pm.getIfOpenSelf().equals("1")) {
                        // The copy carries the order fields but not roleid, rolename or level, so
                        // the Sjyx payment never receives role data.
                        SjyxPaymentInfo pms = new SjyxPaymentInfo();
                        pms.setAppId(pm.getAppId());
                        pms.setAppKey(pm.getAppKey());
                        pms.setAgent(pm.getAgent());
                        pms.setServerId(pm.getServerId());
                        pms.setBillNo(pm.getBillNo());
                        pms.setAmount(pm.getAmount());
                        pms.setOritation(pm.getOritation());
                        pms.setSubject(pm.getSubject());
                        pms.setExtraInfo(pm.getExtraInfo());
                        pms.setUid(pm.getUid());
                        pms.setIsTest(pm.getIsTest());
                        pms.setGameMoney(pm.getGameMoney());
                        pms.setMultiple(pm.getMultiple());

                        // The Sjyx payment result is not inspected; the game always receives
                        // "close".
                        Sjyx.sjPayment((Activity) contxt, pms,
                                new ApiListenerInfo() {

                                    @Override
                                    public void onSuccess(Object obj) {
                                        apiRListener.onSuccess("close");
                                    }
                                });
                    } else if (pm.getIfOpenSelf().equals("4")) {
                        // When UC payment is switched off, the game sees only a toast with the
                        // payFalse text and apiRListener is not called.
                        if (WatchDog.payType.equals("false")) {
                            Toast.makeText(contxt, WatchDog.payFalse,
                                    Toast.LENGTH_SHORT).show();
                            Log.i("kk",
                                    "uc pay close |payType="
                                            + WatchDog.payType);
                        } else {
                            Log.i("kk", "uc paying ");
                            // This parse runs outside the try block below. A non-integer amount
                            // such as "6.00" makes Integer.parseInt throw NumberFormatException
                            // before the request is built. A null or empty amount is skipped.
                            int amount = 0;
                            if (pm.getAmount() != null && !pm.getAmount().equals(""))
                                amount = Integer.parseInt(pm.getAmount());
                            Map<String, String> paramsMap = new HashMap<String, String>();
                            // The fusion order id is sent both as callbackInfo and as cpOrderId,
                            // so the payment notification can be matched back to the order created
                            // in pay.
                            paramsMap.put("callbackInfo", pm.getBillNo()); // 厂商自定义数据，用户充值成功之后，会在充值成功接口返回给游戏
                            paramsMap.put("serverId", pm.getServerId()); // 服务器ID，注意是字符串
                            paramsMap.put("roleId", pm.getRoleid()); // 游戏角色ID，没有则填空字符串即可
                            paramsMap.put("roleName", pm.getRolename()); // 角色名称
                            paramsMap.put("grade", pm.getLevel()); // 角色等级
                            paramsMap.put("notifyUrl",
                                    "http://pay.gameplatform.example/Api/Fusion/uc_pay"); // 支付结果回调地址

                            // 以下参数为必选参数
                            paramsMap.put("amount", pm.getAmount()); // 厂商系统中的用户充值金额
                            paramsMap.put("cpOrderId", pm.getBillNo()); // 厂商定单号
                            paramsMap.put("accountId", WatchDog.ucUid); // uc账号Id，如果用户登录时，服务端获得了账号Uid，请填入此字段
                            // The signature is not computed here. WatchDog.ucsign is attached
                            // as-is, so it must already have been made over exactly these
                            // parameter values.
                            paramsMap.put("signType", "MD5");

                            SDKParams sdkParams = new SDKParams();
                            Map<String, Object> paramsMapV = new HashMap<String, Object>();
                            paramsMapV.putAll(paramsMap);
                            sdkParams.putAll(paramsMapV);
                            sdkParams.put("sign", WatchDog.ucsign); // 由签名插件产出的签名
                            // A failure thrown by pay is only printed. The outcome otherwise
                            // arrives through receiver events 7 and 8.
                            try {
                                UCGameSdk.defaultSdk().pay((Activity) contxt,
                                        sdkParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }
            } else if (obj instanceof LoginMessage) {
                // Reached only from the Sjyx login path (login49). It forwards the Sjyx account to
                // DordavexSdk using rhappid and the rh_serviceId stored by setLoginMessage.
                final LoginMessage lm = (LoginMessage) obj;
                DordavexSdk.getInstance().login((Activity) contxt, rhappid,
                        lm.getUid(), rh_serviceId, lm.getUserName(),
                        lm.getToken(), lm.getMoney(), lm.getLastTime(),
                        lm.getIcon(), lm.getNick(), new ApiRequestListener() {

                            @Override
                            public void onSuccess(Object objectc) {
                                // Any exception in this block, for example a response that is not
                                // a LoginMessage, is swallowed, and the game receives no login
                                // callback at all.
                                try {
                                    LoginMessage l = (LoginMessage) objectc;
                                    LoginMessageInfo loginMessage = new LoginMessageInfo();
                                    loginMessage.setMessage(l.getMessage());
                                    // Converts the boolean result back to the "success"/"fail"
                                    // strings the game-facing LoginMessageInfo uses.
                                    loginMessage.setResult(l.isResult() ? "success"
                                            : "fail");
                                    loginMessage.setSign(l.getSign());
                                    loginMessage.setToken(l.getToken());
                                    loginMessage.setUid(l.getUid());
                                    // pay reads this uid as rh_uid, so a payment started before a
                                    // successful login is sent with whatever uid is stored at that
                                    // moment.
                                    WebApi.RH_UID = l.getUid();
                                    loginMessage.setUserName(l.getUserName());
                                    loginMessage.setTimestamp(l.getTimestamp());
                                    loginMessage.setUserType(l.getUserType());
                                    loginMessage
                                            .setVerifySign(l.getVerifySign());

                                    apiRListener.onSuccess(loginMessage);
                                    if (WebApi.RH_UID != null) {
                                        WebApi.RH_UID.equals("");
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFail(int onStateCode) {
                                // A failure is delivered through onSuccess, with only the result
                                // field set to "fail".
                                LoginMessageInfo loginMessage = new LoginMessageInfo();
                                loginMessage.setResult("fail");
                                apiRListener.onSuccess(loginMessage);
                            }
                        });
            }
        }
    }

    // 登录接口
    public static void login(Activity context, int appId, String app_key,
                             final String serviceId, final String Oritation,
                             final ApiListenerInfo apiListener) {
        contxt = context;
        // The server id is stored before the init check, so a later handleControl login uses it
        // even when this call does nothing.
        setLoginMessage(appId, app_key, serviceId);
        // Before init has finished, login returns without calling the listener.
        if (WatchDog.ifInitEd) {

            if (WatchDog.ifOpenSelf.equals("1")) {
                LoginInfo mLoginInfo = new LoginInfo();
                mLoginInfo.setAppid(appId);
                mLoginInfo.setAppkey(app_key);
                mLoginInfo.setAgent("");
                mLoginInfo.setServer_id(serviceId);
                mLoginInfo.setOritation(Oritation);
                Sjyx.sjLogin(context, mLoginInfo, new ApiListenerInfo() {

                    @Override
                    public void onSuccess(Object obj) {
                        // Any result other than "fail" becomes true, so a null message or an
                        // unexpected string counts as a success.
                        LoginMessageInfo l = (LoginMessageInfo) obj;
                        LoginMessage loginMessage = new LoginMessage();
                        loginMessage.setMessage(l.getMessage());
                        loginMessage.setResult(l.getResult().equals("fail") ? false
                                : true);
                        loginMessage.setSign(l.getSign());
                        loginMessage.setToken(l.getToken());
                        loginMessage.setUid(l.getUid());
                        loginMessage.setUserName(l.getUserName());
                        loginMessage.setUserType(l.getUserType());
                        loginMessage.setVerifySign(l.getVerifySign());

                        if (l.getResult().equals("fail")) {
                            l.setResult("fail");
                        } else {
                            l.setResult("success");
                            // The floating assistive button is shown only after a successful Sjyx
                            // login.
                            Sjyx.assitiveTouch(context);
                        }
                        // Stored before posting because the DordavexSdk callback in handleControl
                        // reports through apiRListener, not through this parameter.
                        apiRListener = apiListener;
                        sendData(login49, loginMessage, handlerl);
                    }
                });
            } else if (WatchDog.ifOpenSelf.equals("4")) {
                Log.i("kk", "uc logining");
                // The listener goes to Sijiurhuc and is also stored for the UC payment events
                // received later.
                apiRListener = apiListener;
                Sijiurhuc.ucSdkLogin(apiListener);

            }

        }
    }

    /**
     * Keeps the login parameters in static fields. handleControl reads rh_serviceId when it
     * forwards a Sjyx login.
     */
    private static void setLoginMessage(int appId, String app_key,
                                        String serviceId) {
        rh_serviceId = serviceId;
        rh_appid = appId;
        rh_appkey = app_key;
    }

    // 支付接口
    public static void pay(final Activity context, int appId, String app_key,
                           final String sdk_id, final String serviceId, final String amount,
                           final String oritation, final String extraInfo, String uid,
                           final String istest, final String gameMoney, final int multiple,
                           String roleid, String rolename, String level,
                           final ApiListenerInfo apiListener) {
        // Creates the order on the fusion server first, then posts a SjyxPaymentInfo so
        // handleControl can start the chosen backend. DordavexSdk receives rhappid, while the
        // appId parameter is carried into the payment info.
        try {
            rh_uid = WebApi.RH_UID;
            DordavexSdk.getInstance().pay(context, rhappid, rh_uid,
                    serviceId, extraInfo, amount, roleid, rolename, level,
                    new ApiRequestListener() {

                        @Override
                        public void onSuccess(Object object) {
                            // The listener is stored only once an order exists, so the backend
                            // events report through it.
                            apiRListener = apiListener;
                            PayMessage pm = (PayMessage) object;
                            SjyxPaymentInfo sjpn = new SjyxPaymentInfo();
                            sjpn.setAgent(sdk_id);
                            sjpn.setAppId(appId);
                            sjpn.setAmount(amount);
                            sjpn.setAppKey(app_key);
                            // The bill number is the server's order id, not extraInfo. extraInfo
                            // travels separately as the game's own data.
                            sjpn.setBillNo(pm.getOrderid());
                            orderid49 = pm.getOrderid();
                            sjpn.setExtraInfo(extraInfo);
                            Log.i("kk", "cp billaNo=" + extraInfo);
                            sjpn.setGameMoney(gameMoney);
                            sjpn.setServerId(serviceId);
                            sjpn.setOritation(oritation);
                            sjpn.setUid(pm.getUid());
                            sjpn.setIsTest(istest);
                            sjpn.setMultiple(multiple);

                            sjpn.setRoleid(roleid);
                            sjpn.setRolename(rolename);
                            sjpn.setLevel(level);
                            // The backend named by the server for this order takes priority; the
                            // code chosen at init is the fallback.
                            if (pm.getIfOpenSelf() != null)
                                sjpn.setIfOpenSelf(pm.getIfOpenSelf());
                            else
                                sjpn.setIfOpenSelf(WatchDog.ifOpenSelf);
                            sendData(rhpay, sjpn, handlerl);
                        }

                        @Override
                        public void onFail(int onStateCode) {
                            // Order creation failure, and any exception thrown below, is reported
                            // as onSuccess("close"), the same value as a finished payment.
                            apiListener.onSuccess("close");
                        }
                    });
        } catch (Exception e) {
            apiListener.onSuccess("close");
        }
    }

    // 发送消息
    public static void sendData(int type, Object s, Handler handler) {
        // obtainMessage ties the message to this handler, so sendToTarget queues it on the
        // handler's thread instead of running it inline.
        Message message = handler.obtainMessage();
        message.what = type;
        message.obj = s;
        message.sendToTarget();
    }

    /**
     * Submits role data to the active backend. roleLevel and balance must be numeric strings:
     * Long.valueOf throws NumberFormatException before enterGame is set. The UC roleCTime
     * parameter is filled from balance.
     */
    public void setExtData(Context context, String Agent, String scene_Id,
                           String roleId, String roleName, String roleLevel,
                           String zoneId, String zoneName, String balance,
                           String Vip, String partyName) {
        final SDKParams params = new SDKParams();
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("roleLevel", Long.valueOf(roleLevel));
        params.put("roleCTime", Long.valueOf(balance));
        params.put("zoneId", zoneId);
        params.put("zoneName", zoneName);

        Log.i("kk", "playerInfo enter=" + roleId + "|" + roleName + "|"
                + roleLevel + "|" + zoneId + "|" + zoneName + "|" + balance);

        // Set before the UI post, so it becomes true even if the submission later fails.
        enterGame = true;

        final Activity Mcontext = (Activity) context;
        // The backend check runs when the runnable executes on the UI thread, using the ifOpenSelf
        // value at that moment.
        Mcontext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (WatchDog.ifOpenSelf.equals("4")) {
                    try {
                        UCGameSdk.defaultSdk().submitRoleData(Mcontext,
                                params);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (AliNotInitException e) {
                        e.printStackTrace();
                    } catch (AliLackActivityException e) {
                        e.printStackTrace();
                    }
                } else if (WatchDog.ifOpenSelf.equals("1")) {
                    Sjyx.setExtData(Mcontext, scene_Id, balance, Vip, roleId,
                            roleName, roleLevel, zoneId, zoneName, partyName, "");
                }
            }
        });

        // Logs the static roleCTime field, not the value placed in params.
        Log.i("kk", "roleCTime set Value = 0 ：" + roleCTime);
        Log.i("kk", "roleCTime set Value =" + roleCTime);
    }

    public static boolean enterGame = false;
    public static long roleCTime = 0;
    protected boolean mIsLandscape;
    protected String mAccessToken = null;
    protected static boolean isAccessTokenValid = true;
    protected static boolean isQTValid = true;

    /**
     * Only the Sjyx backend has a welcome animation; the UC path does nothing.
     */
    public void startWelcomanie(Activity activity) {
        if (WatchDog.ifOpenSelf.equals("1")) {
            Sjyx.startWelcomanie(activity);
        }
    }

    static ExitListener mexitlistener;

    /**
     * On UC the exit is asynchronous: the SDK shows its own confirmation and ExitSuccess arrives
     * through receiver event 15. On any other code the process is killed and the exit listener is
     * never called.
     */
    public void exit(Activity context, ExitListener exitlistener) {
        retCode = -1;
        mexitlistener = exitlistener;
        if (WatchDog.ifOpenSelf.equals("4")) {
            try {
                UCGameSdk.defaultSdk().exit(context, null);
            } catch (AliLackActivityException e) {
                e.printStackTrace();
            } catch (AliNotInitException e) {
                e.printStackTrace();
            }

        } else {
            if (WatchDog.ifOpenSelf.equals("1")) {
                Sjyx.exit(context);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            ((Activity) contxt).finish();
        }
    }

    public static UpdataDialog data;
    public static UpdataDialog coerce;

    /**
     * Optional update dialog. The download button opens the URL and closes the dialog; the "next"
     * button just closes it. Button ids are looked up by resource name at click time.
     */
    public static void SelectUpdata(String update_info, String app_url) {

        UpdataDialog.UpdataListener updataListener = new UpdataDialog.UpdataListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == AppConfig.getResourceId(contxt, "button_updata",
                        "id")) {
                    Downloadwebview(app_url);
                    data.dismiss();
                } else if (v.getId() == AppConfig.getResourceId(contxt,
                        "next_button_updata", "id")) {
                    data.dismiss();
                }

            }
        };
        data = new UpdataDialog(contxt, AppConfig.getResourceId(contxt,
                "Sj_MyDialog", "style"), update_info, false, updataListener);
        data.setCancelable(false);
        data.show();
    }

    /**
     * Forced update dialog. The download button opens the URL but leaves the dialog showing; only
     * the "next" button dismisses it.
     */
    public static void CoerceUpdata(String update_info, String app_url) {

        UpdataDialog.UpdataListener updataListener = new UpdataDialog.UpdataListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == AppConfig.getResourceId(contxt, "button_updata",
                        "id")) {
                    Downloadwebview(app_url);
                } else if (v.getId() == AppConfig.getResourceId(contxt,
                        "next_button_updata", "id")) {
                    coerce.dismiss();
                }
            }
        };
        coerce = new UpdataDialog(contxt, AppConfig.getResourceId(contxt,
                "Sj_MyDialog", "style"), update_info, true, updataListener);
        coerce.setCancelable(false);
        coerce.show();
    }

    public static void Downloadwebview(String url) {

        // Delegates the download to whichever app handles ACTION_VIEW for the URL, usually a
        // browser.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        contxt.startActivity(viewIntent);

    }

    /**
     * Blocking notice. It cannot be cancelled, and its only button calls System.exit(0).
     */
    public static void CloseShowMsg(final Context context, String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("公告");
        dialog.setMessage(msg);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setPositiveButton("知道了，下次再玩",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        System.exit(0);
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    // UC SDK 事件回调
    // 重要、退出回调监听：在游戏准备退出时候，必须接收这个事件，来决定是否退出
    SDKEventReceiver receiver = new SDKEventReceiver() {

        // Each method is invoked by the UC SDK through the event number in its @Subscribe
        // annotation once the receiver is registered in onCreate.
        @Subscribe(event = 1)
        private void onInitSucc() {
            // Depends on apiRhIListener having been set by init's success callback before the UC
            // SDK finishes initialising.
            apiRhIListener.Success("success");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            apiRhIListener.fail("faill");
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The session id is stored in WatchDog and also handed to Sijiurhuc to finish the
            // login on the fusion side.
            WatchDog.ucsid = sid;
            Sijiurhuc.LoginRHCallback(sid);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // A UC logout is passed on to the game through Sjyx's user listener.
            Sjyx.userlistenerinfo.onLogout("");
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
        }

        @Subscribe(event = 15)
        private void onExit(String desc) {
            Log.i("kk", "退出");
            if (mexitlistener != null) {
                // Stays quiet when exit was never called, because mexitlistener is still null.
                mexitlistener.ExitSuccess("exit");
            }
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String desc) {

        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            // Order creation success and a user leaving payment both report "close", the same
            // string as failures, so the result does not tell the game how the payment ended.
            apiRListener.onSuccess("close");
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            apiRListener.onSuccess("close");
        }
    };

}

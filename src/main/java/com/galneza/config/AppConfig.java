/*
 * Process-wide mutable settings held in static fields. Sjyx and the SDK screens write the app id,
 * key, orientation and game extra here for later readers, and exit resets several of them. Helper
 * methods look up resources by name and compute the minutes between two timestamps.
 */
package com.galneza.config;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppConfig
{

    public static int appId = 0;
    public static String appKey = "";
    public static String serverId = "";
    public static String agent = "";
    public static String sessionToken = "";
    public static int loginState = 0;
    public static String payOrderId = "";
    public static int sdkVersion = 218;
    public static String signKey = "YOUR_SIGN_KEY";
    public static boolean isDebug = false;
    public static boolean isInitialized = false;
    public static boolean isSoundOn = true;
    public static boolean isNetworkCheck = true;
    public static String gameTimeKey = "GAME_TIME";
    public static boolean isPortrait = false;
    public static String gameExtra = "";
    public static String userToken = "";
    public static Map cacheMap = new HashMap();
    public static Map userInfoMap = new HashMap();
    public static Map extraMap = new HashMap();

    /**
     * Overwrites the same three keys each time, so only the most recent user is kept.
     */
    public static void saveUserInfo(String user,String pwd,String uid){
        userInfoMap.put("user",user);
        userInfoMap.put("pwd",pwd);
        userInfoMap.put("uid",uid);
    }

    public static void clearCache(){
        cacheMap.clear();
    }

    /**
     * Looks up a resource id by name and type in the app's own package; getIdentifier returns 0
     * when nothing matches.
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Both times must match "yyyy-MM-dd HH:mm:ss". The difference is cut to whole minutes, so
     * times 2 minutes 59 seconds apart give "2", and a start after the end gives a negative value.
     * Any parse failure returns "".
     */
    public static String minutesBetween(String startTime, String endTime) {
        String string = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            long minute = (endDate.getTime() - startDate.getTime()) / 1000 / 60;
            string = minute + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

}

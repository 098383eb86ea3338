package cn.uc.gamesdk.param;

import java.util.HashMap;

/** STAND-IN for the UC channel SDK (a sign-in/billing service): the named parameters of a call. */
public class SDKParams extends HashMap<String, Object> {
}

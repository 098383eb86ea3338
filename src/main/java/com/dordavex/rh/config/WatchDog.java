/*
 * Shared state kept as public static fields. parseInitMsg fills the login and pay switches,
 * parseLogon fills paytoken and ucUid, and parsePay fills ucsign; each reply overwrites the
 * previous value.
 */
package com.dordavex.rh.config;

/**
 * The fusion layer's state, set from the fusion server's replies that carry it (init, login, pay).
 */
public class WatchDog {
	// 初始化: 执行哪个SDK ("1" 自己的SDK, "4" UC SDK), 登录和支付是否开放及关闭时的提示
	public static boolean ifInitEd = false;
	public static String ifOpenSelf = "";
	public static String loginType = "";
	public static String loginFalse = "";
	public static String payType = "";
	public static String payFalse = "";
	// 登录: 支付数据的密钥, UC 账号和会话
	public static String paytoken = "";
	public static String ucUid = "";
	public static String ucsid = "";
	// 支付: UC 支付的签名
	public static String ucsign = "";
}

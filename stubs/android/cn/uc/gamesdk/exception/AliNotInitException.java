package cn.uc.gamesdk.exception;

/** STAND-IN for the UC channel SDK (a sign-in/billing service): a call came before initSdk succeeded. */
public class AliNotInitException extends Exception {
}

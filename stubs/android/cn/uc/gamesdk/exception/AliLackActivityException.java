package cn.uc.gamesdk.exception;

/** STAND-IN for the UC channel SDK (a sign-in/billing service): a call came without an activity. */
public class AliLackActivityException extends Exception {
}

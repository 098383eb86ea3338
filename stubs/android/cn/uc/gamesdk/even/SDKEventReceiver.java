package cn.uc.gamesdk.even;

/**
 * STAND-IN for the UC channel SDK (a sign-in/billing service that can't be had here). A game
 * subclasses this and marks its event methods with {@link Subscribe}; UCGameSdk calls them.
 */
public abstract class SDKEventReceiver {
}

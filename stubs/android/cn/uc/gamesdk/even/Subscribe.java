package cn.uc.gamesdk.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * STAND-IN for the UC channel SDK (a sign-in/billing service): marks a receiver method as the
 * handler of one event (1 init ok, 2 init failed, 4 login ok, 5 login failed, 7 order created,
 * 8 pay exited, 13/14 logout, 15/16 exit).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
	int event();
}

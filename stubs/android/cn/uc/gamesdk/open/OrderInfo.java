package cn.uc.gamesdk.open;

/** STAND-IN for the UC channel SDK (a sign-in/billing service): the order a pay call created. */
public class OrderInfo {
	public final String orderId;
	public final String orderAmount;

	public OrderInfo(String orderId, String orderAmount) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
	}
}

package com.galneza.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the game hands to the login screen: its appid and key, the server, the agent and the
 * screen orientation ("landscape" or "portrait").
 */
public class LoginInfo implements Parcelable {
	private int appid;
	private String appkey = "";
	private String agent = "";
	private String server_id = "";
	private String oritation = "";

	public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>() {
		@Override
		public LoginInfo createFromParcel(Parcel in) {
			LoginInfo info = new LoginInfo();
			info.appid = in.readInt();
			info.appkey = in.readString();
			info.agent = in.readString();
			info.server_id = in.readString();
			info.oritation = in.readString();
			return info;
		}

		@Override
		public LoginInfo[] newArray(int size) {
			return new LoginInfo[size];
		}
	};

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getOritation() {
		return oritation;
	}

	public void setOritation(String oritation) {
		this.oritation = oritation;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(appid);
		dest.writeString(appkey);
		dest.writeString(agent);
		dest.writeString(server_id);
		dest.writeString(oritation);
	}
}

/*
 * Carries one game order across an Intent as a Parcelable: app keys, server, bill number, amount,
 * role and display options. writeToParcel and CREATOR.createFromParcel move the fields in one
 * fixed sequence, with ints for appId and multiple and strings for the rest. The getters and
 * setters store and return values unchecked, so whatever the game sets is what the pay screen
 * reads.
 */
package com.galneza.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game's order, handed to PaymentActivity under "sj_pay_info". An empty amount lets the user
 * pick or type one on the screen.
 */
public class SjyxPaymentInfo implements Parcelable {
    /**
     * appId and multiple default to 0, and every string field starts empty rather than null, so an
     * order the game only partly fills still reads back without null strings.
     */
    private int appId;
    private String appKey = "";
    private String agent = "";
    private String serverId = "";
    private String billNo = "";
    private String amount = "";
    private String oritation = "";
    private String subject = "";
    private String extraInfo = "";
    private String uid = "";
    private String isTest = "";
    private String gameMoney = "";
    private int multiple;
    private String roleid = "";
    private String rolename = "";
    private String level = "";
    private String ifOpenSelf = "";

    /**
     * Rebuilds an order by reading the fields back in exactly the sequence writeToParcel wrote
     * them. Adding, removing or moving a field in one method but not the other shifts every later
     * read onto the wrong value.
     */
    public static final Parcelable.Creator<SjyxPaymentInfo> CREATOR = new Parcelable.Creator<SjyxPaymentInfo>() {
        public SjyxPaymentInfo createFromParcel(Parcel in) {
            // Starts from a fresh instance, so a field that is not read keeps its empty default; a
            // string that was written as null comes back as null, not as the empty default.
            SjyxPaymentInfo info = new SjyxPaymentInfo();
            info.appId = in.readInt();
            info.appKey = in.readString();
            info.agent = in.readString();
            info.serverId = in.readString();
            info.billNo = in.readString();
            info.amount = in.readString();
            info.oritation = in.readString();
            info.subject = in.readString();
            info.extraInfo = in.readString();
            info.uid = in.readString();
            info.isTest = in.readString();
            info.gameMoney = in.readString();
            // multiple is the second int and sits between gameMoney and roleid, so it must be read
            // with readInt at this same position for the remaining strings to line up.
            info.multiple = in.readInt();
            info.roleid = in.readString();
            info.rolename = in.readString();
            info.level = in.readString();
            info.ifOpenSelf = in.readString();
            return info;
        }

        public SjyxPaymentInfo[] newArray(int size) {
            return new SjyxPaymentInfo[size];
        }
    };

    /**
     * Writes appId first and ifOpenSelf last, and CREATOR depends on this exact sequence; flags is
     * ignored.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(appId);
        out.writeString(appKey);
        out.writeString(agent);
        out.writeString(serverId);
        out.writeString(billNo);
        out.writeString(amount);
        out.writeString(oritation);
        out.writeString(subject);
        out.writeString(extraInfo);
        out.writeString(uid);
        out.writeString(isTest);
        out.writeString(gameMoney);
        out.writeInt(multiple);
        out.writeString(roleid);
        out.writeString(rolename);
        out.writeString(level);
        out.writeString(ifOpenSelf);
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public int getAppId() { return appId; }
    public void setAppId(int appId) { this.appId = appId; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getAgent() { return agent; }
    public void setAgent(String agent) { this.agent = agent; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getBillNo() { return billNo; }
    public void setBillNo(String billNo) { this.billNo = billNo; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getOritation() { return oritation; }
    public void setOritation(String oritation) { this.oritation = oritation; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getExtraInfo() { return extraInfo; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getIsTest() { return isTest; }
    public void setIsTest(String isTest) { this.isTest = isTest; }
    public String getGameMoney() { return gameMoney; }
    public void setGameMoney(String gameMoney) { this.gameMoney = gameMoney; }
    public int getMultiple() { return multiple; }
    public void setMultiple(int multiple) { this.multiple = multiple; }
    public String getRoleid() { return roleid; }
    public void setRoleid(String roleid) { this.roleid = roleid; }
    public String getRolename() { return rolename; }
    public void setRolename(String rolename) { this.rolename = rolename; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getIfOpenSelf() { return ifOpenSelf; }
    public void setIfOpenSelf(String ifOpenSelf) { this.ifOpenSelf = ifOpenSelf; }

    /**
     * Leaves out appKey, oritation, isTest and the role fields roleid, rolename and level, so text
     * built from it never shows them.
     */
    public String toString() {
        return "SjyxPaymentInfo [appId=" + appId + ", agent=" + agent + ", serverId=" + serverId + ", billNo=" + billNo
                + ", amount=" + amount + ", subject=" + subject + ", extraInfo=" + extraInfo + ", uid=" + uid
                + ", gameMoney=" + gameMoney + ", multiple=" + multiple + ", ifOpenSelf=" + ifOpenSelf + "]";
    }
}

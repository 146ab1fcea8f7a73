/*
 * Holds the member's account data as Gson maps it from JSON, with helpers for the WeChat binding,
 * the account state and phone matching. save stores the whole object through CommonShaprefererence
 * under its Index, but only when Data is non-empty. clearBindWechat relies on save to keep its
 * change.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.data.CommonShaprefererence;
import com.teldetix.loveshare.config.UserState;

@Deprecated
public class MemberInfo {

    @SerializedName("State")
    public int State;
    @SerializedName("SoonExpiredTime")
    public int SoonExpiredTime;
    @SerializedName("ExpiredTime")
    public int ExpiredTime;
    @SerializedName("AvailablTime")
    public int AvailablTime;
    @SerializedName("Group")
    public String Group;
    @SerializedName("GroupId")
    public String GroupId;
    @SerializedName("IsAuthenticated")
    public boolean IsAuthenticated;
    @SerializedName("Index")
    public String Index;
    @SerializedName("Username")
    public String Username;
    @SerializedName("Nickname")
    public String Nickname;
    /**
     * Starts as an empty string rather than null, so isSamePhone on an instance whose phone was
     * never set returns false for any non-empty input instead of throwing.
     */
    @SerializedName("Phone")
    public String Phone = "";
    @SerializedName("HeadPortrait")
    public String HeadPortrait;
    @SerializedName("Deposit")
    public double Deposit;
    @SerializedName("DepositRequried")
    public double DepositRequried;
    @SerializedName("DepositCompleted")
    public boolean DepositCompleted;
    @SerializedName("Balance")
    public double Balance;
    @SerializedName("LoginType")
    public int LoginType;
    @SerializedName("BindingType")
    public String BindingType;
    @SerializedName("data")
    public String Data;//用户当前会话id

    public boolean isBindWechat() {
        // The match ignores case, so "wechat" also counts, and a null BindingType gives false.
        return "WeChat".equalsIgnoreCase(BindingType);
    }

    public void clearBindWechat() {
        // Clears the binding in memory, then saves; if Data is empty, save writes nothing and the
        // stored copy keeps its old binding.
        BindingType = null;
        save();
    }

    /**
     * 账户状态.
     */
    public UserState getUserState() {
        return UserState.parse(State);
    }

    public boolean isSamePhone(String phone) {
        return Phone.equals(phone);
    }

    public void save() {
        if (!TextUtils.isEmpty(Data)) {
            CommonShaprefererence.setMemberInfo(Index, this);
        }
    }
}

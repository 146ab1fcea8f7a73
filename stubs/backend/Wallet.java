/*
 * Stand-in for the car-sharing backend service: money and records (deposit and refund requests, balance,
 * packages, member groups, transactions, trip payments, traffic tickets, repair bills) and the four documents.
 * Alipay and WeChat payments get their payment data here; whether they are paid is up to the billing service.
 */
package backend;

import static backend.Backend.*;

import backend.Backend.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

final class Wallet {
    private final Backend b;

    Wallet(Backend b) {
        this.b = b;
        b.route("Deposit/getDeposits", c -> page(c, c.me().deposits));
        b.route("Deposit/PayDeposit", c -> {
            Member m = c.me();
            double due = dbl(b.group(m), "Deposit") - m.deposit;
            if (due <= 0) throw new Fail(4, "押金已缴纳");
            return intent(c.s("source"), 0, due, m.index, "押金");
        });
        b.route("Deposit/BackDeposit", this::refund);
        b.route("Deposit/CancelDepositRefund", c -> {
            for (JsonObject r : c.me().refunds)
                if (num(r, "Status") == 0 || num(r, "Status") == 2) {
                    put(r, "Status", 1);
                    c.message = "已撤销退款申请";
                    return null;
                }
            throw new Fail(5, "没有可撤销的退款申请");
        });
        b.route("Deposit/GetDepositRefunds", c -> array(c.me().refunds));
        b.route("Deposit/ExchangeMemberByDeposit", this::exchange);
        b.route("RechargRecord/GetMemberGroup", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : b.groups.values()) if (!bool(g, "isDefault") && bool(g, "IsEnabled")) list.add(g);
            return array(list);
        });
        b.route("RechargRecord/GetTimeSuit", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : b.suits.values()) if (bool(s, "IsEnable")) list.add(s);
            return array(list);
        });
        b.route("RechargRecord/getRechargRecordInfoByUser", c -> page(c, c.me().packages));
        b.route("RechargRecord/GetBalanceChangeInfo", c -> page(c, c.me().balances));
        b.route("RechargRecord/GetUserRechargRecordType", c -> {
            Member m = c.me();
            List<JsonObject> types = new ArrayList<>();
            for (int t = 0; t <= 1; t++) if (b.packageMinutes(m, t) > 0) types.add(obj("TypeName", String.valueOf(t)));
            return array(types);
        });
        b.route("RechargRecord/GetTransactionDetails", this::trades);
        b.route("RechargRecord/PayRechargRecordByUser", c -> {
            c.me();
            JsonObject s = b.suits.get(c.s("timeSuit"));
            if (s == null || !bool(s, "IsEnable")) throw new Fail(5, "套餐不存在");
            return intent(c.s("source"), 4, dbl(s, "Price"), str(s, "Index"), str(s, "Name"));
        });
        b.route("RechargRecord/payRechargRecordByMember", c -> {
            JsonObject g = b.groups.get(c.s("memberGroup"));
            if (g == null || bool(g, "isDefault")) throw new Fail(5, "会员等级不存在");
            if (str(g, "Index").equals(c.me().groupId)) throw new Fail(4, "您已是该等级会员");
            return intent(c.s("source"), 3, dbl(g, "Cost"), str(g, "Index"), str(g, "Name"));
        });
        b.route("RechargRecord/PayRechargRecordByBalance", c -> {
            double cost = c.d("cost");
            if (cost <= 0) throw new Fail(8, "充值金额有误");
            return intent(c.s("source"), 5, cost, c.me().index, "余额充值");
        });
        b.route("Order/PayOrder", this::payOrder);
        b.route("Order/PayOrderByBalance", this::payByBalance);
        b.route("Order/PayOrderByAvailableTime", this::payByTime);
        b.route("Endorsement/GetEndorsements", c -> page(c, c.me().tickets));
        b.route("Endorsement/UploadEndorsement", this::handleTicket);
        b.route("Endorsement/SelfEndorsement", this::handleTicket);
        b.route("CarBrokenCast/CarBrokenCastList", c -> page(c, c.me().repairs));
        b.route("CarBrokenCast/PayRepairs", c -> {
            for (JsonObject r : c.me().repairs)
                if (str(r, "Index").equals(c.s("Id")) && !bool(r, "IsPay"))
                    return intent(c.s("source"), 7, dbl(r, "Cost"), str(r, "Index"), "车损维修费用");
            throw new Fail(5, "没有待支付的维修账单");
        });
        b.route("UseCarServiceAgreement/getUseCarServiceAgreement", c -> b.docs.get("agreement"));
        b.route("CommonProblem/getCommonProblem", c -> b.docs.get("faq"));
        b.route("VehicleGuide/getVehicleGuideList", c -> b.docs.get("guide"));
        b.route("MemberGroup/getMemberGroup", c -> b.docs.get("vip"));
    }

    /**
     * Payment data for Alipay (an order string for PayTask) or WeChat (JSON for its PayReq), in the shape of
     * PreTransactionInfo; status "0": not paid. Type is the TransactionType of what it pays for.
     */
    private static JsonObject intent(String source, int type, double money, String target, String subject) throws Fail {
        String no = id().replace("-", ""), data;
        if ("Wechat".equalsIgnoreCase(source)) {
            // Nonce, signature and prepay id are all cut from one random id here. WeChat Pay
            // issues the prepay id itself and checks a signature computed over the request fields
            // with the merchant key, so WeChat would not accept this data.
            data = GSON.toJson(obj("PrepayId", "wx" + no, "Nonce", no.substring(0, 16),
                    "TimeStamp", String.valueOf(System.currentTimeMillis() / 1000), "Signature", no.substring(16).toUpperCase()));
        } else if ("Alipay".equalsIgnoreCase(source)) {
            try {
                // The order string holds only three fields and no signature. The string that the
                // Alipay app SDK expects carries app_id, method, biz_content and an RSA signature,
                // so Alipay would reject this one.
                data = "out_trade_no=" + no + "&total_amount=" + money(money) + "&subject=" + URLEncoder.encode(subject, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        } else {
            throw new Fail(3, "不支持的支付方式");
        }
        return obj("source", source, "type", String.valueOf(type), "status", "0", "Target", target,
                "Money", money(money), "Data", data);
    }

    private JsonElement refund(Call c) throws Fail {
        Member m = c.me();
        if (m.deposit <= 0) throw fail("没有可退还的押金");
        if (Trips.active(b, m) != null) throw new Fail(7, "您有未完成的行程，暂不能退押金");
        for (JsonObject r : m.refunds) if (num(r, "Status") != 1 && num(r, "Status") < 5) throw new Fail(4, "退款申请已提交");
        addRecord(m.refunds, "CreateDate", obj("Account", m.phone, "Type", 2, "Amount", m.deposit, "Status", 0));
        c.message = "退款申请已提交";
        return null;
    }

    /** Converts the deposit into the member group (TransactionType 6, paid from the deposit). */
    private JsonElement exchange(Call c) throws Fail {
        Member m = c.me();
        JsonObject g = b.groups.get(c.s("memberGroup"));
        if (g == null || bool(g, "isDefault")) throw new Fail(5, "会员等级不存在");
        if (m.deposit <= 0) throw fail("没有可兑换的押金");
        double amount = m.deposit;
        b.changeDeposit(m, -amount, "押金兑换" + str(g, "Name"));
        b.trade(m, 6, 5, amount, str(g, "Name"));
        m.groupId = str(g, "Index");
        c.message = "押金兑换会员成功";
        return obj("source", "Deposit", "type", "6", "status", "1", "Target", str(g, "Index"), "Money", money(amount));
    }

    static void addPackage(Backend b, Member m, JsonObject suit) {
        addRecord(m.packages, "CreateDate", obj("ID", id(), "TimeSuitId", str(suit, "Index"), "Name", str(suit, "Name"),
                "TimeSuitMoney", dbl(suit, "Price"), "TimeSuitTimelength", num(suit, "Timelength"), "MemberId", m.index,
                "Username", m.phone, "ExpiredDate", days(num(suit, "Valid")), "IsExpired", false,
                "Recharge", num(suit, "Timelength"), "SurplusTime", num(suit, "Timelength"), "IsEnable", true,
                "timeType", num(suit, "timeType")));
        b.trade(m, 4, 0, dbl(suit, "Price"), str(suit, "Name"));
    }

    /** Transactions, newest first; "TranType" picks one TransactionType, "Time" one month. */
    private JsonElement trades(Call c) throws Fail {
        String type = c.s("TranType"), time = c.s("Time");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : c.me().trades)
            if ((type == null || type.equals(str(t, "Type"))) && (time == null || str(t, "CreateDate").startsWith(time.substring(0, 7))))
                list.add(t);
        return page(c, list);
    }

    private JsonObject payable(Call c) throws Fail {
        Member m = c.me();
        for (JsonObject o : b.orders)
            if (str(o, "Index").equals(c.s("order")) && m.index.equals(str(o, "MemberId"))) {
                if (num(o, "Status") != 5) throw new Fail(3, "该行程无需支付");
                return o;
            }
        throw new Fail(5, "行程不存在");
    }

    private static JsonObject paid(JsonObject o, String source) {
        put(o, "Status", 6);
        return obj("status", "1", "type", "1", "source", source, "Money", money(dbl(o, "Cost")), "Target", str(o, "Index"));
    }

    private JsonElement payOrder(Call c) throws Fail {
        JsonObject o = payable(c);
        String source = (int) c.d("source") == 1 ? "Wechat" : (int) c.d("source") == 0 ? "Alipay" : "";
        JsonObject info = intent(source, 1, dbl(o, "Cost"), str(o, "Index"), "行程费用");
        put(info, "IP", c.s("ip"));
        return info;
    }

    private JsonElement payByBalance(Call c) throws Fail {
        Member m = c.me();
        JsonObject o = payable(c);
        double cost = dbl(o, "Cost");
        if (m.balance < cost) throw fail("余额不足，请先充值");
        b.changeBalance(m, -cost, "行程支付");
        b.trade(m, 1, 3, cost, str(o, "Index"));
        c.message = "支付成功";
        return paid(o, "Balance");
    }

    /** Pays with package minutes (car packages for a PackCar trip), those that expire first used first. */
    private JsonElement payByTime(Call c) throws Fail {
        Member m = c.me();
        JsonObject o = payable(c);
        int type = num(o, "RentalCarType") == 1 ? 1 : 0, need = Math.max(1, num(o, "Rentlen"));
        if (b.packageMinutes(m, type) < need) throw fail("可用时长不足");
        List<JsonObject> usable = new ArrayList<>();
        for (JsonObject p : m.packages)
            if (num(p, "timeType") == type && millis(str(p, "ExpiredDate")) > System.currentTimeMillis()) usable.add(p);
        usable.sort((x, y) -> str(x, "ExpiredDate").compareTo(str(y, "ExpiredDate")));
        for (JsonObject p : usable) {
            int use = Math.min(need, num(p, "SurplusTime"));
            put(p, "SurplusTime", num(p, "SurplusTime") - use);
            need -= use;
        }
        b.trade(m, 1, 4, dbl(o, "Cost"), str(o, "Index"));
        put(o, "CostComment", "套餐抵扣" + Math.max(1, num(o, "Rentlen")) + "分钟");
        c.message = "支付成功";
        return paid(o, "AvailableTime");
    }

    /** Proof of handling a ticket: it goes to review (Status 2). */
    private JsonElement handleTicket(Call c) throws Fail {
        for (JsonObject t : c.me().tickets)
            if (str(t, "EndorsementId").equals(c.s("Id"))) {
                if (num(t, "Status") != 0 && num(t, "Status") != 3) throw new Fail(3, "该违章正在处理或已处理");
                for (byte[] f : c.files.values()) b.files.put("endorsement/" + str(t, "EndorsementId") + ".jpg", f);
                put(t, "Status", 2);
                put(t, "DealTime", now());
                c.message = "提交成功，请等待审核";
                return null;
            }
        throw new Fail(5, "违章记录不存在");
    }
}

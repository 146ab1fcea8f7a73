/*
 * Categorises transactions such as deposit top-ups, order payments and fines, each with a numeric
 * type and a Chinese label. ALL carries type -1.
 */
package com.teldetix.loveshare.config;

@Deprecated
public enum TransactionType {
    ALL(-1, "全部"),
    CarDeposit(0, "押金充值"),
    CarBill(1, "订单支付"),
    CarEndorsement(2, "违章罚款"),
    MemberRecharge(3, "会员升级"),
    TimeSuitRecharge(4, "套餐充值"),
    UserBalance(5, "余额充值"),
    DepositRechargeMember(6, "押金充值会员"),
    CarBrokenCast(7, "车损费用"),
    ;

    TransactionType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    int type=0;
    String name;

    public int getType(){
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Values 0 to 7 map to their categories, but any other value, -1 included, returns CarDeposit.
     * parse therefore never yields ALL, so callers that need it must use the constant directly.
     */
    public static TransactionType parse(int type) {
        switch (type) {
            case 0:
                return TransactionType.CarDeposit;
            case 1:
                return TransactionType.CarBill;
            case 2:
                return TransactionType.CarEndorsement;
            case 3:
                return TransactionType.MemberRecharge;
            case 4:
                return TransactionType.TimeSuitRecharge;
            case 5:
                return TransactionType.UserBalance;
            case 6:
                return TransactionType.DepositRechargeMember;
            case 7:
                return TransactionType.CarBrokenCast;
            default:
                return TransactionType.CarDeposit;
        }
    }

}

/*
 * Holds the server endpoint URLs as string constants, one nested class per server controller. Each
 * nested class builds a BasePath once, mostly by appending its controller segment to
 * HttpConfig.getBasePath(). Every endpoint constant appends its action name to that path, so
 * Car.GetCar becomes getBasePath() + "Car/GetCar". Callers read the constants directly, and
 * nothing here sends requests.
 */
package com.teldetix.loveshare.common.http;

import com.teldetix.loveshare.common.HttpConfig;

/**
 * BasePath values come from a method call, so none of these strings are compile-time constants.
 * Each nested class computes its strings when it is first touched, and a base path changed later
 * is not picked up by a class already loaded.
 */
@Deprecated
public class HttpURL {
    /**
     * Holds one endpoint. Its action segment is the lower-case getAppVersion while the field name
     * is capitalised, so the string, not the field, is what gets requested.
     */
    public static class App{
        /**
         * Package-private, so only this package can read the raw base. The trailing slash lets
         * each action be appended without a separator.
         */
        final static String BasePath = HttpConfig.getBasePath() + "AppVersion/";
        //获取最新版本信息
        public static final String AppVersion = BasePath + "getAppVersion";
    }
    /**
     * Vehicle actions. LockCar and VINLockCar take the type values listed inline, and VINLockCar's
     * segment is the all-lower-case vinlockcar.
     */
    public static class Car{
        final static String BasePath = HttpConfig.getBasePath() + "Car/";
        //获取车辆详细（str_UserOrder：1：只有会员权限能够使用该订单;3：可以使用所有的订单）
        public static final String GetCar = BasePath + "GetCar";
        //约车用车【必传：orderCode】
        public static final String UseCar = BasePath + "UseCar";
        //锁车【必传：type=1新租约未上车;type=2结租约后未还车;type!=1且type!=2为车辆停车还车】【type=1且300内调用，自动取车】
        public static final String LockCar = BasePath + "LockCar";
        //解锁车辆(开后备箱)【必传：orderCode】
        public static final String UnlockCar = BasePath + "UnlockCar";
        //app锁车(VIN)【车辆被双重锁闭,后期才可以使用】【必传：type=1新租约未上车;type=2结租约后未还车;type!=1且type!=2为车辆停车还车】【type=1且300内调用，自动取车】
        public static final String VINLockCar = BasePath + "vinlockcar";
        //app解锁车辆(VIN)【以后可以用此接口替换UnlockCar接口，车辆被双重锁闭,后期才可以使用】【必传：orderCode】
        public static final String VINUnlockCar = BasePath + "VINUnlockCar";
        //车辆跟踪
        public static final String TrackCar = BasePath + "TrackCar";
        //提前没有约车还车
        public static final String ReturnCar = BasePath + "ReturnCar";
        //紧急还车
        public static final String EmergencyReturnCar = BasePath + "EmergencyReturnCar";
        //一键解锁
        public static final String OnekeyUnlockCar = BasePath + "OnekeyUnlockCar";
        //已购车辆无预约解锁车辆
        public static final String UnlockCarForNoReservation = BasePath + "UnlockCarForNoReservation";
        //已购车辆一键约车
        public static final String OneKeyOrderCar = BasePath + "OneKeyOrderCar";
        //已购车辆查看当前有没有用车订单
        public static final String FindOrderCar = BasePath + "FindOrderCar";
    }
    public static class Endorsement{
        /**
         * Actions here are named the same in field and segment, so PayEndorsement ends in
         * Endorsement/PayEndorsement.
         */
        final static String BasePath = HttpConfig.getBasePath() + "Endorsement/";
        //获取押金变更单
        public static final String GetEndorsements = BasePath + "GetEndorsements";
        //获取指定变更单
        public static final String GetEndorsement = BasePath + "GetEndorsement";
        //管理员处理变更单
        public static final String HandleEndorsement = BasePath + "HandleEndorsement";
        //用户处理变更单
        public static final String SelfEndorsement = BasePath + "SelfEndorsement";
        //支付变更单
        public static final String PayEndorsement = BasePath + "PayEndorsement";
        //已购车辆申请押金变更
        public static final String UploadEndorsement = BasePath + "UploadEndorsement";

    }
    /**
     * Deposit actions. GetDeposits maps to the lower-case segment getDeposits, while the other
     * five keep their field's casing.
     */
    public static class Deposit{
        final static String BasePath = HttpConfig.getBasePath() + "Deposit/";
        //获取所有押金订单
        public static final String GetDeposits = BasePath + "getDeposits";
        //支付押金
        public static final String PayDeposit = BasePath + "PayDeposit";
        //退还押金
        public static final String BackDeposit = BasePath + "BackDeposit";
        //取消退款请求
        public static final String CancelDepositRefund = BasePath + "CancelDepositRefund";
        //获取所有会员充值/退款记录
        public static final String GetDepositRefunds = BasePath + "GetDepositRefunds";
        //押金兑换会员
        public static final String ExchangeMemberByDeposit = BasePath + "ExchangeMemberByDeposit";
    }
    /**
     * Order actions, each appended under the Order/ segment with the same name as its field.
     */
    public static class Order{
        final static String BasePath = HttpConfig.getBasePath() + "Order/";
        //订单列表
        public static final String OrderList = BasePath + "OrderList";
        //订单明细
        public static final String GetOrderDetail = BasePath + "GetOrderDetail";
        //提交下单请求
        public static final String OrderCar = BasePath + "OrderCar";
        //取消订单
        public static final String CancelOrder = BasePath + "CancelOrder";
        //提交结单请求
        public static final String OrderReturnCar = BasePath + "OrderReturnCar";
        //取消结单请求
        public static final String CancelReturnCar = BasePath + "CancelReturnCar";
        //订单支付
        public static final String PayOrder = BasePath + "PayOrder";
        //使用余额支付
        public static final String PayOrderByBalance = BasePath + "PayOrderByBalance";
        //使用可用余额支付
        public static final String PayOrderByAvailableTime = BasePath + "PayOrderByAvailableTime";
        //提交评价
        public static final String SaveUserEvaluate = BasePath + "SaveUserEvaluate";
    }
    /**
     * Parking actions. GetAllParkingForUser is marked deprecated but is still built, so
     * referencing it only raises a compiler warning.
     */
    public static class Parking{
        final static String BasePath = HttpConfig.getBasePath() + "Parking/";
        //获取可预约时间（分钟）  获取网点【可直接使用】【特殊返回：-10001:用户账号受限]
        public static final String GetParking = BasePath + "GetParking";
        //获取所在城市所有网点及迷你地图数据
        @Deprecated
        public static final String GetAllParkingForUser = BasePath + "GetAllParkingForUser";
        //获取网点信息
        public static final String GetParkingById = BasePath + "GetParkingById";
        //获取网点信息（含最优路线时间）
        public static final String GetParkingByOrder = BasePath + "GetParkingByOrder";
        //获取可预约网点
        public static final String GetAvailableParking = BasePath + "GetAvailableParking";
        //获取网点车辆停放列表
        public static final String GetParkingCar = BasePath + "GetParkingCar";
        //获取可预约车网点列表
        public static final String GetNearbyParking = BasePath + "GetNearbyParking";

    }
    /**
     * The class is named RechargeRecord but its server segment is RechargRecord/. Two actions,
     * getRechargRecordInfoByUser and payRechargRecordByMember, start lower-case, and all strings
     * are sent exactly as written.
     */
    public static class RechargeRecord {
        final static String BasePath = HttpConfig.getBasePath() + "RechargRecord/";
        //获取充值会员组信息
        public static final String GetMemberGroup = BasePath + "GetMemberGroup";
        //获取金额档次
        public static final String GetTimeSuit = BasePath + "GetTimeSuit";
        //获取自己的充值类型
        public static final String GetRechargRecordInfoByUser = BasePath + "getRechargRecordInfoByUser";
        //获取用户的充值记录
        public static final String GetRechargRecordByType = BasePath + "GetRechargRecordByType";
        //获取代金券金额变更记录
        public static final String GetBalanceChangeInfo = BasePath + "GetBalanceChangeInfo";
        //用户直接付款充值
        public static final String PayRechargRecordByUser = BasePath + "PayRechargRecordByUser";
        //注册付款
        public static final String PayRechargRecordByMember = BasePath + "payRechargRecordByMember";
        //代金券立即支付
        public static final String PayRechargRecordByBalance = BasePath + "PayRechargRecordByBalance";
        //获取用户的充值类型
        public static final String GetUserRechargRecordType = BasePath + "GetUserRechargRecordType";
        //获取充值详评
        public static final String GetTransactionDetails = BasePath + "GetTransactionDetails";
    }
    public static class Account{
        final static String BasePath = HttpConfig.getBasePath() + "Account/";
        //校验用户名称及密码
        @Deprecated
        public static final String SignIn = BasePath + "SignIn";
        //登出
        public static final String SignOut = BasePath + "SignOut";
        //获取我的用车组(车尾号)信息
        public static final String GetMyMemberGroup = BasePath + "GetMyMemberGroup";
        //发送验证码
        public static final String SendVerifyCode = BasePath + "SendVerifyCode";
        //修改密码********************【建议使用ChangePasswordByUserName接口】
        @Deprecated
        public static final String ChangePassword = BasePath + "ChangePassword";
        //修改密码 长度6-18位*********************
        public static final String ChangePasswordByUserName = BasePath + "ChangePasswordByUserName";
        //上传验证资料
        public static final String UploadAuthentication = BasePath + "UploadAuthentication";
        //获取用户验证信息
        public static final String GetAuthentication = BasePath + "GetAuthentication";
        //获取当前客户端IP********
        public static final String GetClientIP = BasePath + "GetClientIP";
        //获取我的信息
        public static final String GetMyInfo = BasePath + "GetMyInfo";
        //发送验证码
        public static final String SendVerifyCodeByType = BasePath + "SendVerifyCodeByType";
        //注销账号
        public static final String CancellationAccount = BasePath + "CancellationAccount";
        //注册：注意，手机号已存在无法注册
        public static final String Register = BasePath + "Register";
        //更换手机号
        public static final String ChangeNumber = BasePath + "ChangeNumber";
        //验证码登录
        public static final String SignInByRegistered = BasePath + "SignInByRegistered";
        //自动登录、
        public static final String AutoLogon = BasePath + "AutoLogon";
        //解除绑定
        public static final String WechatUnbundling = BasePath + "WechatUnbundling";
        //微信号紧绑账号登录
        public static final String WechatBindingForLogin = BasePath + "WechatBindingForLogin";
        //微信号在未登录的情况下绑定账号
        public static final String WechatRegistered = BasePath + "WechatRegistered";
        //账号登录后绑定微信号
        public static final String WechatBindingForLogout = BasePath + "WechatBindingForLogout";
    }
    /**
     * Two actions under the CarBrokenCast/ segment, named the same as their fields.
     */
    public static class CarBrokenCast{
        final static String BasePath = HttpConfig.getBasePath() + "CarBrokenCast/";
        //查询车辆事故记录
        public static final String CarBrokenCastList = BasePath + "CarBrokenCastList";
        //支付维修费用
        public static final String PayRepairs = BasePath + "PayRepairs";
    }

    /**
     * Unlike most groups, this base is not built by appending to getBasePath(). It comes from
     * HttpConfig.follow applied to a complete fixed URL.
     */
    public static class UseCarServiceAgreement {
        final static String BasePath = HttpConfig.follow("http://api.example/api/UseCarServiceAgreement/");
        //获取用车服务协议
        public static final String getUseCarServiceAgreement = BasePath + "getUseCarServiceAgreement";
    }

    /**
     * Built the same way as UseCarServiceAgreement: a fixed URL passed through HttpConfig.follow,
     * with a lower-case action appended.
     */
    public static class CommonProblem {
        final static String BasePath = HttpConfig.follow("http://api.example/api/CommonProblem/");
        //获取常见问题
        public static final String getCommonProblem = BasePath + "getCommonProblem";
    }

    /**
     * Built from getBasePath() again. Its getMemberGroup is a separate endpoint from
     * RechargeRecord.GetMemberGroup, which sits under the RechargRecord/ segment.
     */
    public static class MemberGroup {
        final static String BasePath = HttpConfig.getBasePath()+"MemberGroup/";
        //获取用户当前能可以选择的用车组信息(可选择的)
        public static final String getMemberGroup = BasePath + "getMemberGroup";
    }
    /**
     * A third group whose base goes through HttpConfig.follow. Its single action starts
     * lower-case, like its field.
     */
    public static class VehicleGuide{
        final static String BasePath = HttpConfig.follow("http://api.example/api/VehicleGuide/");
        //获取车型指南
        public static final String getVehicleGuideList = BasePath + "getVehicleGuideList";
    }
}

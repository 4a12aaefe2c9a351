package com.ralnoren.khbnew.base;

/**
 * 全局公共数据
 */
public class CommonData {
    /** 微信开放平台 appId */
    public static String WX_APPID = "wx0000000000000000";
    /** 腾讯云通信 SDKAppID */
    public static int IM_APPID = 1400000000;
    /** 列表每页条数 */
    public static int PAGE_COUNT = 10;
    /** 当前微信支付订单号，支付结果页读取后清空 */
    public static String out_trade_no = "";
    /** 当前充值订单号 */
    public static String out_recharge_no = "";
    /** 1 注册 2 忘记密码 */
    public static int registerForgetFlag = 1;
    /** 短信验证码倒计时（秒） */
    public static int timeNum = 60;
}

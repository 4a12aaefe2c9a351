/*
 * Builds meeting invitations from a conference detail bean and sends them to WeChat, email, SMS or
 * the clipboard. Email, SMS and copy all share the one text made by inviteText. WeChat instead
 * gets a web-page card whose link is the same join URL. That URL prefers the server's roomUrl and
 * otherwise is built from the main address and the conference id.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

/**
 * 会议邀请：微信、邮件、短信、复制
 */
public class OneShareUtils {

    /** 入会链接：服务器给的 roomUrl，没有时由主地址和会议号拼出 */
    private static String joinUrl(ConfDetailBean.ConfdetailBean bean) {
        if (!TextUtils.isEmpty(bean.getRoomUrl())) {
            return bean.getRoomUrl();
        }
        // Used when roomUrl is null or empty, with the conference id put unchanged into the m
        // query parameter.
        return CommonDataUrl.getMainUrl() + "/admin/conference/joinmeeting?m=" + bean.getCid();
    }

    private static String inviteText(Context context, ConfDetailBean.ConfdetailBean bean) {
        // The nickname comes from the saved user info. The start time is reparsed and shown to the
        // minute, and a time that fails to parse shows the current time. The id is grouped in
        // threes, e.g. 123456789 as 123 456 789.
        return SpUtils.getUserInfo(context).getNickname() + " 邀请您参加视频会议\n会议主题：" + bean.getName()
                + "\n会议时间：" + TextUtils.getLongTime(TextUtils.normalParseTime(bean.getStartTime()))
                + "\n会议号：" + TextUtils.addFlag(bean.getCid()) + "\n点击链接入会：" + joinUrl(bean);
    }

    public static void shareByWeChat(Context context, ConfDetailBean.ConfdetailBean bean) {
        shareByWeChat(context, joinUrl(bean), SpUtils.getUserInfo(context).getNickname() + " 邀请您参加视频会议",
                bean.getName() + " 会议号：" + TextUtils.addFlag(bean.getCid()));
    }

    /** 以网页消息分享到微信会话；没有安装微信时提示 */
    public static void shareByWeChat(Context context, String url, String title, String desc) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, CommonData.WX_APPID, true);
        // Without WeChat installed, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(context, context.getString(R.string.not_wexin));
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the card to a chat rather than to moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public static void shareByEmail(Context context, ConfDetailBean.ConfdetailBean bean) {
        CommonUtils.sendEmail(context, bean.getName(), inviteText(context, bean));
    }

    public static void shareBySMS(Context context, ConfDetailBean.ConfdetailBean bean) {
        CommonUtils.sendSms(context, "", inviteText(context, bean));
    }

    /** 复制邀请到剪贴板 */
    public static void shareByPainter(Context context, ConfDetailBean.ConfdetailBean bean) {
        CommonUtils.copyPaintString(context, inviteText(context, bean));
    }
}

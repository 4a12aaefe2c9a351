/*
 * Declares the backend endpoints for Retrofit. Each method is a form-encoded or multipart POST to
 * a path under api/, each @Field or @Part argument becomes one named value, and Gson decodes the
 * reply into the stated bean. Several Java parameter names differ from their form names (for
 * example camelCase becomes snake_case), so the annotation string is what the server receives. A
 * null @Field argument is left out of the form rather than sent as empty. The query parameters
 * that ApiManager adds travel alongside these fields.
 */
package com.ralnoren.khbnew.api;

import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.bean.CaptchaLoginBean;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.bean.ConfDeploy;
import com.ralnoren.khbnew.bean.ConfPsdVerification;
import com.ralnoren.khbnew.bean.FreePlanBean;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.bean.PayBackInfoBean;
import com.ralnoren.khbnew.bean.ThirdLoginBean;
import com.ralnoren.khbnew.bean.UpdateAppBean;
import com.ralnoren.khbnew.bean.UserDataBean;
import com.ralnoren.khbnew.ui.contact_all.bean.AddInputBean;
import com.ralnoren.khbnew.ui.contact_all.bean.ContactBean;
import com.ralnoren.khbnew.ui.contact_all.bean.ContactListBean;
import com.ralnoren.khbnew.ui.contact_all.bean.ContactNumBean;
import com.ralnoren.khbnew.ui.contact_all.bean.OrganizationBean;
import com.ralnoren.khbnew.ui.home_all.bean.CidBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.ui.home_all.bean.CurrentData;
import com.ralnoren.khbnew.ui.home_all.bean.CurrentServiceListBean;
import com.ralnoren.khbnew.ui.home_all.bean.PayBean;
import com.ralnoren.khbnew.ui.home_all.bean.PlanDetailData;
import com.ralnoren.khbnew.ui.home_all.bean.PlanListData;
import com.ralnoren.khbnew.ui.home_all.bean.SpaceclassBean;
import com.ralnoren.khbnew.ui.home_all.bean.SpacelistBean;
import com.ralnoren.khbnew.ui.home_all.bean.TimePlanBean;
import com.ralnoren.khbnew.ui.message_all.bean.MessageBean;
import com.ralnoren.khbnew.ui.message_all.bean.MessageListBean;
import com.ralnoren.khbnew.ui.my_all.bean.AvatarBean;
import com.ralnoren.khbnew.ui.my_all.bean.ConfDocListBean;
import com.ralnoren.khbnew.ui.my_all.bean.OrderListData;
import com.ralnoren.khbnew.ui.my_all.bean.QueryCompanyBean;
import com.ralnoren.khbnew.ui.my_all.bean.RechargeListBean;
import com.ralnoren.khbnew.ui.my_all.bean.ShorthandContactBean;
import com.ralnoren.khbnew.ui.my_all.bean.ShorthandListBean;
import com.ralnoren.khbnew.ui.my_all.bean.UploadConfdocBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * 后台接口：{主地址}api/<op>，表单提交，回复 {"code","success","msg","data"}。
 * 通讯录的 all/info/add 与会议的同名，路径加 contact_ 前缀区分。
 */
public interface ApiService {

    /* ---------- 账号 ---------- */
    @FormUrlEncoded @POST("api/cloudversion")
    Observable<CloudVersionBean> cloudversion(@Field("button") String button);

    /**
     * Sends only mobile and password; the reply shares LoginUserBean with the register flows.
     */
    @FormUrlEncoded @POST("api/login")
    Observable<LoginUserBean> login(@Field("mobile") String mobile, @Field("password") String password);

    /** type: login / register / resetpwd */
    @FormUrlEncoded @POST("api/send")
    Observable<BaseBean> send(@Field("mobile") String mobile, @Field("type") String type);

    /** step 1 查号码 / 2 验码 / 3 注册 */
    @FormUrlEncoded @POST("api/register")
    Observable<LoginUserBean> register(@Field("step") String step, @Field("mobile") String mobile, @Field("code") String code,
                                       @Field("password") String password, @Field("source") String source);

    /**
     * Uses register's step, mobile, code and password fields without source, and returns only the
     * base reply.
     */
    @FormUrlEncoded @POST("api/resetpwd")
    Observable<BaseBean> resetpwd(@Field("step") String step, @Field("mobile") String mobile, @Field("code") String code,
                                  @Field("password") String password);

    /**
     * Has the same seven fields as captchaloginRegister but a different path and reply type;
     * deviceToken keeps its camelCase form name.
     */
    @FormUrlEncoded @POST("api/captchalogin")
    Observable<CaptchaLoginBean> captchalogin(@Field("type") String type, @Field("mobile") String mobile, @Field("code") String code,
                                              @Field("password") String password, @Field("source") String source,
                                              @Field("invite") String invite, @Field("deviceToken") String deviceToken);

    /** type 2 验证码登录 / 3 新号码设密码 */
    @FormUrlEncoded @POST("api/captchaloginRegister")
    Observable<LoginUserBean> captchaloginRegister(@Field("type") String type, @Field("mobile") String mobile, @Field("code") String code,
                                                   @Field("password") String password, @Field("source") String source,
                                                   @Field("invite") String invite, @Field("deviceToken") String deviceToken);

    /** QQ：openid、expires_in、access_token；微信：code；绑定手机：platform、openid，code 为短信验证码，access_token 为手机号 */
    @FormUrlEncoded @POST("api/loginThird")
    Observable<ThirdLoginBean> loginThird(@Field("platform") String platform, @Field("code") String code, @Field("openid") String openid,
                                          @Field("expires_in") String expiresIn, @Field("access_token") String accessToken,
                                          @Field("app") String app);

    /**
     * Sends only the token and returns the base reply.
     */
    @FormUrlEncoded @POST("api/logout")
    Observable<BaseBean> logout(@Field("token") String token);

    /**
     * content is form-encoded as one value, so line breaks and symbols reach the server intact.
     */
    @FormUrlEncoded @POST("api/feedback")
    Observable<BaseBean> feedback(@Field("token") String token, @Field("content") String content);

    /**
     * Sends only the token and decodes the user data into UserDataBean.
     */
    @FormUrlEncoded @POST("api/index")
    Observable<UserDataBean> index(@Field("token") String token);

    /** type 1 昵称 / 2 公司名 / 3 密码 */
    @FormUrlEncoded @POST("api/profile")
    Observable<BaseBean> profile(@Field("token") String token, @Field("type") String type, @Field("nickname") String nickname,
                                 @Field("company_name") String companyName, @Field("old_password") String oldPassword,
                                 @Field("new_password") String newPassword, @Field("new_password2") String newPassword2);

    /** 头像图片，part 名 "file" */
    @Multipart @POST("api/changeavatar")
    Observable<AvatarBean> changeavatar(@Part("token") RequestBody token, @Part List<MultipartBody.Part> files);

    /**
     * companyId is sent as company_id, next to a type selector.
     */
    @FormUrlEncoded @POST("api/querycompany")
    Observable<QueryCompanyBean> querycompany(@Field("token") String token, @Field("type") String type, @Field("company_id") String companyId);

    /**
     * Takes the same three fields as querycompany, but the reply decodes as LoginUserBean instead
     * of QueryCompanyBean.
     */
    @FormUrlEncoded @POST("api/changecompany")
    Observable<LoginUserBean> changecompany(@Field("token") String token, @Field("type") String type, @Field("company_id") String companyId);

    /**
     * Needs no token; versionCode is sent as version_code.
     */
    @FormUrlEncoded @POST("api/update")
    Observable<UpdateAppBean> update(@Field("client") String client, @Field("version_code") String versionCode);

    /* ---------- 会议 ---------- */
    @FormUrlEncoded @POST("api/config")
    Observable<ConfDeploy> config(@Field("token") String token, @Field("roomId") String roomId, @Field("web") boolean web);

    /**
     * Needs no token, only roomId, password and type.
     */
    @FormUrlEncoded @POST("api/verify")
    Observable<ConfPsdVerification> verify(@Field("roomId") String roomId, @Field("password") String password, @Field("type") String type);

    /**
     * Sends the roomId and username fields together with the token.
     */
    @FormUrlEncoded @POST("api/add_group_member")
    Observable<BaseBean> add_group_member(@Field("token") String token, @Field("roomId") String roomId, @Field("username") String username);

    /**
     * ts is the only long field and is written as decimal text; all the other values are strings
     * with camelCase form names.
     */
    @FormUrlEncoded @POST("api/shorthandRecord")
    Observable<BaseBean> shorthandRecord(@Field("token") String token, @Field("confId") String confId, @Field("userId") String userId,
                                         @Field("userNickname") String userNickname, @Field("srcContent") String srcContent,
                                         @Field("srcLanguage") String srcLanguage, @Field("targetContent") String targetContent,
                                         @Field("targetLanguage") String targetLanguage, @Field("ts") long ts);

    /**
     * cid selects the conference, the same field that edit and del send.
     */
    @FormUrlEncoded @POST("api/info")
    Observable<ConfDetailBean> info(@Field("token") String token, @Field("cid") String cid);

    /** 开关 "1"/"0"；confdoc 为文档 id 的 JSON 数组或 "" */
    @FormUrlEncoded @POST("api/create")
    Observable<CidBean> create(@Field("token") String token, @Field("name") String name, @Field("detail") String detail,
                               @Field("startTime") String startTime, @Field("stopTime") String stopTime,
                               @Field("normalPassword") String normalPassword, @Field("mainPassword") String mainPassword,
                               @Field("repeat") String repeat, @Field("mainAudio") String mainAudio, @Field("mainVideo") String mainVideo,
                               @Field("participantVideo") String participantVideo, @Field("participantAudio") String participantAudio,
                               @Field("confMode") String confMode, @Field("confdoc") String confdoc);

    /**
     * Sends create's field list with cid inserted after repeat; every value is a String, so
     * argument order is checked only by position.
     */
    @FormUrlEncoded @POST("api/edit")
    Observable<BaseBean> edit(@Field("token") String token, @Field("name") String name, @Field("detail") String detail,
                              @Field("startTime") String startTime, @Field("stopTime") String stopTime,
                              @Field("normalPassword") String normalPassword, @Field("mainPassword") String mainPassword,
                              @Field("repeat") String repeat, @Field("cid") String cid, @Field("mainAudio") String mainAudio,
                              @Field("mainVideo") String mainVideo, @Field("participantVideo") String participantVideo,
                              @Field("participantAudio") String participantAudio, @Field("confMode") String confMode,
                              @Field("confdoc") String confdoc);

    /**
     * pageCount and page are strings, so the caller formats the numbers.
     */
    @FormUrlEncoded @POST("api/all")
    Observable<ConfListBean> all(@Field("token") String token, @Field("pageCount") String pageCount, @Field("page") String page);

    /**
     * Sends the cid field with the token and returns the base reply.
     */
    @FormUrlEncoded @POST("api/del")
    Observable<BaseBean> del(@Field("token") String token, @Field("cid") String cid);

    /* ---------- 消息、空间、文档、速记 ---------- */
    @FormUrlEncoded @POST("api/message_classification")
    Observable<MessageListBean> message_classification(@Field("token") String token);

    /**
     * messageId is sent as message_id.
     */
    @FormUrlEncoded @POST("api/message_list")
    Observable<MessageBean> message_list(@Field("token") String token, @Field("message_id") String messageId);

    /**
     * Sends only the token and shares MessageBean with message_list.
     */
    @FormUrlEncoded @POST("api/home_message")
    Observable<MessageBean> home_message(@Field("token") String token);

    /**
     * Sends only the token.
     */
    @FormUrlEncoded @POST("api/spaceclass")
    Observable<SpaceclassBean> spaceclass(@Field("token") String token);

    /**
     * spaceId is sent as space_id.
     */
    @FormUrlEncoded @POST("api/spacelist")
    Observable<SpacelistBean> spacelist(@Field("token") String token, @Field("space_id") String spaceId);

    /**
     * Sends only the token and decodes into ConfDocListBean.
     */
    @FormUrlEncoded @POST("api/myself")
    Observable<ConfDocListBean> myself(@Field("token") String token);

    /** 会议文档，part 名 "file" */
    @Multipart @POST("api/newupload")
    Observable<UploadConfdocBean> newupload(@Part("token") RequestBody token, @Part MultipartBody.Part file);

    /**
     * Sends only the token.
     */
    @FormUrlEncoded @POST("api/shorthandAll")
    Observable<ShorthandListBean> shorthandAll(@Field("token") String token);

    /**
     * confId is sent as conf_id; page is an int field while size is a String.
     */
    @FormUrlEncoded @POST("api/shorthandContactAll")
    Observable<ShorthandContactBean> shorthandContactAll(@Field("token") String token, @Field("conf_id") String confId,
                                                         @Field("page") int page, @Field("size") String size);

    /* ---------- 通讯录 ---------- */
    @FormUrlEncoded @POST("api/list")
    Observable<ContactListBean> list(@Field("token") String token);

    /**
     * Sends only the token and decodes into ContactNumBean.
     */
    @FormUrlEncoded @POST("api/modelcount")
    Observable<ContactNumBean> modelcount(@Field("token") String token);

    /**
     * pid is sent under the same name and decodes into OrganizationBean.
     */
    @FormUrlEncoded @POST("api/infodepart")
    Observable<OrganizationBean> infodepart(@Field("token") String token, @Field("pid") String pid);

    /** 好友列表 */
    @FormUrlEncoded @POST("api/contact_all")
    Observable<ContactBean> contact_all(@Field("token") String token);

    /** 手机通讯录比对；mobiles 为 [{"nickname","mobile"}] 的 JSON */
    @FormUrlEncoded @POST("api/contact_info")
    Observable<ContactBean> contact_info(@Field("token") String token, @Field("mobiles") String mobiles);

    /** 加好友 */
    @FormUrlEncoded @POST("api/contact_add")
    Observable<BaseBean> contact_add(@Field("token") String token, @Field("mobile") String mobile);

    /** 添加公司成员；departmentIds 逗号分隔 */
    @FormUrlEncoded @POST("api/contact_add_member")
    Observable<BaseBean> contact_add_member(@Field("token") String token, @Field("name") String name, @Field("mobile") String mobile,
                                            @Field("roleId") String roleId, @Field("departmentIds") String departmentIds,
                                            @Field("position") String position, @Field("type") String type);

    /** mobiles 为手机号 JSON 数组 */
    @FormUrlEncoded @POST("api/adduser")
    Observable<BaseBean> adduser(@Field("token") String token, @Field("type") String type, @Field("mobiles") String mobiles);

    /** type 1 部门 / 2 角色 */
    @FormUrlEncoded @POST("api/publicinfo")
    Observable<AddInputBean> publicinfo(@Field("token") String token, @Field("type") String type, @Field("pid") String pid);

    /**
     * keyword is sent as typed, and the reply shares ContactBean with contact_all.
     */
    @FormUrlEncoded @POST("api/usersearch")
    Observable<ContactBean> usersearch(@Field("token") String token, @Field("keyword") String keyword);

    /* ---------- 套餐、支付 ---------- */
    @FormUrlEncoded @POST("api/planlist")
    Observable<PlanListData> planlist(@Field("token") String token);

    /**
     * Shares PlanListData with planlist, so both lists decode into one shape.
     */
    @FormUrlEncoded @POST("api/servicelist")
    Observable<PlanListData> servicelist(@Field("token") String token);

    /**
     * Sends id and orderType, and shares PlanDetailData with servicedetail.
     */
    @FormUrlEncoded @POST("api/detail")
    Observable<PlanDetailData> detail(@Field("token") String token, @Field("id") String id, @Field("orderType") String orderType);

    /**
     * Takes the same fields and reply type as detail, posted to its own path.
     */
    @FormUrlEncoded @POST("api/servicedetail")
    Observable<PlanDetailData> servicedetail(@Field("token") String token, @Field("id") String id, @Field("orderType") String orderType);

    /** period m/y，kind p/s */
    @FormUrlEncoded @POST("api/appPay")
    Observable<PayBean> appPay(@Field("token") String token, @Field("id") String id, @Field("period") String period,
                               @Field("kind") String kind, @Field("num") String num, @Field("index") String index,
                               @Field("orderType") String orderType);

    /**
     * outTradeNo is sent as out_trade_no.
     */
    @FormUrlEncoded @POST("api/payVerify")
    Observable<PayBackInfoBean> payVerify(@Field("token") String token, @Field("out_trade_no") String outTradeNo);

    /**
     * outRechargeNo is sent as out_recharge_no, and the reply shares PayBackInfoBean with
     * payVerify.
     */
    @FormUrlEncoded @POST("api/getRechargeBackInfo")
    Observable<PayBackInfoBean> getRechargeBackInfo(@Field("token") String token, @Field("out_recharge_no") String outRechargeNo);

    /**
     * Sends only the token and decodes into CurrentData.
     */
    @FormUrlEncoded @POST("api/currentplan")
    Observable<CurrentData> currentplan(@Field("token") String token);

    /**
     * Sends only the token and decodes into CurrentServiceListBean.
     */
    @FormUrlEncoded @POST("api/currentservice")
    Observable<CurrentServiceListBean> currentservice(@Field("token") String token);

    /**
     * Sends only the token, with no id, unlike closeTimeService.
     */
    @FormUrlEncoded @POST("api/closeTimePlan")
    Observable<BaseBean> closeTimePlan(@Field("token") String token);

    /**
     * Adds an id field to the token.
     */
    @FormUrlEncoded @POST("api/closeTimeService")
    Observable<BaseBean> closeTimeService(@Field("token") String token, @Field("id") String id);

    /**
     * Sends kind and id, and the reply decodes into TimePlanBean.
     */
    @FormUrlEncoded @POST("api/dredgeTimePlan")
    Observable<TimePlanBean> dredgeTimePlan(@Field("token") String token, @Field("kind") String kind, @Field("id") String id);

    /**
     * Sends only the token and decodes into FreePlanBean.
     */
    @FormUrlEncoded @POST("api/freeplan")
    Observable<FreePlanBean> freeplan(@Field("token") String token);

    /** payStatus all / 0 / 1 / 2 */
    @FormUrlEncoded @POST("api/planrecord")
    Observable<OrderListData> planrecord(@Field("token") String token, @Field("payStatus") String payStatus);

    /**
     * walletId is sent as wallet_id.
     */
    @FormUrlEncoded @POST("api/walletRecord")
    Observable<RechargeListBean> walletRecord(@Field("token") String token, @Field("wallet_id") String walletId);

    /** 钱包余额（data.money） */
    @FormUrlEncoded @POST("api/wallet")
    Observable<PayBackInfoBean> wallet(@Field("token") String token);

    /** 钱包充值下单：回复微信支付参数，orderNum 即 out_recharge_no */
    @FormUrlEncoded @POST("api/recharge")
    Observable<PayBean> recharge(@Field("token") String token, @Field("money") String money);
}

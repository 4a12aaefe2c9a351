/*
 * Builds one Retrofit client for the backend and hands out its ApiService calls. initApi
 * normalizes the base URL and creates an OkHttp client that appends common app and device query
 * parameters to every request. That client logs bodies only in debug builds and uses the socket
 * settings from SSLSocketClient, after which initApi replaces the shared instance. getInstance
 * builds the client on first use from CommonDataUrl.getMainUrl(). The other methods forward to
 * ApiService and return cold Observables, and a few wrap the token as a text part or add a fixed
 * form value.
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
import com.ralnoren.khbnew.utils.APPUtil;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * 后台接口入口：initApi(主地址) 建立 Retrofit，每个接口一个方法，返回 RxJava Observable（订阅时才发请求）
 */
public class ApiManager {
    /**
     * Each initApi call replaces this as a whole, but Observables created earlier keep the client
     * they were built with.
     */
    private static ApiManager instance;
    private final ApiService apiService;

    /**
     * Private, so every instance comes from initApi, which owns building the service.
     */
    private ApiManager(ApiService apiService) {
        this.apiService = apiService;
    }

    /** 尚未 initApi 时用当前主地址建立 */
    public static synchronized ApiManager getInstance() {
        // This check runs under the same class lock as initApi, so two first callers cannot both
        // build a client. If the main URL is malformed, this call throws and instance stays null.
        if (instance == null) {
            initApi(CommonDataUrl.getMainUrl());
        }
        return instance;
    }

    /**
     * 换服务器地址。地址不合法时抛出异常（设置页据此提示），原来的地址保持不变
     */
    public static synchronized void initApi(String baseUrl) {
        // Retrofit needs a base URL that ends in a slash, and relative paths resolve after it: a
        // base ending in /app becomes /app/, so api/login goes to /app/api/login. HttpUrl.get
        // throws on a malformed address before anything else is built.
        HttpUrl url = HttpUrl.get(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only in debug builds; otherwise logging is
        // off.
        logInterceptor.setLevel(APPUtil.isDebugVersion() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Built from the address exactly as passed, before the slash is added; its socket factory,
        // trust manager and hostname verifier are set on the client below.
        SSLSocketClient ssl = new SSLSocketClient(baseUrl);
        // Only the connect timeout is set (10 seconds); read and write timeouts keep OkHttp's
        // defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // 每个请求带上的公共参数
                    Request request = chain.request();
                    // The shared values go into the query string rather than the form, so they
                    // reach every endpoint, multipart uploads included, without changing any body.
                    // time is read in milliseconds when each request passes through.
                    HttpUrl httpUrl = request.url().newBuilder()
                            .addQueryParameter("app_version", APPUtil.getVersionName())
                            .addQueryParameter("device_id", APPUtil.getDeviceID())
                            .addQueryParameter("time", System.currentTimeMillis() + "")
                            .addQueryParameter("device_plat", "android")
                            .addQueryParameter("channel", APPUtil.getChannelName())
                            .addQueryParameter("device_brand", APPUtil.getPhoneModel())
                            .addQueryParameter("lang", APPUtil.getLanguage())
                            .build();
                    // Because the logging interceptor is added after this one, the logged URLs
                    // already carry these parameters.
                    return chain.proceed(request.newBuilder().url(httpUrl).build());
                })
                .addInterceptor(logInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(ssl.getSSLSocketFactory(), ssl.getTrustManager())
                .hostnameVerifier(ssl.getHostnameVerifier())
                .build();
        // Gson decodes each reply into the declared bean, and the RxJava adapter wraps the call,
        // so nothing is sent until a subscriber arrives.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .build();
        // Assigned last, so a failure anywhere above leaves the previous instance in place.
        instance = new ApiManager(retrofit.create(ApiService.class));
    }

    /**
     * Wraps a string as a text/plain multipart body; null becomes an empty part, so multipart
     * requests always carry a token part.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /**
     * Each subscription to a returned Observable sends its own request, so subscribing twice posts
     * twice.
     */
    public Observable<CloudVersionBean> cloudversion(String button) {
        return apiService.cloudversion(button);
    }

    /**
     * login, register, captchaloginRegister and changecompany all decode into LoginUserBean, so
     * changing that bean affects each of these flows.
     */
    public Observable<LoginUserBean> login(String mobile, String password) {
        return apiService.login(mobile, password);
    }

    public Observable<BaseBean> send(String mobile, String type) {
        return apiService.send(mobile, type);
    }

    public Observable<LoginUserBean> register(String step, String mobile, String code, String password, String source) {
        return apiService.register(step, mobile, code, password, source);
    }

    public Observable<BaseBean> resetpwd(String step, String mobile, String code, String password) {
        return apiService.resetpwd(step, mobile, code, password);
    }

    /**
     * Takes the same arguments as captchaloginRegister but posts to a different path and decodes
     * into CaptchaLoginBean.
     */
    public Observable<CaptchaLoginBean> captchalogin(String type, String mobile, String code, String password, String source, String invite, String deviceToken) {
        return apiService.captchalogin(type, mobile, code, password, source, invite, deviceToken);
    }

    public Observable<LoginUserBean> captchaloginRegister(String type, String mobile, String code, String password, String source, String invite, String deviceToken) {
        return apiService.captchaloginRegister(type, mobile, code, password, source, invite, deviceToken);
    }

    public Observable<ThirdLoginBean> loginThird(String platform, String code, String openid, String expiresIn, String accessToken, String app) {
        return apiService.loginThird(platform, code, openid, expiresIn, accessToken, app);
    }

    public Observable<BaseBean> logout(String token) {
        return apiService.logout(token);
    }

    public Observable<BaseBean> feedback(String token, String content) {
        return apiService.feedback(token, content);
    }

    public Observable<UserDataBean> index(String token) {
        return apiService.index(token);
    }

    public Observable<BaseBean> profile(String token, String type, String nickname, String companyName, String oldPassword, String newPassword, String newPassword2) {
        return apiService.profile(token, type, nickname, companyName, oldPassword, newPassword, newPassword2);
    }

    /**
     * Only the token is wrapped with text(); the part list is forwarded with whatever names its
     * parts already carry.
     */
    public Observable<AvatarBean> changeavatar(String token, List<MultipartBody.Part> files) {
        return apiService.changeavatar(text(token), files);
    }

    public Observable<QueryCompanyBean> querycompany(String token, String type, String companyId) {
        return apiService.querycompany(token, type, companyId);
    }

    public Observable<LoginUserBean> changecompany(String token, String type, String companyId) {
        return apiService.changecompany(token, type, companyId);
    }

    public Observable<UpdateAppBean> update(String client, String versionCode) {
        return apiService.update(client, versionCode);
    }

    /**
     * Always sends web as false, which Retrofit writes as the string false.
     */
    public Observable<ConfDeploy> config(String token, String roomId) {
        return apiService.config(token, roomId, false);
    }

    /**
     * The type field is fixed to normal for every call.
     */
    public Observable<ConfPsdVerification> verify(String roomId, String password) {
        return apiService.verify(roomId, password, "normal");
    }

    public Observable<BaseBean> add_group_member(String token, String roomId, String username) {
        return apiService.add_group_member(token, roomId, username);
    }

    /**
     * ts is a long that travels as decimal text like the string fields; the argument order must
     * match ApiService exactly, because the eight strings before it can be swapped without a
     * compile error.
     */
    public Observable<BaseBean> shorthandRecord(String token, String confId, String userId, String userNickname, String srcContent, String srcLanguage, String targetContent, String targetLanguage, long ts) {
        return apiService.shorthandRecord(token, confId, userId, userNickname, srcContent, srcLanguage, targetContent, targetLanguage, ts);
    }

    public Observable<ConfDetailBean> info(String token, String cid) {
        return apiService.info(token, cid);
    }

    /**
     * Fourteen String arguments are passed by position, so a swapped pair still compiles and sends
     * the values under the wrong field names.
     */
    public Observable<CidBean> create(String token, String name, String detail, String startTime, String stopTime, String normalPassword, String mainPassword, String repeat, String mainAudio, String mainVideo, String participantVideo, String participantAudio, String confMode, String confdoc) {
        return apiService.create(token, name, detail, startTime, stopTime, normalPassword, mainPassword, repeat, mainAudio, mainVideo, participantVideo, participantAudio, confMode, confdoc);
    }

    /**
     * Takes the same arguments as create, with cid inserted after repeat; it replies with only the
     * base bean, not a CidBean.
     */
    public Observable<BaseBean> edit(String token, String name, String detail, String startTime, String stopTime, String normalPassword, String mainPassword, String repeat, String cid, String mainAudio, String mainVideo, String participantVideo, String participantAudio, String confMode, String confdoc) {
        return apiService.edit(token, name, detail, startTime, stopTime, normalPassword, mainPassword, repeat, cid, mainAudio, mainVideo, participantVideo, participantAudio, confMode, confdoc);
    }

    public Observable<ConfListBean> all(String token, String pageCount, String page) {
        return apiService.all(token, pageCount, page);
    }

    public Observable<BaseBean> del(String token, String cid) {
        return apiService.del(token, cid);
    }

    public Observable<MessageListBean> message_classification(String token) {
        return apiService.message_classification(token);
    }

    public Observable<MessageBean> message_list(String token, String messageId) {
        return apiService.message_list(token, messageId);
    }

    public Observable<MessageBean> home_message(String token) {
        return apiService.home_message(token);
    }

    public Observable<SpaceclassBean> spaceclass(String token) {
        return apiService.spaceclass(token);
    }

    public Observable<SpacelistBean> spacelist(String token, String spaceId) {
        return apiService.spacelist(token, spaceId);
    }

    public Observable<ConfDocListBean> myself(String token) {
        return apiService.myself(token);
    }

    /**
     * The single-file counterpart of changeavatar: the token becomes a text part and the file part
     * is forwarded unchanged.
     */
    public Observable<UploadConfdocBean> newupload(String token, MultipartBody.Part file) {
        return apiService.newupload(text(token), file);
    }

    public Observable<ShorthandListBean> shorthandAll(String token) {
        return apiService.shorthandAll(token);
    }

    /**
     * page is an int and size a String, and both reach the form as text.
     */
    public Observable<ShorthandContactBean> shorthandContactAll(String token, String confId, int page, String size) {
        return apiService.shorthandContactAll(token, confId, page, size);
    }

    public Observable<ContactListBean> list(String token) {
        return apiService.list(token);
    }

    public Observable<ContactNumBean> modelcount(String token) {
        return apiService.modelcount(token);
    }

    public Observable<OrganizationBean> infodepart(String token, String pid) {
        return apiService.infodepart(token, pid);
    }

    public Observable<ContactBean> contact_all(String token) {
        return apiService.contact_all(token);
    }

    /**
     * contact_info and usersearch reply in the same ContactBean shape as contact_all.
     */
    public Observable<ContactBean> contact_info(String token, String mobiles) {
        return apiService.contact_info(token, mobiles);
    }

    public Observable<BaseBean> contact_add(String token, String mobile) {
        return apiService.contact_add(token, mobile);
    }

    public Observable<BaseBean> contact_add_member(String token, String name, String mobile, String roleId, String departmentIds, String position, String type) {
        return apiService.contact_add_member(token, name, mobile, roleId, departmentIds, position, type);
    }

    public Observable<BaseBean> adduser(String token, String type, String mobiles) {
        return apiService.adduser(token, type, mobiles);
    }

    public Observable<AddInputBean> publicinfo(String token, String type, String pid) {
        return apiService.publicinfo(token, type, pid);
    }

    public Observable<ContactBean> usersearch(String token, String keyword) {
        return apiService.usersearch(token, keyword);
    }

    public Observable<PlanListData> planlist(String token) {
        return apiService.planlist(token);
    }

    /**
     * planlist and servicelist decode into the same PlanListData, just as detail and servicedetail
     * share PlanDetailData.
     */
    public Observable<PlanListData> servicelist(String token) {
        return apiService.servicelist(token);
    }

    public Observable<PlanDetailData> detail(String token, String id, String orderType) {
        return apiService.detail(token, id, orderType);
    }

    public Observable<PlanDetailData> servicedetail(String token, String id, String orderType) {
        return apiService.servicedetail(token, id, orderType);
    }

    public Observable<PayBean> appPay(String token, String id, String period, String kind, String num, String index, String orderType) {
        return apiService.appPay(token, id, period, kind, num, index, orderType);
    }

    /**
     * payVerify, getRechargeBackInfo and wallet all decode into PayBackInfoBean.
     */
    public Observable<PayBackInfoBean> payVerify(String token, String outTradeNo) {
        return apiService.payVerify(token, outTradeNo);
    }

    public Observable<PayBackInfoBean> getRechargeBackInfo(String token, String outRechargeNo) {
        return apiService.getRechargeBackInfo(token, outRechargeNo);
    }

    public Observable<CurrentData> currentplan(String token) {
        return apiService.currentplan(token);
    }

    public Observable<CurrentServiceListBean> currentservice(String token) {
        return apiService.currentservice(token);
    }

    public Observable<BaseBean> closeTimePlan(String token) {
        return apiService.closeTimePlan(token);
    }

    public Observable<BaseBean> closeTimeService(String token, String id) {
        return apiService.closeTimeService(token, id);
    }

    public Observable<TimePlanBean> dredgeTimePlan(String token, String kind, String id) {
        return apiService.dredgeTimePlan(token, kind, id);
    }

    public Observable<FreePlanBean> freeplan(String token) {
        return apiService.freeplan(token);
    }

    public Observable<OrderListData> planrecord(String token, String payStatus) {
        return apiService.planrecord(token, payStatus);
    }

    public Observable<RechargeListBean> walletRecord(String token, String walletId) {
        return apiService.walletRecord(token, walletId);
    }

    public Observable<PayBackInfoBean> wallet(String token) {
        return apiService.wallet(token);
    }

    /**
     * Shares PayBean with appPay, so both pay flows read the same reply fields.
     */
    public Observable<PayBean> recharge(String token, String money) {
        return apiService.recharge(token, money);
    }
}

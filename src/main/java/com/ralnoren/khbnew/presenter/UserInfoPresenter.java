/*
 * Sends the signed-in user's account requests through ApiManager and routes each reply to the
 * screen: profile fetch and edits, avatar upload, company query and switch, conference document
 * list and upload, and shorthand lists. Every public method builds its Observable and hands it to
 * the private call helper, together with an instanceof check that tells whether the view
 * implements the matching callback interface. call subscribes through CommonModel.request and
 * forwards errors and results only when that check is true. This lets one presenter serve screens
 * that implement only some of the interfaces. The view, fixed at construction, is the only state.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.model.CommonModel;
import com.ralnoren.khbnew.view.BaseView;
import com.ralnoren.khbnew.view.userinfo.CompanyView;
import com.ralnoren.khbnew.view.userinfo.ConfDocListView;
import com.ralnoren.khbnew.view.userinfo.ConfDocUploadView;
import com.ralnoren.khbnew.view.userinfo.QueryCompanyView;
import com.ralnoren.khbnew.view.userinfo.SetUserInfoView;
import com.ralnoren.khbnew.view.userinfo.ShorthandContactView;
import com.ralnoren.khbnew.view.userinfo.ShorthandListView;
import com.ralnoren.khbnew.view.userinfo.UploadImageView;
import com.ralnoren.khbnew.view.userinfo.UserInfoView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action1;

/**
 * 个人信息、修改资料与密码、头像、公司切换、会议文档、会议速记
 */
public class UserInfoPresenter {
    /**
     * The screen that receives results; each request casts it to the narrower interface that
     * answers that request.
     */
    private final BaseView view;

    public UserInfoPresenter(Context context, BaseView view) {
        this.view = view;
    }

    /** 发请求；forView 为 false（view 不是该结果的视图）时结果丢弃 */
    private <T extends BaseBean> void call(Observable<T> observable, final boolean forView, final Action1<T> success) {
        // CommonModel.request drives the subscription, and this anonymous CommonInterface decides
        // per callback whether the view hears about it; onCompleted does nothing, so completion
        // has no visible effect.
        CommonModel.request(observable, new CommonInterface<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(String msg) {
                // When the view does not implement the target interface, errors are dropped as
                // well as successes, so such a screen shows nothing for this request.
                if (forView) {
                    view.onError(msg);
                }
            }

            @Override
            public void onNext(T t) {
                // success runs only after the caller's instanceof check was true, so the cast
                // inside each lambda cannot fail.
                if (forView) {
                    success.call(t);
                }
            }
        });
    }

    public void index(String token) {
        // Fetches the current user's data with the token; the result goes to
        // UserInfoView.getUserInfoSuccess, which in MainActivity saves the user and logs into IM.
        call(ApiManager.getInstance().index(token), view instanceof UserInfoView, b -> ((UserInfoView) view).getUserInfoSuccess(b));
    }

    /** type "1" 昵称 / "2" 公司名 / "3" 密码；成功时把服务器的 msg 交给页面 */
    public void profile(String token, String type, String nickname, String company_name, String old_password, String new_password, String new_password2) {
        // Both names and all three password fields are always sent, whichever type is chosen; only
        // the reply's message string, not the bean, reaches the view.
        call(ApiManager.getInstance().profile(token, type, nickname, company_name, old_password, new_password, new_password2),
                view instanceof SetUserInfoView, b -> ((SetUserInfoView) view).onSetUserInfoSuccess(b.getMsg()));
    }

    /** 头像图片以 JPEG 上传，part 名 "file" */
    public void changeavatar(String token, List<Bitmap> bitmaps) {
        // One multipart part per bitmap, all under the same part name, with the list index in the
        // file name: two bitmaps give avatar0.jpg and avatar1.jpg. An empty list still sends the
        // request, with no parts.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compresses at JPEG quality 90 into memory; a fresh stream per bitmap keeps each
            // part's bytes separate.
            bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 90, out);
            parts.add(MultipartBody.Part.createFormData("file", "avatar" + i + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray())));
        }
        call(ApiManager.getInstance().changeavatar(token, parts), view instanceof UploadImageView, b -> ((UploadImageView) view).onUploadImageSuccess(b));
    }

    public void querycompany(String token, String type, String company_id) {
        call(ApiManager.getInstance().querycompany(token, type, company_id), view instanceof QueryCompanyView,
                b -> ((QueryCompanyView) view).getQueryCompanySuccess(b));
    }

    public void changecompany(String token, String type, String company_id) {
        call(ApiManager.getInstance().changecompany(token, type, company_id), view instanceof CompanyView, b -> ((CompanyView) view).getCompanySuccess(b));
    }

    /** 我的会议文档 */
    public void myself(String token) {
        call(ApiManager.getInstance().myself(token), view instanceof ConfDocListView, b -> ((ConfDocListView) view).onConfDocListSuccess(b));
    }

    /**
     * The caller builds the file part itself and it is passed through unchanged, unlike
     * changeavatar, which builds its parts here.
     */
    public void newupload(String token, MultipartBody.Part file) {
        call(ApiManager.getInstance().newupload(token, file), view instanceof ConfDocUploadView, b -> ((ConfDocUploadView) view).onConfDocUploadSuccess(b));
    }

    /** 会议速记列表 */
    public void shorthandAll(String token) {
        call(ApiManager.getInstance().shorthandAll(token), view instanceof ShorthandListView, b -> ((ShorthandListView) view).onShorthandListSuccess(b));
    }

    /**
     * page is passed as an int and size as a string, as ApiManager's signature takes them.
     */
    public void shorthandContactAll(String token, String conf_id, int page, String size) {
        call(ApiManager.getInstance().shorthandContactAll(token, conf_id, page, size), view instanceof ShorthandContactView,
                b -> ((ShorthandContactView) view).onShorthandContactSuccess(b));
    }
}

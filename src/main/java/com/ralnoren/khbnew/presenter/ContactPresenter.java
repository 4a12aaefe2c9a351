/*
 * Issues the contact-related API calls and routes each reply to the one page interface it belongs
 * to. A single BaseView is held. Each method uses instanceof to check whether that view implements
 * the interface for this result, and call drops both success and error when it does not.
 * Phone-contact matching first asks the hosting activity for contacts permission, then reads the
 * device address book lazily and posts it as JSON.
 */
package com.ralnoren.khbnew.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.model.CommonModel;
import com.ralnoren.khbnew.view.BaseView;
import com.ralnoren.khbnew.view.contact.AddFriendView;
import com.ralnoren.khbnew.view.contact.AddInputView;
import com.ralnoren.khbnew.view.contact.AddMemberContactView;
import com.ralnoren.khbnew.view.contact.AddMemeberView;
import com.ralnoren.khbnew.view.contact.ContactNumView;
import com.ralnoren.khbnew.view.contact.ContactPhoneView;
import com.ralnoren.khbnew.view.contact.ContactView;
import com.ralnoren.khbnew.view.contact.OrganzationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 通讯录：公司成员、人数、组织架构、好友、手机通讯录比对、加好友、加成员、部门与角色、搜索
 */
public class ContactPresenter {
    /**
     * Fallback context for reading contacts when the fragment has none.
     */
    private final Context mContext;
    private final BaseView view;

    public ContactPresenter(Context context, BaseView view) {
        this.mContext = context;
        this.view = view;
    }

    /** 发请求；forView 为 false（view 不是该结果的视图）时结果丢弃 */
    private <T extends BaseBean> void call(Observable<T> observable, final boolean forView, final Action1<T> success) {
        CommonModel.request(observable, new CommonInterface<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(String msg) {
                // Server messages and transport error strings both go to view.onError unchanged;
                // onCompleted is ignored.
                if (forView) {
                    view.onError(msg);
                }
            }

            @Override
            public void onNext(T t) {
                if (forView) {
                    success.call(t);
                }
            }
        });
    }

    /** 公司通讯录 */
    public void list(String token) {
        // Example: a view that implements only ContactPhoneView calls list. forView is false, so
        // the request is still sent but its reply and any error are discarded.
        call(ApiManager.getInstance().list(token), view instanceof ContactView, b -> ((ContactView) view).onSuccess(b));
    }

    public void modelcount(String token) {
        call(ApiManager.getInstance().modelcount(token), view instanceof ContactNumView, b -> ((ContactNumView) view).onSuccess(b));
    }

    /** 部门 pid 下的部门与成员 */
    public void infodepart(String token, String pid) {
        call(ApiManager.getInstance().infodepart(token, pid), view instanceof OrganzationView, b -> ((OrganzationView) view).onSuccess(b));
    }

    /** 我的好友 */
    public void all(String token) {
        call(ApiManager.getInstance().contact_all(token), view instanceof ContactPhoneView, b -> ((ContactPhoneView) view).onSuccess(b));
    }

    /** 读手机通讯录（先经页面申请读通讯录权限，有结果后再读）交服务器比对，返回其中哪些已是用户、好友 */
    public void info(String token, Fragment fragment) {
        // Uses the presenter's context when the fragment returns no context.
        Context context = fragment.getContext() != null ? fragment.getContext() : mContext;
        // defer holds off reading contacts and building the JSON until subscription.
        // CommonModel.request subscribes on the io thread, so the cursor query runs off the main
        // thread and only once load is run.
        Runnable load = () -> call(Observable.defer(() -> ApiManager.getInstance().contact_info(token, new Gson().toJson(readPhoneContacts(context)))),
                view instanceof ContactPhoneView, b -> ((ContactPhoneView) view).onSuccess(b));
        // Only a BaseActivity host can be asked for the permission. Any other host runs load at
        // once, and readPhoneContacts then returns an empty list if the permission is missing.
        if (fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).requestContactsPermissions(load);
        } else {
            load.run();
        }
    }

    /** 手机通讯录：[{nickname, mobile}] */
    private static List<Map<String, String>> readPhoneContacts(Context context) {
        List<Map<String, String>> list = new ArrayList<>();
        // Without the permission the empty list is still sent, serialized by Gson as "[]".
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return list;
        }
        // try-with-resources closes the cursor even if reading throws. A null cursor is allowed
        // because the loop checks for it and nothing is closed.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            // The Phone table has one row per number, so a contact with two numbers becomes two
            // entries with the same nickname.
            while (cursor != null && cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                // Column indexes follow the projection order: 0 is the display name and 1 the
                // number.
                contact.put("nickname", cursor.getString(0));
                // Keeps only digits and '+'. For example "(010) 555-0100" becomes "0105550100". A
                // null number becomes an empty string, so the entry is still sent.
                contact.put("mobile", cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9+]", ""));
                list.add(contact);
            }
        }
        return list;
    }

    /** 加好友 */
    public void add(String token, String mobile) {
        // Overloaded with the member form below. This one-number version adds a friend and reports
        // to AddFriendView.
        call(ApiManager.getInstance().contact_add(token, mobile), view instanceof AddFriendView, b -> ((AddFriendView) view).onSuccess(b));
    }

    /** 手动添加公司成员；departmentIds 逗号分隔 */
    public void add(String token, String name, String mobile, String roleId, String departmentIds, String position, String type) {
        // Reports through onAddMemberSuccess, not onSuccess, and requires the view to implement
        // AddMemeberView.
        call(ApiManager.getInstance().contact_add_member(token, name, mobile, roleId, departmentIds, position, type),
                view instanceof AddMemeberView, b -> ((AddMemeberView) view).onAddMemberSuccess(b));
    }

    /** 从手机通讯录批量添加；mobiles 为手机号 JSON 数组 */
    public void adduser(String token, String type, String mobiles) {
        // mobiles is forwarded as the JSON text given; it is not parsed or checked here.
        call(ApiManager.getInstance().adduser(token, type, mobiles), view instanceof AddMemberContactView, b -> ((AddMemberContactView) view).onSuccess(b));
    }

    /** type "1" 部门 / "2" 角色 */
    public void publicinfo(String token, String type, String pid) {
        call(ApiManager.getInstance().publicinfo(token, type, pid), view instanceof AddInputView, b -> ((AddInputView) view).onSuccess(b));
    }

    /** 按昵称、手机号搜索公司成员，结果走 ContactPhoneView */
    public void usersearch(String token, String keyword) {
        // all, info and usersearch all land in ContactPhoneView.onSuccess, so the view cannot tell
        // from the callback which request answered.
        call(ApiManager.getInstance().usersearch(token, keyword), view instanceof ContactPhoneView, b -> ((ContactPhoneView) view).onSuccess(b));
    }
}

/*
 * Shows the signed-in user's profile screen. At view creation it shows, hides or locks each row
 * according to switches saved in SpUtils, and on every resume it fills in the avatar, nickname,
 * conference id and company name from the stored user info. Tapping the avatar row offers two
 * choices: the camera (request code 1, after a camera permission check under code 11) or the
 * gallery (request code 2). The chosen image comes back through onActivityResult, is decoded to a
 * Bitmap and uploaded by UserInfoPresenter, whose success callback stores the new avatar URL and
 * refreshes the view. Logout sends the server call, clears stored credentials, logs out of the IM
 * SDK, starts a login screen and calls finishAllActivity.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.android.hms.agent.ThirdPushTokenMgr;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.presenter.UserInfoPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.login.LoginActivity;
import com.ralnoren.khbnew.ui.login.LoginNewActivity;
import com.ralnoren.khbnew.ui.my_all.bean.AvatarBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.LogUtils;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.LogoutRegisterView;
import com.ralnoren.khbnew.view.userinfo.UploadImageView;
import com.ralnoren.khbnew.widget.AlertView.AlertView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */


public class UserInfoDetailsFragment extends BaseFragment implements LogoutRegisterView, UploadImageView {
    private static final String TAG = "UserInfoDetailsFragment";
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_conf_id)
    TextView tvConfId;
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.view_password_user_info)
    View viewPassword;
    @BindView(R.id.ll_password_user_info)
    LinearLayout llPassword;
    @BindView(R.id.ll_header_user_info)
    LinearLayout llHeaderUserInfo;
    @BindView(R.id.iv_headicon)
    ImageView ivHeadicon;
    @BindView(R.id.header_user_info)
    View headerUserInfo;
    @BindView(R.id.ll_name_user_info)
    LinearLayout llNameUserInfo;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.view_name_user_info)
    View viewNameUserInfo;
    @BindView(R.id.ll_company_name)
    LinearLayout llCompanyName;
    @BindView(R.id.iv_company_name)
    ImageView ivCompanyName;
    private RegisterPresenter loginCallBackRegisterPresenter;//退出登录presenter
    /**
     * Created in onCreateView with this fragment as its view, so upload results arrive in
     * onUploadImageSuccess or onError.
     */
    private UserInfoPresenter upLoadImagePersenter;//上传头像presenter

    /**
     * Set by takePhoto just before the camera is launched, and read back in onActivityResult for
     * request code 1, where the camera has written the picture into it.
     */
    private File output;//拍照保存的file
    /**
     * Loaded in initHeaderView; each show/update pair decides whether a row is visible and whether
     * it responds to taps.
     */
    private CloudVersionBean.DataBean.SwitchesBean switches;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public UserInfoDetailsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_user_info, container, false);
        // Binding must come before initHeaderView, which reads the bound views, and before the
        // presenters can report back into them.
        ButterKnife.bind(this, view);
        upLoadImagePersenter = new UserInfoPresenter(mContext, this);
        loginCallBackRegisterPresenter = new RegisterPresenter(mContext, this);
        initHeaderView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads stored user info every time the fragment becomes visible, so values saved
        // through SpUtils elsewhere show up after returning here.
        refreshView();
    }

    private void initHeaderView() {
        // On tablets the header gets no back button; on other devices the left button finishes the
        // current activity through AppManager.
        if (!APPUtil.isTabletDevice(mContext)) {
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onRightClick() {

                }
            });
        }
        // Example: with avatar_show true and avatar_update false, the avatar row and its divider
        // stay visible, but the row ignores taps and ivHeadicon is hidden.
        switches = SpUtils.getSwitches(mContext);
        if (switches.isAvatar_show()) {
            llHeaderUserInfo.setVisibility(View.VISIBLE);
            headerUserInfo.setVisibility(View.VISIBLE);
            if (switches.isAvatar_update()) {
                llHeaderUserInfo.setClickable(true);
                ivHeadicon.setVisibility(View.VISIBLE);
            } else {
                // setClickable(false) takes effect because binding already ran in onCreateView.
                // Attaching a click listener marks a view clickable, so calling this before
                // binding would be undone.
                llHeaderUserInfo.setClickable(false);
                ivHeadicon.setVisibility(View.GONE);
            }
        } else {
            llHeaderUserInfo.setVisibility(View.GONE);
            headerUserInfo.setVisibility(View.GONE);

        }

        if (switches.isNickname_show()) {
            llNameUserInfo.setVisibility(View.VISIBLE);
            viewNameUserInfo.setVisibility(View.VISIBLE);
            if (switches.isNickname_update()) {
                llNameUserInfo.setClickable(true);
                ivName.setVisibility(View.VISIBLE);
            } else {
                llNameUserInfo.setClickable(false);
                ivName.setVisibility(View.GONE);
            }
        } else {
            llNameUserInfo.setVisibility(View.GONE);
            viewNameUserInfo.setVisibility(View.GONE);

        }

        // Unlike the avatar and name rows, the company row has no separate divider to toggle.
        if (switches.isCompanyname_show()) {
            llCompanyName.setVisibility(View.VISIBLE);
            if (switches.isCompanyname_update()) {
                llCompanyName.setClickable(true);
                ivCompanyName.setVisibility(View.VISIBLE);
            } else {
                llCompanyName.setClickable(false);
                ivCompanyName.setVisibility(View.GONE);
            }
        } else {
            llCompanyName.setVisibility(View.GONE);
        }
        // The password row has only a show switch; when shown it is always tappable.
        if (switches.isUpdate_password()) {
            viewPassword.setVisibility(View.VISIBLE);
            llPassword.setVisibility(View.VISIBLE);
        } else {
            viewPassword.setVisibility(View.GONE);
            llPassword.setVisibility(View.GONE);
        }
        headerView.setHeader(getString(R.string.my_info));

    }


    /**
     * Request code 1 is the camera from takePhoto and 2 is the gallery from choosePhoto. Other
     * codes, and any result other than RESULT_OK, are ignored. Both paths decode the whole image
     * into one Bitmap and send a one-element list, with the stored token, to changeavatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    //上传头像到服务器
                    try {
                        List<Bitmap> list = new ArrayList<Bitmap>();
                        // The camera wrote the picture into output, so the image is read from that
                        // file rather than from the returned intent.
                        Bitmap bit = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(Uri.fromFile(output)));
                        list.add(bit);
                        upLoadImagePersenter.changeavatar(SpUtils.getToken(mContext), list);

                    } catch (Exception e) {
                        // Any failure in opening, decoding or starting the upload ends here with a
                        // generic toast.
                        Toast.makeText(mContext, R.string.application_crash, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    //上传头像到服务器
                    try {
                        List<Bitmap> list = new ArrayList<Bitmap>();
                        // The picker returns the chosen image's content Uri in the result intent.
                        Uri selectedImage = data.getData();
                        Bitmap bit = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage));
                        list.add(bit);
                        upLoadImagePersenter.changeavatar(SpUtils.getToken(mContext), list);
                        // Logs whether decoding produced null, which decodeStream returns for data
                        // it cannot decode.
                        LogUtils.e("get：" + (bit == null));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The exception message is appended to the toast text.
                        Toast.makeText(mContext, getString(R.string.application_crash) + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    //拍照
    void takePhoto() {
        // The folder, named by the photograph string resource, sits at the root of external
        // storage and is created on first use.
        File file1 = new File(Environment.getExternalStorageDirectory(), getString(R.string.photograph));
        if (!file1.exists()) {//如果不存在
            file1.mkdir();//创建文件夹
        }
        //照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
        output = new File(file1, System.currentTimeMillis() + ".jpg");
        try {
            if (output.exists()) {
                output.delete();
            }
            // Creating an empty file first gives the camera an existing target. Failures here are
            // only printed and do not stop the camera launch.
            output.createNewFile();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 下面这句指定调用相机拍照后的照片存储的路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, getActivity().getApplicationInfo().processName + ".fileprovider", output));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        }
        // Code 1 tells onActivityResult to read the picture back from output.
        startActivityForResult(intent, 1);
    }

    //从相册选择照片
    void choosePhoto() {
        Intent intent1 = new Intent(Intent.ACTION_PICK);
        intent1.setType("image/*");
        startActivityForResult(intent1, 2);
    }


    /**
     * Receives taps from every bound row and the finish button. Rows made unclickable in
     * initHeaderView do not receive taps.
     */
    @OnClick({R.id.btn_finish, R.id.ll_company_name, R.id.ll_header_user_info, R.id.ll_name_user_info, R.id.ll_password_user_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                popupLogout();
                break;
            case R.id.ll_header_user_info:
                popupSendJoin();
                break;
            case R.id.ll_password_user_info:
                // On tablets the editor is added to the container MyAllFragment.id in the current
                // activity. On phones NextActivity is started, with the fragment named as a plain
                // string in the "tag" extra.
                if (APPUtil.isTabletDevice(mContext)) {
                    ChangePasswordFragment currentFragment = new ChangePasswordFragment();
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), currentFragment.getClass(), MyAllFragment.id, null);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "ChangePasswordFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_company_name:
                if (APPUtil.isTabletDevice(mContext)) {
                    UserInfoCompanyNameFragment f = new UserInfoCompanyNameFragment();
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), f.getClass(), MyAllFragment.id, null);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "UserInfoCompanyNameFragment");
                    startActivity(intent);
                }

                break;
            case R.id.ll_name_user_info:
                if (APPUtil.isTabletDevice(mContext)) {
                    UserInfoNameFragment f = new UserInfoNameFragment();
                    // In both branches the stored nickname is passed under the "name" key. On
                    // phones it travels in the intent extras.
                    String name = SpUtils.getUserInfo(mContext).getNickname();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), f.getClass(), MyAllFragment.id, bundle);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    String name = SpUtils.getUserInfo(mContext).getNickname();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "UserInfoNameFragment");
                    startActivity(intent);
                }


                break;


            default:
                break;

        }
    }

    //退出登录
    private void popupLogout() {
        // Only position 0, the single destructive Logout item, acts; cancel and any other position
        // do nothing.
        new AlertView.Builder()
                .setContext(mContext)
                .setStyle(AlertView.Style.ActionSheet)
                .setMessage(null)
                .setCancelText(getString(R.string.cancel_))
                .setDestructive(getString(R.string.logout_))
                .setOnItemClickListener((o, position) -> {
                    switch (position) {
                        case 0:
                            applicationLoginOut();
                            break;
                        default:
                            break;
                    }
                })
                .build()
                .show();

    }


    private void applicationLoginOut() {

        // The token is read for the server call before clearToken runs on the next line; swapping
        // the two lines would read it after it has been cleared.
        loginCallBackRegisterPresenter.logout(SpUtils.getToken(mContext));//退出登陆调用后台登陆退出接口
        SpUtils.clearToken(mContext);//清楚token
        // Nickname, mobile and the local contact list are reset by saving empty strings.
        SpUtils.saveUserInfo(mContext, "nickname", "");
        SpUtils.saveUserInfo(mContext, "mobile", "");
        SpUtils.saveLocalContact(mContext,"");

        // The IM logout is asynchronous and its result is only logged; the code below runs without
        // waiting for it.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

                Log.i("IM_LOGOUT", "logout failed. code: " + code + " errmsg: " + desc);

            }

            @Override
            public void onSuccess() {
                Log.i("IM_LOGOUT", "logout success ");
                //让下次刷新
                ThirdPushTokenMgr.getInstance().mIsTokenSet = false;
            }
        });



        Intent intent ;
        // ISZHIFA builds always use LoginActivity. Otherwise LoginNewActivity is used only when
        // the stored cloud version is exactly "public", and LoginActivity for any other value,
        // including null, since the literal is the receiver of equals.
        if (KHBApplication.ISZHIFA) {
            intent = new Intent(mContext, LoginActivity.class);
        } else {
            if ("public".equals(SpUtils.getcloudversion(mContext))) {//公有云版本
                intent = new Intent(mContext, LoginNewActivity.class);
            } else {
                intent = new Intent(mContext, LoginActivity.class);
            }
        }

        ToastUtils.showShort(mContext, getString(R.string.logout_success));

        // The login screen is started while this fragment is still attached, before
        // finishAllActivity runs.
        startActivity(intent);
        AppManager.getAppManager().finishAllActivity();
    }

    //更改头像
    private void popupSendJoin() {
        // The positions follow the order of the two destructive labels: 0 is the camera and 1 is
        // the gallery.
        new AlertView.Builder()
                .setContext(mContext)
                .setStyle(AlertView.Style.ActionSheet)
                .setMessage(null)
                .setCancelText(getString(R.string.cancel_))
                .setDestructive(getString(R.string.photograph), getString(R.string.choose_from_album))
                .setOnItemClickListener((o, position) -> {
                    switch (position) {
                        case 0:
                            //拍照
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 11);
                                } else {
                                    takePhoto();
                                }
                            } else {
                                // Before M the permission is granted at install, and any exception
                                // while starting the camera shows the open_camera_error toast.
                                try {
                                    takePhoto();
                                } catch (Exception e) {
                                    ToastUtils.showShort(mContext, getString(R.string.open_camera_error));
                                }
                            }

                            break;
                        case 1:
                            //从相册选择
                            choosePhoto();
                            break;
                        default:
                            break;
                    }
                })
                .build()
                .setCancelable(true)
                .show();
    }

    /**
     * Only code 11 is handled. If the one requested permission is granted, the camera opens.
     * Denial, or an empty result array as happens when the request is cancelled, shows
     * need_photo_permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    Toast.makeText(mContext, R.string.need_photo_permission, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * A field is overwritten only when its stored value is non-empty, so an empty value leaves
     * whatever the view already shows. The avatar path goes through PictrueUtils.getImageUrl, and
     * Glide shows icon_header while loading.
     */
    private void refreshView() {
        UserInfoBean userInfo = SpUtils.getUserInfo(mContext);
        if (!TextUtils.isEmpty(userInfo.getAvatar()))
            Glide.with(mContext).load(PictrueUtils.getImageUrl(userInfo.getAvatar())).apply(RequestOptions.placeholderOf(R.mipmap.icon_header)).into(ivHeader);
        if (!TextUtils.isEmpty(userInfo.getNickname()))
            tvName.setText(userInfo.getNickname());
        if (!TextUtils.isEmpty(userInfo.getSelf_conf()))
            tvConfId.setText(userInfo.getSelf_conf());
        //多公司显示
        if (!TextUtils.isEmpty(userInfo.getCompany_list().getCompany_name()))
            tvCompanyName.setText(userInfo.getCompany_list().getCompany_name());

    }

    /**
     * Needs no handling here, since applicationLoginOut leaves this screen without waiting for the
     * server.
     */
    @Override
    public void onLoginCallBackRegisterSuccess(String message) {

    }


    /**
     * Saves the returned URL as the stored avatar, so that refreshView, which reads only SpUtils,
     * loads the new picture.
     */
    @Override
    public void onUploadImageSuccess(AvatarBean data) {
        SpUtils.saveUserInfo(mContext, "avatar", data.getData().getUrl());
        refreshView();
    }

    /**
     * Errors from both presenters end up here and are shown as a toast.
     */
    @Override
    public void onError(String message) {
        ToastUtils.showErrorStatus(mContext, message);
    }
}

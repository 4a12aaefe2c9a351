/*
 * A dialog that shows a title, a body text, an image loaded with Glide and a list of buttons taken
 * from config data. The constructor only stores these values, and onCreate puts them into the
 * views once the layout exists. Tapping a button always closes the dialog and then acts on the
 * button's type. "entry" calls the enter listener. "wallet", "plan", "welfare" and "notice" open
 * NextActivity, but only when a token is stored; otherwise jumpLogin opens a login screen instead.
 */
package com.ralnoren.khbnew.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.bean.ConfDeploy;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.login.LoginActivity;
import com.ralnoren.khbnew.ui.login.LoginNewActivity;

import java.util.List;

public class ConfDialogNew extends Dialog {

    private TextView cancle;
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView iv;
    private Context context;
    private RecyclerView recyclerview;
    private DialogButtonAdapter dialogButtonAdapter;
    private String title;
    private String contact;
    private String imgUrl;
    private List<ConfDeploy.DataBean.EnteryDataBean.ButtonsBean> datas;
    /**
     * Read at click time, so it can be set any time before a button is tapped; if it is null,
     * "entry" only closes the dialog.
     */
    private OnEnterOnclickListener onEnterOnclickListener;

    public void setEnterOnclickListener(OnEnterOnclickListener onEnterOnclickListener) {
        this.onEnterOnclickListener = onEnterOnclickListener;
    }

    /**
     * Views do not exist yet, so the arguments are kept in fields and applied in onCreate.
     */
    public ConfDialogNew(Context context, String title, String contact, String imgUrl, List<ConfDeploy.DataBean.EnteryDataBean.ButtonsBean> datas) {
        super(context, R.style.dialogstyle);
        this.context = context;
        this.title = title;
        this.contact = contact;
        this.imgUrl = imgUrl;
        this.datas = datas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because findViewById searches this layout and returns nothing
        // before it is set.
        setContentView(R.layout.dialog_conf_new);

        //点击对话框外围可取消
        setCanceledOnTouchOutside(true);

        // initView fills the view fields that initEvent and the setText calls below use, so it has
        // to run first.
        initView();
        initEvent();

        tvTitle.setText(title);
        tvContent.setText(contact);
        // The stored value goes through PictrueUtils.getImageUrl before Glide loads it.
        Glide.with(context).load(PictrueUtils.getImageUrl(imgUrl)).into(iv);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        dialogButtonAdapter = new DialogButtonAdapter(R.layout.item_dialog_button, context, datas);
        recyclerview.setAdapter(dialogButtonAdapter);

        dialogButtonAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dismissing first means every button closes the dialog, including "cancel" and types
            // no case matches.
            dismiss();
            // The type is read from the adapter's own data at the tapped position.
            String register_config_tag = dialogButtonAdapter.getData().get(position).getButton_type();
            //(entry=直接进入会议、wallet=钱包、plan=计划、welfare=微福利、notice=个人通知、cancel=取消)
            switch (register_config_tag) {
                case "entry":
                    if (onEnterOnclickListener!=null){
                        onEnterOnclickListener.onEnter();
                    }
                    break;
                // The four navigation cases share one pattern and differ only in the "tag" extra
                // given to NextActivity.
                case "wallet":
                    if (!jumpLogin()) {
                        Intent intent = new Intent(context, NextActivity.class);
                        intent.putExtra("tag", "MyWalletFragment");
                        context.startActivity(intent);
                    }
                    break;
                case "plan":
                    if (!jumpLogin()) {
                        Intent intent = new Intent(context, NextActivity.class);
                        intent.putExtra("tag", "PlanNewFragment");
                        context.startActivity(intent);
                    }
                    break;
                case "welfare":
                    if (!jumpLogin()) {
                        Intent intent = new Intent(context, NextActivity.class);
                        intent.putExtra("tag", "HomeLookFragment");
                        context.startActivity(intent);
                    }
                    break;
                case "notice":
                    if (!jumpLogin()) {
                        Intent intent = new Intent(context, NextActivity.class);
                        intent.putExtra("tag", "NotifyOwnerFragment");
                        context.startActivity(intent);
                    }
                    break;
                case "cancel":
                    break;
            }
        });
    }
    /**
     * Returns true after starting a login screen, so the caller skips its own navigation. A null
     * or empty token counts as logged out. "public".equals(version) is null-safe, so a missing
     * version picks LoginActivity.
     */
    private boolean jumpLogin() {
        // 如果未登录 直接跳转至登录界面
        String token = SpUtils.getToken(context);
        if (TextUtils.isEmpty(token)) {
            Intent intent = null;
            String version = SpUtils.getcloudversion(context);
            if ("public".equals(version)) {
                intent = new Intent(context, LoginNewActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
            }
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    private void initEvent() {
        // The cancel view only closes the dialog; it bypasses the button list entirely.
        cancle.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initView() {
        cancle = (TextView) findViewById(R.id.tv_cancle);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        iv = (ImageView) findViewById(R.id.iv);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);

    }

    public interface OnEnterOnclickListener {
        void onEnter();
    }

}

/*
 * ButterKnife binding for ContactUserListDetailsFragment. The constructor looks up each annotated
 * view in the inflated layout and stores it in the fragment's field; the five tappable views are
 * also kept in this object, and each gets a debouncing listener that forwards to onClickView.
 * unbind reverses this: it clears the fragment's view fields and removes the listeners. It may run
 * only once per binding.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class ContactUserListDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; set to null by unbind, which marks the binding as used up.
     */
    private ContactUserListDetailsFragment target;

    /**
     * Each of these keeps a view that got a click listener so unbind can detach it.
     */
    private View view2131296681;
    private View view2131296705;
    private View view2131296782;
    private View view2131296707;
    private View view2131296752;

    @UiThread
    public ContactUserListDetailsFragment_ViewBinding(final ContactUserListDetailsFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks the id, and the quoted text names the field
        // in that error; the AsType form also checks the view's class.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.header_content, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_list_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_list_tellphone, "field 'tvPhone'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_header_company, "field 'tvCompany'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.viewChat = Utils.findRequiredView(source, R.id.view_chat, "field 'viewChat'");
        target.viewVideoCall = Utils.findRequiredView(source, R.id.view_video_call, "field 'viewVideoCall'");
        target.viewOther = Utils.findRequiredView(source, R.id.view_other, "field 'viewOther'");
        target.viewCall = Utils.findRequiredView(source, R.id.view_call, "field 'viewCall'");
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
        target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
        target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
        target.llIm = Utils.findRequiredViewAsType(source, R.id.ll_im, "field 'llIm'", LinearLayout.class);
        target.viewIm = Utils.findRequiredView(source, R.id.view_im, "field 'viewIm'");
        target.viewIm1 = Utils.findRequiredView(source, R.id.view_im1, "field 'viewIm1'");
        target.frameLayoutIm = Utils.findRequiredViewAsType(source, R.id.frame_layout_im, "field 'frameLayoutIm'", FrameLayout.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);

        View __tvLeft;
        // left_action serves both as the tvLeft field and as a click source, so it is looked up
        // once, cast to TextView and registered.
        __tvLeft = Utils.findRequiredView(source, R.id.left_action, "field 'tvLeft' and method 'onClickView'");
        target.tvLeft = Utils.castView(__tvLeft, R.id.left_action, "field 'tvLeft'", TextView.class);
        view2131296681 = __tvLeft;
        // DebouncingOnClickListener ignores a second click delivered before the main thread
        // re-enables clicks, so one double tap cannot trigger two navigations.
        __tvLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });


        View __ll_call;
        __ll_call = Utils.findRequiredView(source, R.id.ll_call, "method 'onClickView'");
        view2131296705 = __ll_call;
        __ll_call.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });


        View __ll_videoCall;
        __ll_videoCall = Utils.findRequiredView(source, R.id.ll_video_call, "method 'onClickView'");
        view2131296782 = __ll_videoCall;
        __ll_videoCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });


        View __ll_chat;
        __ll_chat = Utils.findRequiredView(source, R.id.ll_chat, "method 'onClickView'");
        view2131296707 = __ll_chat;
        __ll_chat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });


        View __ll_other;
        __ll_other = Utils.findRequiredView(source, R.id.ll_other, "method 'onClickView'");
        view2131296752 = __ll_other;
        __ll_other.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ContactUserListDetailsFragment target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Cleared first so any later unbind call is rejected even if clean-up below throws.
        this.target = null;

        // Nulling the fields means the fragment keeps no references to the old view tree after its
        // view is destroyed.
        target.mToolbar = null;
        target.ivHead = null;
        target.tvHead = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvCompany = null;
        target.tvPosition = null;
        target.viewChat = null;
        target.viewVideoCall = null;
        target.viewOther = null;
        target.viewCall = null;
        target.tvOther = null;
        target.ivOther = null;
        target.recyclerView = null;
        target.llCompany = null;
        target.llPosition = null;
        target.llIm = null;
        target.viewIm = null;
        target.viewIm1 = null;
        target.frameLayoutIm = null;
        target.tvLeft = null;
        target.llPhone = null;

        // Removing each listener and dropping the held view ends the link from the views back to
        // the fragment through the forwarding listeners.
        view2131296681.setOnClickListener(null);

        view2131296681 = null;
        view2131296705.setOnClickListener(null);

        view2131296705 = null;
        view2131296782.setOnClickListener(null);

        view2131296782 = null;
        view2131296707.setOnClickListener(null);

        view2131296707 = null;
        view2131296752.setOnClickListener(null);

        view2131296752 = null;

    }
}

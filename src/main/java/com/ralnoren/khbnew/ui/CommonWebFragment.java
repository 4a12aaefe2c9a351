/*
 * Shows a web page under a header bar, taking the title, url and an optional share flag from the
 * fragment arguments. The left button pops this fragment through FragmentManagerUtil. When share
 * is set, the right button shares the same url and title by WeChat, with share_content as the
 * text. The WebView runs JavaScript and has a plain WebViewClient, so links open inside it.
 */
package com.ralnoren.khbnew.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.OneShareUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * 网页：参数 header（标题）、url；share 为 true 时右上角可分享（share_img、share_content）
 */
public class CommonWebFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_web, container, false);
        // Arguments must be set before this runs; NextActivity always sets them. A missing url or
        // header key gives null, and a missing share key reads as false.
        Bundle bundle = getArguments();
        String url = bundle.getString("url");
        String header = bundle.getString("header");
        HeaderView headerView = view.findViewById(R.id.header_view);
        headerView.setHeader(header).setLeftImage(true);
        if (bundle.getBoolean("share")) {
            headerView.setRightText(getString(R.string.im_share));
        }
        headerView.setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {
                // The flag is read from the same bundle that decided whether the right text was
                // shown, so a click shares only when the button was made visible.
                if (bundle.getBoolean("share")) {
                    OneShareUtils.shareByWeChat(mContext, url, header, bundle.getString("share_content"));
                }
            }
        });
        WebView webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // An empty WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return view;
    }
}

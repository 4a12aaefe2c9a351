package com.ralnoren.khbnew.web;

import com.ralnoren.khbnew.base.BaseActivity;

/**
 * 外部会议网页的宿主页；KhbWebManager 入会前关闭它（AppManager.finishActivity(WebActivity.class)）
 */
public class WebActivity extends BaseActivity {
}

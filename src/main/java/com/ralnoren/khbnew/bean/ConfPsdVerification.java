package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;

/**
 * 会议密码校验的回复
 */
public class ConfPsdVerification extends BaseBean {
}

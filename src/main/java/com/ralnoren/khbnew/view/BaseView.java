/*
 * Error callback shared by every view interface that extends it.
 */
package com.ralnoren.khbnew.view;

/**
 * 所有 MVP 视图的父接口；请求失败时收到服务器或网络的错误信息
 */
public interface BaseView {
    void onError(String msg);
}

/*
 * Fetches message categories, the messages in one category, the home-page messages, and
 * cloud-space categories and contents. Each call goes through CommonModel.request to a presenter
 * callback held since construction.
 */
package com.ralnoren.khbnew.model;

import android.content.Context;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.presenter.MessagePresenter;

import static com.ralnoren.khbnew.model.CommonModel.request;

/**
 * 消息分类、消息列表、首页消息、云空间分类与内容
 */
public class MessageModel {
    private final MessagePresenter.MessageListInterface messageListInterface;
    private final MessagePresenter.MessageInterface messageInterface;
    private final MessagePresenter.SpaceClassInterface spaceClassInterface;
    private final MessagePresenter.SpacelistInterface spacelistInterface;

    /**
     * The context is accepted but not stored.
     */
    public MessageModel(Context context, MessagePresenter.MessageListInterface messageListInterface, MessagePresenter.MessageInterface messageInterface,
                        MessagePresenter.SpaceClassInterface spaceClassInterface, MessagePresenter.SpacelistInterface spacelistInterface) {
        this.messageListInterface = messageListInterface;
        this.messageInterface = messageInterface;
        this.spaceClassInterface = spaceClassInterface;
        this.spacelistInterface = spacelistInterface;
    }

    public void message_classification(String token) {
        request(ApiManager.getInstance().message_classification(token), messageListInterface);
    }

    /**
     * message_list and home_message both report to messageInterface, so that one handler receives
     * either reply and cannot tell from the callback which request produced it.
     */
    public void message_list(String token, String message_id) {
        request(ApiManager.getInstance().message_list(token, message_id), messageInterface);
    }

    public void home_message(String token) {
        request(ApiManager.getInstance().home_message(token), messageInterface);
    }

    public void spaceclass(String token) {
        request(ApiManager.getInstance().spaceclass(token), spaceClassInterface);
    }

    /**
     * space_id chooses the category whose contents are listed.
     */
    public void spacelist(String token, String space_id) {
        request(ApiManager.getInstance().spacelist(token, space_id), spacelistInterface);
    }
}

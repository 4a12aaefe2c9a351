/*
 * Routes message and space requests from a screen to MessageModel and hands results back to the
 * screen through four callbacks. The constructor builds the model with those callbacks, then
 * records the view under each of the four view interfaces it implements. A callback forwards only
 * when its view field is set, and onCompleted is ignored. The five public methods pass their
 * arguments straight to the model.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.model.MessageModel;
import com.ralnoren.khbnew.ui.home_all.bean.SpaceclassBean;
import com.ralnoren.khbnew.ui.home_all.bean.SpacelistBean;
import com.ralnoren.khbnew.ui.message_all.bean.MessageBean;
import com.ralnoren.khbnew.ui.message_all.bean.MessageListBean;
import com.ralnoren.khbnew.view.BaseView;
import com.ralnoren.khbnew.view.message.MessageListView;
import com.ralnoren.khbnew.view.message.MessageView;
import com.ralnoren.khbnew.view.message.SpaceClassView;
import com.ralnoren.khbnew.view.message.SpaceListView;

public class MessagePresenter {
    private Context mContext;
    MessageListView messageListView;
    MessageView messageView;
    SpaceClassView spaceClassView;
    SpaceListView spaceListView;
    private final MessageModel messageModel;

    /**
     * The callback fields are package-private and set at declaration, so they exist before the
     * constructor hands them to MessageModel.
     */
    MessageListInterface messageListInterface = new MessageListInterface() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String msg) {
            if (messageListView != null) {
                messageListView.onError(msg);
            }
        }

        @Override
        public void onNext(MessageListBean bean) {
            if (messageListView != null) {
                messageListView.onMessageListSuccess(bean);
            }
        }

    };
    MessageInterface messageInterface = new MessageInterface() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String msg) {
            if (messageView != null) {
                messageView.onError(msg);
            }
        }

        @Override
        public void onNext(MessageBean bean) {
            if (messageView != null) {
                messageView.onMessageSuccess(bean);
            }
        }

    };
    SpaceClassInterface spaceClassInterface = new SpaceClassInterface() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String msg) {
            if (spaceClassView != null) {
                spaceClassView.onError(msg);
            }
        }

        @Override
        public void onNext(SpaceclassBean bean) {
            if (spaceClassView != null) {
                spaceClassView.onSpaceClassSuccess(bean);
            }
        }

    };

    SpacelistInterface spacelistInterface = new SpacelistInterface() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String msg) {
            if (spaceListView != null) {
                spaceListView.onError(msg);
            }
        }

        @Override
        public void onNext(SpacelistBean bean) {
            if (spaceListView != null) {
                spaceListView.onSpaceListSuccess(bean);
            }
        }

    };

    /**
     * The model is created before the view fields are assigned. The callbacks read those fields
     * only when invoked, and a result arriving while a field is still null is dropped.
     */
    public MessagePresenter(Context context, BaseView view) {
        // The callback fields are already set here because field initializers run before the
        // constructor body.
        messageModel = new MessageModel(context, messageListInterface, messageInterface, spaceClassInterface, spacelistInterface);
        this.mContext = context;
        if (view instanceof MessageListView) {
            messageListView = (MessageListView) view;
        }
        if (view instanceof MessageView) {
            messageView = (MessageView) view;
        }
        if (view instanceof SpaceClassView) {
            spaceClassView = (SpaceClassView) view;
        }
        if (view instanceof SpaceListView) {
            spaceListView = (SpaceListView) view;
        }
    }

    /**
     * Only delegates; which callback receives the result is decided inside MessageModel.
     */
    public void message_classification(String token) {
        messageModel.message_classification(token);
    }

    public void message_list( String token, String message_id) {
        messageModel.message_list(token, message_id);
    }

    public void home_message(String token) {
        messageModel.home_message(token);
    }
    public void spaceclass(String token) {
        messageModel.spaceclass(token);
    }

    /**
     * space_id is passed through unchanged, along with the token.
     */
    public void spacelist(String token, String space_id) {
        messageModel.spacelist(token, space_id);
    }

    /**
     * The four interfaces only bind CommonInterface to a bean type, so MessageModel and this
     * presenter agree on what each onNext receives.
     */
    public interface MessageListInterface extends CommonInterface<MessageListBean> {

    }

    public interface MessageInterface extends CommonInterface<MessageBean> {

    }

    public interface SpaceClassInterface extends CommonInterface<SpaceclassBean> {

    }

    public interface SpacelistInterface extends CommonInterface<SpacelistBean> {

    }

}

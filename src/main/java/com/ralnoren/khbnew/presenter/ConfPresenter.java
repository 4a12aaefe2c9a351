/*
 * Routes conference requests (detail, create, edit, list, delete) from a screen to ConfModel and
 * sends the results back to that screen. The constructor records the single view under each
 * conference view interface it implements, then builds ConfModel with five callback objects. Each
 * callback forwards to its matching view only when that view was recorded. Only create() shows a
 * progress dialog, which its callback closes on completion, error or result. Edit and delete
 * results reach the view as an empty string, not as the returned bean.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.model.ConfModel;
import com.ralnoren.khbnew.ui.home_all.bean.CidBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.view.BaseView;
import com.ralnoren.khbnew.view.conf.CreateConfView;
import com.ralnoren.khbnew.view.conf.DeleteConfView;
import com.ralnoren.khbnew.view.conf.EditConfView;
import com.ralnoren.khbnew.view.conf.GetConfInfoView;
import com.ralnoren.khbnew.view.conf.GetConfListView;
import com.ralnoren.khbnew.widget.Dialog.MProgressDialog;

public class ConfPresenter {
    private Context mContext;

    /**
     * These five view fields may all point to the same object; the ones whose interface the view
     * does not implement stay null.
     */
    GetConfInfoView getConfInfoView;
    CreateConfView createConfView;
    EditConfView editConfView;
    GetConfListView getConfListView;
    DeleteConfView deleteConfView;
    private final ConfModel mConfModel;

    /**
     * Like the other callbacks, ignores onCompleted and drops results when its view field is null.
     */
    GetConfInfoInterface getConfInfoInterface = new GetConfInfoInterface() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String msg) {
            if (getConfInfoView != null) {
                getConfInfoView.onError(msg);
            }
        }

        @Override
        public void onNext(ConfDetailBean bean) {
            if (getConfInfoView != null) {
                getConfInfoView.onGetConfInfoSuccess(bean);
            }
        }

    };
    /**
     * Set only by create(); until then it is null, which the create callback checks before
     * dismissing.
     */
    private MProgressDialog mProgressDialog;


    /**
     * Some callback fields are declared below this constructor, but Java runs all field
     * initializers before the constructor body, so each one is already non-null when it is passed
     * to ConfModel.
     */
    public ConfPresenter(Context context, BaseView view) {
        this.mContext = context;
        if (view instanceof GetConfInfoView) {
            getConfInfoView = (GetConfInfoView) view;
        }
        if (view instanceof CreateConfView) {
            createConfView = (CreateConfView) view;
        }
        if (view instanceof EditConfView) {
            editConfView = (EditConfView) view;
        }
        if (view instanceof GetConfListView) {
            getConfListView = (GetConfListView) view;
        }
        if (view instanceof DeleteConfView) {
            deleteConfView = (DeleteConfView) view;
        }
        mConfModel = new ConfModel(getConfInfoInterface, createConfInterface, editConfInterface, getConfListInterface, deleteConfInterface);
    }

    /**
     * Dismisses the dialog in all three methods, so it closes whether the request ends with an
     * error or with a result.
     */
    CreateConfInterface createConfInterface = new CreateConfInterface() {
        @Override
        public void onCompleted() {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onError(String msg) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (createConfView != null) {
                createConfView.onError(msg);
            }
        }

        @Override
        public void onNext(CidBean bean) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (createConfView != null) {
                createConfView.onCreateConfSuccess(bean);
            }
        }

    };


    /**
     * Detail results come back through getConfInfoInterface and reach the view as
     * onGetConfInfoSuccess.
     */
    public void info(String token, String confId) {
        mConfModel.info(token, confId);
    }

    /**
     * Fifteen string fields go to ConfModel.edit in the same order; no dialog is shown for edits.
     */
    public void edit(String token, String name, String detail, String startTime,String stopTime, String normalPassword, String mainPassword, String repeat, String cid, String mainAudio,
                     String mainVideo,String participantVideo, String participantAudio, String confMode,String confdoc) {
        mConfModel.edit(token, name, detail, startTime, stopTime,normalPassword, mainPassword, repeat, cid, mainAudio, mainVideo,participantVideo, participantAudio, confMode,confdoc);
    }

    /**
     * The dialog is shown before the request starts, and the field is overwritten on each call;
     * the callback dismisses whichever dialog the field holds at that moment.
     */
    public void create(String token,String name, String detail, String startTime,String stopTime, String normalPassword, String mainPassword, String repeat, String mainAudio, String mainVideo,
                       String participantVideo,String participantAudio, String confMode, String confdoc) {
        mProgressDialog = new MProgressDialog.Builder(mContext).build();
        mProgressDialog.show();
        mConfModel.create(token,name, detail, startTime, stopTime,normalPassword, mainPassword, repeat, mainAudio, mainVideo, participantVideo,participantAudio, confMode, confdoc);
    }

    /**
     * pageCount and page are passed through unchanged as strings.
     */
    public void all(String token, String pageCount, String page) {
        mConfModel.all(token, pageCount, page);
    }

    public void del(String token, String confId) {
        mConfModel.del(token, confId);
    }



    GetConfListInterface getConfListInterface = new GetConfListInterface() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String msg) {
            if (getConfListView != null) {
                getConfListView.onError(msg);
            }
        }

        @Override
        public void onNext(ConfListBean bean) {
            if (getConfListView != null) {
                getConfListView.onGetConfListSuccess(bean);
            }
        }

    };
    EditConfInterface editConfInterface = new EditConfInterface() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String msg) {
            if (editConfView != null) {
                editConfView.onError(msg);
            }
        }

        // The BaseBean is not passed on; the view only learns that the edit succeeded.
        @Override
        public void onNext(BaseBean bean) {
            if (editConfView != null) {
                editConfView.onEditConfSuccess("");
            }
        }

    };
    DeleteConfInterface deleteConfInterface = new DeleteConfInterface() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String msg) {
            if (deleteConfView != null) {
                deleteConfView.onError(msg);
            }
        }

        // As with edit, success is signalled to the view with an empty string.
        @Override
        public void onNext(BaseBean bean) {
            if (deleteConfView != null) {
                deleteConfView.onDeleteConfSuccess("");
            }
        }

    };

    /**
     * Each interface fixes the bean type of CommonInterface for one request and adds no methods.
     */
    public interface GetConfInfoInterface extends CommonInterface<ConfDetailBean> {

    }

    public interface CreateConfInterface extends CommonInterface<CidBean> {

    }

    public interface EditConfInterface extends CommonInterface<BaseBean> {

    }

    public interface GetConfListInterface extends CommonInterface<ConfListBean> {

    }

    public interface DeleteConfInterface extends CommonInterface<BaseBean> {

    }

}

/*
 * Maps each conference action (detail, schedule, edit, paged list, delete) to an API call and
 * passes the reply to the matching presenter callback through CommonModel.request. Replies
 * therefore arrive on the main thread, and server-flagged failures become onError. The model keeps
 * no state beyond the five callbacks, which it receives at construction and never replaces.
 */
package com.ralnoren.khbnew.model;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.presenter.ConfPresenter;

import static com.ralnoren.khbnew.model.CommonModel.request;

/**
 * 会议：详情、预约、修改、列表、删除
 */
public class ConfModel {
    private final ConfPresenter.GetConfInfoInterface getConfInfoInterface;
    private final ConfPresenter.CreateConfInterface createConfInterface;
    private final ConfPresenter.EditConfInterface editConfInterface;
    private final ConfPresenter.GetConfListInterface getConfListInterface;
    private final ConfPresenter.DeleteConfInterface deleteConfInterface;

    /**
     * Takes one callback per action, in the same order as the methods below; each method reports
     * only through its own callback.
     */
    public ConfModel(ConfPresenter.GetConfInfoInterface getConfInfoInterface, ConfPresenter.CreateConfInterface createConfInterface,
                     ConfPresenter.EditConfInterface editConfInterface, ConfPresenter.GetConfListInterface getConfListInterface,
                     ConfPresenter.DeleteConfInterface deleteConfInterface) {
        this.getConfInfoInterface = getConfInfoInterface;
        this.createConfInterface = createConfInterface;
        this.editConfInterface = editConfInterface;
        this.getConfListInterface = getConfListInterface;
        this.deleteConfInterface = deleteConfInterface;
    }

    public void info(String token, String cid) {
        request(ApiManager.getInstance().info(token, cid), getConfInfoInterface);
    }

    /** 参数顺序同预约页：开关为 "1"/"0"，confdoc 为文档 id 的 JSON 数组或 "" */
    public void create(String token, String name, String detail, String startTime, String stopTime, String normalPassword,
                       String mainPassword, String repeat, String mainAudio, String mainVideo, String participantVideo,
                       String participantAudio, String confMode, String confdoc) {
        // Every argument is a String and is forwarded in this exact order. A reordering here or in
        // the API signature would still compile but would send values into the wrong fields.
        request(ApiManager.getInstance().create(token, name, detail, startTime, stopTime, normalPassword, mainPassword, repeat,
                mainAudio, mainVideo, participantVideo, participantAudio, confMode, confdoc), createConfInterface);
    }

    /** 同 create，repeat 后多一个会议号 cid */
    public void edit(String token, String name, String detail, String startTime, String stopTime, String normalPassword,
                     String mainPassword, String repeat, String cid, String mainAudio, String mainVideo, String participantVideo,
                     String participantAudio, String confMode, String confdoc) {
        // cid goes right after repeat and before the audio and video flags. Because every
        // parameter is a String, putting it anywhere else would compile yet send the wrong fields.
        request(ApiManager.getInstance().edit(token, name, detail, startTime, stopTime, normalPassword, mainPassword, repeat, cid,
                mainAudio, mainVideo, participantVideo, participantAudio, confMode, confdoc), editConfInterface);
    }

    /**
     * pageCount is passed before page, both as text, to match the API signature.
     */
    public void all(String token, String pageCount, String page) {
        request(ApiManager.getInstance().all(token, pageCount, page), getConfListInterface);
    }

    /**
     * Deletion reports through its own callback, so a delete reply never reaches the list handler.
     */
    public void del(String token, String cid) {
        request(ApiManager.getInstance().del(token, cid), deleteConfInterface);
    }
}

/*
 * Builds JSON command payloads for a conference signalling channel and posts each one to RxBus
 * wrapped in a SocketEventData, whose first argument names the socket event ("set-peer-data",
 * "pub-msg", "del-msg", "set-producer-data" or "server-history"). Each public method sends exactly
 * one event and returns nothing, so callers get no reply or confirmation from here. For the paired
 * switches (room lock, all-mute, interpreting, shorthand) the "on" call publishes a "pub-msg" with
 * save 1 and the "off" call sends "del-msg" with save 0 under the same id and name. One lazily
 * created instance is shared, and the methods keep no state between calls, so no call order is
 * enforced in this code.
 */
package com.fenronix.media.handlers.dcenter

import com.fenronix.media.Logger
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.dcenter.bean.ChatMessage
import com.fenronix.media.handlers.dcenter.bean.FocusData
import com.fenronix.media.handlers.dcenter.bean.SocketEventData
import com.fenronix.media.utils.Utils
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields besides the logger; every method builds a new JSONObject, so concurrent calls
 * share nothing but RxBus.
 */
class MsgSendTransferStation : MsgTransferStation {
    private val logger by lazy { Logger(javaClass.simpleName) }

    companion object {

        const val TYPE_MGS = 1
        const val TYPE_NOTICE = 2
        const val TYPE_USER_DATA = 3
        const val TYPE_ROOM_DATA = 4

        /**
         * The JvmName makes Java see the getter as instance(), while getInstance() gives the usual
         * Java accessor; SYNCHRONIZED lazy creates a single object even if first touched from
         * several threads.
         */
        @get:JvmName("instance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MsgSendTransferStation() }
        fun getInstance() = instance
    }

    /**
     * 主持人相关
     * */
    /**发起对主持人的申请*/
    fun applyHost(host: String, peerId: String, password: String, currentHost: String?) {
        logger.debug("applyHost  host:${host} peerId:$peerId currentHost:$currentHost")
        val jsonObject = JSONObject()
        // "_all_and_sender_" addresses the requester as well as the others, and "target" names the
        // peer whose "host" data is being set.
        jsonObject.put("to", "_all_and_sender_")
        jsonObject.put("target", peerId)
        val jData = JSONObject()
        jData.put("host", host)
        jsonObject.put("data", jData)

        val extra = JSONObject()
        extra.put("password", password)
        // org.json's put with a null value removes the key, so when currentHost is null the
        // "extra" object carries only "password".
        extra.put("currentHost", currentHost)
        jsonObject.put("extra", extra)
        RxBus.send(
            SocketEventData(
                "set-peer-data", jsonObject, "applyHost"
            )
        )
    }

    /**多屏互动*/
    fun shareWhiteboardMsg(share: String, peerId: String, currentShare: String?) {
        logger.debug("shareWhiteboardMsg  share:$share peerName:$peerId currentShare:$currentShare")
        val jsonObject = JSONObject()
        // Unlike applyHost this addresses "_all_", and a null currentShare leaves "extra" as an
        // empty object.
        jsonObject.put("to", "_all_")
        jsonObject.put("target", peerId)
        val jData = JSONObject()
        jData.put("share", share)
        jsonObject.put("data", jData)
        val extra = JSONObject()
        extra.put("currentShare", currentShare)
        jsonObject.put("extra", extra)
        RxBus.send(SocketEventData("set-peer-data", jsonObject))
    }

    @Throws(JSONException::class)
    fun changeFocusMsg(peerId: String, focusData: FocusData) {
        val gson = Gson()
        // Gson turns FocusData into a String, so "focus" is a JSON text, not a nested object, and
        // receivers must parse it a second time; it also sits at the top level rather than under
        // "data".
        val focus = gson.toJson(focusData)
        logger.debug("shareWhiteboardMsg  peerName:$peerId focus:$focus")
        val jsonObject = JSONObject()
        jsonObject.put("to", "_all_and_sender_")
        jsonObject.put("target", peerId)
        jsonObject.put("focus", focus)
        RxBus.send(SocketEventData("set-peer-data", jsonObject))
    }

    @Throws(JSONException::class)
    fun sendWhiteboardMsg(body: Any, to: String) {
        val json = JSONObject()
        // A random id per call keeps successive drawing messages distinct, while save 0 sends them
        // without keeping them; body is put as given.
        json.put("id", Utils.randomNumber())
        json.put("save", 0)
        json.put("to", to)
        json.put("name", "draw")
        json.put("body", body)
        RxBus.send(SocketEventData("pub-msg", json))
    }

    /**
     * 结束会议
     * */
    fun endRoom() {
        val json = JSONObject()
        // The fixed id and an empty body object mean repeated calls send identical messages.
        json.put("id", "end-conf")
        json.put("save", 0)
        json.put("to", "_all_")
        json.put("name", "end-conf")
        json.put("body", JSONObject())
        RxBus.send(SocketEventData("pub-msg", json))
    }

    /**
     * 踢人
     * */
    fun removePeer(target: String, message: String) {
        logger.debug("removePeer  target:$target message:$message")
        val json = JSONObject()
        json.put("id", "remove-peer")
        json.put("save", 0)
        // Sent to "_server_" instead of "_all_", with the peer to remove carried inside the body
        // as "target".
        json.put("to", "_server_")
        json.put("name", "remove-peer")
        val body = JSONObject()
        body.put("message", message)
        body.put("target", target)
        json.put("body", body)
        RxBus.send(SocketEventData("pub-msg", json))
    }

    fun lockRoom() {
        logger.debug("lockRoom")
        val json = JSONObject()
        json.put("id", "lock-room")
        // save 1 with a fixed id; unlockRoom sends the same id and name as "del-msg", which is the
        // only shown way to undo this.
        json.put("save", 1)
        json.put("to", "_all_")
        json.put("name", "lock-room")
        json.put("callWeb", true)
        RxBus.send(SocketEventData("pub-msg", json))
    }

    fun unlockRoom() {
        logger.debug("unlockRoom")
        val json = JSONObject()
        // Same id, name and callWeb flag as lockRoom, but sent as "del-msg" with save 0.
        json.put("id", "lock-room")
        json.put("save", 0)
        json.put("to", "_all_")
        json.put("name", "lock-room")
        json.put("callWeb", true)
        RxBus.send(SocketEventData("del-msg", json))
    }

    /**
     * 全体静音/解除全体静音
     * */
    fun allMute(relieve: Boolean) {
        logger.debug("allMute/全体静音")
        val json = JSONObject()
        // Both directions publish here: allMute(true) sends body {"relieve":true} and
        // allMute(false) sends {"relieve":false}, each with save 1; relieveAllMute instead deletes
        // the "all_mute" message.
        json.put("id", "all_mute")
        json.put("save", 1)
        json.put("to", "_all_")
        json.put("name", "all_mute")
        val body = JSONObject()
        body.put("relieve", relieve)
        json.put("body", body)
        RxBus.send(SocketEventData("pub-msg", json, "allMute"))
    }

    fun relieveAllMute() {
        logger.debug("relieveAllMute/解除全体静音")
        val json = JSONObject()
        // No body: the "del-msg" event and the shared "all_mute" id are all that are sent.
        json.put("id", "all_mute")
        json.put("save", 0)
        json.put("to", "_all_")
        json.put("name", "all_mute")
        RxBus.send(SocketEventData("del-msg", json, "relieveAllMute"))
    }

    fun canShare(role: String) {
        logger.debug("can_share")
        val json = JSONObject()
        // save 1 and a fixed id; the role string is passed through unchecked.
        json.put("id", "can_share")
        json.put("save", 1)
        json.put("to", "_all_")
        json.put("name", "can_share")
        val body = JSONObject()
        body.put("role", role)
        json.put("body", body)
        RxBus.send(SocketEventData("pub-msg", json))
    }

    fun canReplaceShare(role: String) {
        logger.debug("can_replace_share")
        val json = JSONObject()
        // Same shape as canShare under its own id and name, so the two settings are sent
        // separately.
        json.put("id", "can_replace_share")
        json.put("save", 1)
        json.put("to", "_all_")
        json.put("name", "can_replace_share")
        val body = JSONObject()
        body.put("role", role)
        json.put("body", body)
        RxBus.send(SocketEventData("pub-msg", json))
    }

    fun deviceControl(peerName: String, type: String, deviceId: String, open: Boolean) {
        logger.debug("deviceControl")
        val json = JSONObject()
        // The numeric id 1 is the same for every call, and the message goes to a single peer named
        // by peerName rather than to "_all_".
        json.put("id", 1)
        json.put("save", 0)
        json.put("to", peerName)
        json.put("name", "deviceControl")
        val body = JSONObject()
        body.put("type", type)
        body.put("deviceId", deviceId)
        body.put("open", open)
        json.put("body", body)
        RxBus.send(SocketEventData("pub-msg", json))
    }

    fun changeLayout(layout: String) {
        logger.debug("layout")
        val json = JSONObject()
        // save 1 with the fixed id "layout"; the layout string is passed through unchecked.
        json.put("id", "layout")
        json.put("save", 1)
        json.put("to", "_all_")
        json.put("name", "layout")
        val body = JSONObject()
        body.put("layout", layout)
        json.put("body", body)
        RxBus.send(SocketEventData("pub-msg", json))
    }

    /**
     * 选择共享
     * */
    fun broadcast(peerName: String, producerId: String, deviceId: String, broadcast: Boolean) {
        logger.debug("broadcast")
        val json = JSONObject()
        // Goes out as "set-producer-data": producerId and deviceId sit at the top level beside
        // target, and only the flag goes under "data".
        json.put("to", "_all_and_sender_")
        json.put("target", peerName)
        json.put("producerId", producerId)
        json.put("deviceId", deviceId)
        val jData = JSONObject()
        jData.put("broadcast", broadcast)
        json.put("data", jData)
        RxBus.send(SocketEventData("set-producer-data", json))
    }

    /**
     * 发送设备状态，deviceId 为空时不携带
     * */
    fun deviceStatus(peerName: String, deviceId: String, isBroadcast: Boolean) {
        logger.debug("deviceStatus")
        val json = JSONObject()
        // No "save" key is set here, and the id is the string "1", unlike the number used by
        // deviceControl.
        json.put("id", "1")
        json.put("to", peerName)
        json.put("name", "deviceStatus")
        val body = JSONObject()
        // Example: deviceStatus("p", "", true) sends body {"broadcast":true}, while a non-empty
        // deviceId adds it beside the flag.
        if (deviceId.isNotEmpty()) {
            body.put("deviceId", deviceId)
        }
        body.put("broadcast", isBroadcast)
        json.put("body", body)
        RxBus.send(SocketEventData("pub-msg", json))
    }

    /**
     *获取聊天记录
     * */
    fun serverHistory() {
        logger.debug("server_history")
        // The event carries a null payload; the request is identified by its event name alone.
        RxBus.send(SocketEventData("server-history", null))
    }

    /**
     * 发送会话消息
     * */
    fun sendChatMessage(msg: ChatMessage, to: String?) {
        logger.debug("sendChatMessage")
        val json = JSONObject()
        // The "chat:" prefix plus a random number gives each chat message its own id.
        json.put("id", "chat:" + Utils.randomNumber())
        json.put("save", 0)
        // A null recipient falls back to "_all_", so passing null broadcasts the message.
        json.put("to", to ?: "_all_")
        json.put("name", "chat")
        val body = JSONObject()
        // Each ChatMessage field is copied one by one into the body; any field that is null is
        // dropped from the body by org.json.
        body.put("type", msg.type)
        body.put("text", msg.text)
        body.put("time", msg.time)
        body.put("name", msg.name)
        body.put("sender", msg.sender)
        body.put("picture", msg.picture)
        json.put("body", body)
        RxBus.send(SocketEventData("pub-msg", json))
    }

    fun sendSpeechRecognitionContent(
        confId: String,
        nickname: String,
        srcLanCode: String,
        srcText: String
    ) {
        logger.debug("sendSpeechRecognitionContent confId = ${confId} nickname = ${nickname} srcLanCode = ${srcLanCode} srcText = srcText ")
        // Empty recognition text is skipped, so nothing is sent at all.
        if (srcText.isEmpty()) {
            return
        }
        val json = JSONObject()
        try {

            // id and cap_id come from two separate clock reads, so they can differ by a
            // millisecond.
            json.put("id", System.currentTimeMillis())
            json.put("save", 0)
            json.put("to", "_all_")
            json.put("name", "Recognizer")
            val body = JSONObject()
            body.put("cap_id", System.currentTimeMillis())
            // If confId is not a decimal number, toLong throws and the catch logs it; the message
            // is still sent with id, save, to and name but no body, because the body is attached
            // last.
            body.put("conf_id", confId.toLong())
            body.put("nickname", nickname)
            body.put("srcLanCode", srcLanCode)
            body.put("srcText", srcText)
            json.put("body", body)
        } catch (e: Exception) {
            logger.error("sendSpeechRecognitionContent ${e.message}")
            e.printStackTrace()
        }
        RxBus.send(SocketEventData("pub-msg", json))
    }

    fun openMultilingualSimultaneousInterpreting() {
        logger.debug("openMultilingualSimultaneousInterpreting")
        val json = JSONObject()
        // Turned on with save 1 as "pub-msg"; the close call below deletes the same id and name.
        json.put("id", "multSiminterpreting")
        json.put("save", 1)
        json.put("to", "_all_")
        json.put("name", "multSiminterpreting")
        RxBus.send(SocketEventData("pub-msg", json))
    }

    fun closeMultilingualSimultaneousInterpreting() {
        logger.debug("closeMultilingualSimultaneousInterpreting")
        val json = JSONObject()
        // Same id and name as the open call, sent as "del-msg" with save 0.
        json.put("id", "multSiminterpreting")
        json.put("save", 0)
        json.put("to", "_all_")
        json.put("name", "multSiminterpreting")
        RxBus.send(SocketEventData("del-msg", json))
    }

    @Throws(JSONException::class)
    fun openChineseShorthand() {
        logger.debug("openMultilingualSimultaneousInterpreting")
        val json = JSONObject()
        // Turned on with save 1 as "pub-msg"; closeChineseShorthand deletes the same id and name.
        json.put("id", "chineseShorthand")
        json.put("save", 1)
        json.put("to", "_all_")
        json.put("name", "chineseShorthand")
        RxBus.send(SocketEventData("pub-msg", json))
    }
    @Throws(JSONException::class)
    fun closeChineseShorthand() {
        logger.debug("closeMultilingualSimultaneousInterpreting")
        val json = JSONObject()
        // Same id and name as openChineseShorthand, sent as "del-msg" with save 0.
        json.put("id", "chineseShorthand")
        json.put("save", 0)
        json.put("to", "_all_")
        json.put("name", "chineseShorthand")
        RxBus.send(SocketEventData("del-msg", json))
    }

}

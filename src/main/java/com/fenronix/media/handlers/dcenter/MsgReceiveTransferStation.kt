/*
 * Sorts incoming signaling messages, each a JSON string plus a type string, into typed event
 * objects and posts them on RxBus. Callers use the single shared instance and call pushMsg, which
 * passes the message to parsed. parsed switches on the type and either maps the JSON onto a bean
 * with Gson or inspects it field by field with JSONObject. Some branches hand off to
 * parsedUserData or parsedPubMsgData, which classify again on fields inside the message. No state
 * carries over between messages apart from the lazily built logger and Gson, so calls need no set
 * order.
 */
package com.fenronix.media.handlers.dcenter

import com.fenronix.media.Logger
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.dcenter.bean.CLCloseEventData
import com.fenronix.media.handlers.dcenter.bean.ChatEventData
import com.fenronix.media.handlers.dcenter.bean.ChatMessage
import com.fenronix.media.handlers.dcenter.bean.MsgData
import com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData
import com.fenronix.media.handlers.dcenter.bean.ProducerChangeData
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData
import com.fenronix.media.handlers.dcenter.bean.RoomData
import com.fenronix.media.handlers.dcenter.bean.ServerHistoryData
import com.fenronix.media.handlers.dcenter.bean.UserData
import com.fenronix.media.handlers.dcenter.bean.WhiteboardEventData
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Description: 负责对收到的消息分门别类
 */
class MsgReceiveTransferStation private constructor():MsgTransferStation{

    private val logger: Logger by lazy {
        Logger(this::class.java.simpleName)
    }

    /**
     * One Gson instance is created on first use and reused by parseData for every message.
     */
    private val mGson: Gson by lazy {
        Gson()
    }

    companion object {
        const val TYPE_MGS = 1
        const val TYPE_NOTICE = 2
        const val TYPE_USER_DATA = 3
        const val TYPE_ROOM_DATA = 4
        const val TYPE_MSG_WHITE_BOARD = 5

        /**
         * Gives Java callers a getter named instance, alongside getInstance. SYNCHRONIZED means
         * concurrent first calls still build only one object.
         */
        @get:JvmName("instance")
        val instance: MsgReceiveTransferStation
                by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MsgReceiveTransferStation() }
        fun getInstance() = instance

    }

    /**
     * Any exception from parsing or posting stops here; only its message is logged, and the caller
     * sees no failure.
     */
    fun pushMsg(jStr:String,type:String){
        try {
            parsed(jStr,type)
        }catch (e:Exception){
            logger.error(e.message.toString())
        }

    }

    private fun parsed(jStr:String,type:String) {
        logger.debug("parsed jStr = $jStr")
        // every handled branch yields a value that is posted to the bus as well
        when(type){
            "server-history" -> {
                // History replays each stored message through parsedPubMsgData as if it had just
                // arrived. Draw and document names match no case there, so those entries post
                // nothing.
                val serverHistoryData:ServerHistoryData = parseData(jStr, ServerHistoryData::class.java)
                serverHistoryData.msgs?.forEach {
                    parsedPubMsgData(it)//pub-msg
                }
                Unit
            }
            "peer-data-changed" -> {
                parsedUserData(parseData(jStr,UserData::class.java))
            }
            "pub-msg" ->{
                try {
                    val objectMgs = JSONObject(jStr)
                    // Names draw and document are treated as whiteboard traffic and never reach
                    // MsgData parsing. Any other name is mapped onto MsgData and classified by
                    // name.
                    if (objectMgs.has("name")&&(objectMgs.getString("name")=="draw"||objectMgs.getString("name")=="document")){//白板消息
                        if (objectMgs.has("body")){
                            val bodyMgs = objectMgs.get("body")
                            // A string body is forwarded as is, and a JSON object body is
                            // serialized back to text. A missing body or any other body type
                            // (number, array) posts nothing.
                            if (bodyMgs is String){
                                RxBus.send(WhiteboardEventData("whiteboard",bodyMgs))
                            }else if(bodyMgs is JSONObject){
                                RxBus.send(WhiteboardEventData("whiteboard",bodyMgs.toString()))
                            } else null
                        } else null
                    }else{
                        parsedPubMsgData(parseData(jStr,MsgData::class.java))
                    }
                }catch (e:Exception){
                    logger.error(e.message.toString())
                }

            }
            "del-msg" ->{
                try {
                    val objectMgs = JSONObject(jStr)
                    // Deleting a message posts the opposite event with an empty MsgData. For
                    // example, id all_mute becomes relieve_all_mute. An unknown or non-string id
                    // matches nothing and posts nothing.
                    if (objectMgs.has("id")){
                        when(objectMgs.get("id")){
                            "all_mute"->{RxBus.send(PubMsgEventData("relieve_all_mute",MsgData()))}
                            "lock-room" -> { RxBus.send(PubMsgEventData("unlock-room", MsgData())) }
                            "multSiminterpreting" -> { RxBus.send(PubMsgEventData("closeMultSiminterpreting", MsgData())) }
                            "chineseShorthand" -> { RxBus.send(PubMsgEventData("closeChineseShorthand", MsgData())) }
                        }
                    }

                }catch (e:Exception) {
                    e.printStackTrace()
                }
                //解除禁麦
                Unit
            }
            "" -> {
                parseData(jStr,UserData::class.java)
            }
            "" -> {
                parseData(jStr,RoomData::class.java)
            }
            "cl-closed" -> {
                RxBus.send(parseData(jStr,CLCloseEventData::class.java))
            }
            "producer-data-changed" -> {
                // 拉旗促使  (主摄像头变化)  广播 mainDevice
                try {
                    // Remains none when data holds neither key, yet the event is still posted. If
                    // both keys are present, broadcast wins because it is checked first.
                    var instructType = "none" // 指令的几种类型: 广播 或 主摄像头
                    val objectPush = JSONObject(jStr)
                    if (objectPush.has("data")) {
                        val objectData: JSONObject = objectPush.getJSONObject("data")
                        if (objectData.has("broadcast")) { //"broadcast"
                            instructType = "broadcast"
                        } else if (objectData.has("mainDevice")) { //"mainDevice"
                            instructType = "mainDevice"
                        }
                        // Gson parses the whole original string again here, and only instructType
                        // comes from the JSONObject inspection above. Without a top-level data
                        // object, nothing is posted.
                        val producerChangeData = parseData(jStr, ProducerChangeData::class.java);
                        producerChangeData.instructType = instructType
                        RxBus.send(producerChangeData);
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Unit
            }
            else -> null
        }?.let { RxBus.send(it) }
    }

    /**
     * The checks run in priority order (host, share, video list, focus), and only the first match
     * is sent. A change without data (a focus change) goes on to the focus check.
     */
    private fun parsedUserData(data: UserData) {
        // host and share must be non-null and non-empty to match, so an empty value falls through
        // to the next check. videoList only needs to be non-null.
        if (data.data?.host?.isNotEmpty() == true){
            logger.debug("parsedUserData${data.data!!.host}")
            RxBus.send(PeerDataChangeEventData("host",data))//服务器已选举新的host
        }else if (data.data?.share?.isNotEmpty() == true){
            logger.debug("parsedUserData${data.data!!.share}")
            RxBus.send(PeerDataChangeEventData("share",data))//举手改变
        }else if (data.data?.videoList!=null){
            logger.debug("parsedUserData${data.data!!.share}")
            RxBus.send(PeerDataChangeEventData("video_list",data))//视频列表
        }else if (data.focusData!=null){
            logger.debug("parsedUserData${data.focusData}")
            RxBus.send(PeerDataChangeEventData("focus",data))//焦点
        }

    }

    /**
     * Each listed name is posted under the same name as a PubMsgEventData, except chat, which is
     * rebuilt as a ChatEventData. Names not listed are dropped without logging.
     */
    private fun parsedPubMsgData(data: MsgData) {
        when {data.name == "can_share" -> {
            RxBus.send(PubMsgEventData("can_share",data))//允许/禁止自己的视频
            }data.name == "can_replace_share" -> {//是否允许替换讲话人
            RxBus.send(PubMsgEventData("can_replace_share",data))
        }data.name == "lock-room" -> {//锁定
            RxBus.send(PubMsgEventData("lock-room",data))
        }data.name == "remove-peer" -> {//踢人
            RxBus.send(PubMsgEventData("remove-peer",data))
        }data.name == "layout" -> {//UI布局
            RxBus.send(PubMsgEventData("layout",data))
        }data.name == "deviceStatus" -> {//设备状态
            RxBus.send(PubMsgEventData("deviceStatus",data))
        }data.name == "deviceControl" -> {//设备操作
            RxBus.send(PubMsgEventData("deviceControl",data))
        }data.name == "all_mute" -> {//全体禁麦
            RxBus.send(PubMsgEventData("all_mute",data))
        }data.name == "chat" -> {//聊天
            // Missing body fields get defaults: type message, empty text, time 0 and empty name. A
            // chat with no body therefore still posts a blank message event.
            val chatMessage =
                ChatMessage(data.body?.type?:"message", data.body?.text?:"", data.body?.time?:0L, data.body?.name?:"")
            chatMessage.picture = data.body?.picture
            chatMessage.sender = data.body?.sender?:""
            // The id is kept only when Gson produced a String; a numeric or absent id becomes an
            // empty string.
            val chatEvent = ChatEventData(data.to, data.id as? String ?:"", data.save, chatMessage)
            chatEvent.from = data.from?:""
            chatEvent.ts = data.ts
            RxBus.send(chatEvent);
        }data.name == "Recognizer" -> {//语音识别Recognizer
            RxBus.send(PubMsgEventData("Recognizer",data))
        }data.name == "multSiminterpreting" -> {
            RxBus.send(PubMsgEventData("multSiminterpreting",data))
        }data.name == "chineseShorthand" -> {
            RxBus.send(PubMsgEventData("chineseShorthand",data))
        }data.name == "end-conf" -> {
            RxBus.send(PubMsgEventData("end-conf",data))
        }
        }
    }

    /**
     * Fields are filled by Gson reflection from matching JSON keys. Malformed JSON throws, and the
     * exception is caught either by the branch's own try or by pushMsg.
     */
    private fun <T> parseData(jStr:String,clazz: Class<T>):T{
       return mGson.fromJson<T>(jStr,clazz)
    }
}

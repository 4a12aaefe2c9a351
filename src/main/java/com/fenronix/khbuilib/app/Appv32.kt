/*
 * Connects one device to a media room and keeps its local media, remote peers and room messages in
 * step with a server. join() checks the settings, builds the socket URL and connects a Socket.IO
 * channel. Each connect event runs joinRoom, one Rx chain that joins the Roomv32 room, registers
 * the peers, opens the camera and microphone if needed and publishes their tracks as producers.
 * Roomv32 reaches the server through the "request" and "notify" handlers wired in init, which emit
 * over the socket. Server notifications and newConsumer requests are fed back into the room, and
 * chat, peer-data and message events are passed on to the listeners and the receive station. State
 * shared across these paths includes the held MediaStream and its track ids, the produceA/produceV
 * guards, the mPeers map and mAllPeerAppData. leave() tears everything down, while a socket
 * disconnect releases media and the room but keeps the socket and listeners so the next connect
 * can rejoin.
 */
package com.fenronix.khbuilib.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log

import com.fenronix.media.ConsumerAppData
import com.fenronix.media.ContentChangeStatus
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.LPeer
import com.fenronix.media.Logger
import com.fenronix.media.Peer
import com.fenronix.media.PeerAppData
import com.fenronix.media.PeerDevice
import com.fenronix.media.Producer

import com.fenronix.media.app.listener.ActivityListener
import com.fenronix.media.app.listener.KHBAck
import com.fenronix.media.app.listener.KHBAudioRecordCallback
import com.fenronix.media.app.listener.KHBDevicesListener
import com.fenronix.media.app.listener.NetworkStateListener
import com.fenronix.media.handlers.dcenter.bean.CLCloseEventData
import com.fenronix.media.app.listener.OnMsgEvenDataListener
import com.fenronix.media.app.utils.AppRTCAudioManager
import com.fenronix.media.handlers.KHBLib
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.registerInBus
import com.fenronix.media.handlers.dcenter.MsgReceiveTransferStation
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.handlers.dcenter.bean.ChatEventData
import com.fenronix.media.handlers.dcenter.bean.ChatMessage
import com.fenronix.media.handlers.dcenter.bean.SocketEventData
import com.fenronix.media.handlers.webRtc.AudioFileExtension
import com.fenronix.media.handlers.webRtc.CLVideoModule
import com.fenronix.media.handlers.webRtc.EglUtil
import com.fenronix.media.utils.JSONUtils
import com.fenronix.media.utils.Utils
import com.fenronix.media.utils.VideoConfig
import com.fenronix.media.utils.VideoUtils
import com.fenronix.media.v3.CodecOptions
import com.fenronix.media.v3.RtpEncoding
import com.google.gson.JsonObject
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

import java.net.URISyntaxException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

import okhttp3.OkHttpClient

import org.json.JSONException
import org.json.JSONObject
import org.webrtc.MediaStream
import org.webrtc.audio.JavaAudioDeviceModule

import v3.Roomv32

/**
 * Building an instance already starts the audio manager, registers the room handlers and
 * subscribes to RxBus. Only leave() (exit(false)) stops the audio manager and unregisters those
 * bus subscriptions.
 */
class Appv32(val context: Context) {
    private val TAG = "Appv32"

    /**
     * Created and started in init through createAudioManager. It is set back to null only by a
     * full leave, so getCurrentDevices returns null afterwards.
     */
    private var audioManager: AppRTCAudioManager? = null

    private var videoConfig: VideoConfig? = null

    /*
* 数据通道
* */
    private var socket: Socket? = null
        private set


    /**
     * Local peer object, created anew on every joinRoom. Producers take their peerId from its id,
     * and mAllPeerAppData is mirrored into its appData and mAppDataJson.
     */
    private var mlPeer: LPeer? = null

    private val logger: Logger = Logger(TAG)

    /**
     * 回声抵消
     */
    private val AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation"

    /**
     * 自动增益
     */
    private val AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl"

    /**
     * 高通滤波
     */
    private val AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter"

    /**
     * 噪声抑制
     */
    private val AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression"


    /**
     * Keys of the "mandatory" video constraint map that startCameraRx and startScreenRx build. The
     * values stored under them are strings.
     */
    private val MINI_WIDTH = "minWidth"

    private val MINI_HEIGHT = "minHeight"

    private val MINI_FRAMERATE = "minFrameRate"

    /**
     * The two facing-mode values that faceMode switches between. The chosen value is sent as
     * "facingMode" when a stream is opened.
     */
    private val ENVIRONMENT_FACINGMODE = "environment"

    private val USER_FACINGMODE = "user"

    /**
     * Set through isProduce(). joinRoom reads these when it runs to decide whether to open media
     * and which kinds to produce, so they must be set before the socket connects.
     */
    private var isProduceAudio: Boolean = true

    private var isProduceVideo: Boolean = true

    private var isConsume = true

    private var isCameraOpen = false

    /**
     * Filled by holdNewStream and openCameraRx from the held stream. An empty value means no
     * camera track, and switchCamera then does nothing.
     */
    private var videoTrackId = ""
    /**
     * Set when a screen stream arrives in startScreenSuccessHandler; stopScreen stops that track
     * and clears the id.
     */
    private var screenVideoTrackId = ""
    private var audioTrackId = ""
    private var isBack: Boolean = false
    /**
     * The single local capture stream. It stays null until a camera open succeeds and goes back to
     * null in stopProduce and exit. While it is held, produceAudio/produceVideo and joinRoom reuse
     * it instead of asking for the camera again.
     */
    private var mMediaStream: MediaStream? = null
    /**
     * Starts as front ("user"). initMedia and switchCamera change it, and startCameraRx sends it
     * as the facing constraint for the next stream opened.
     */
    private var faceMode = USER_FACINGMODE

    /**
     * Resolved on first use from the library-wide app context, not from the constructor's context.
     */
    private val mCLVideoModule:CLVideoModule by lazy {
        _getWebRTCModule()
    }

    private var activityListener: ActivityListener? = null

    private var networkStateListener: NetworkStateListener? = null

    private var onMsgEvenDataListener: OnMsgEvenDataListener? = null

    private var kHBDevicesListener: KHBDevicesListener? = null

    /**
     * Peers keyed by peer id. It holds the local LPeer, registered in joinRoom, and remote Peers
     * from handlePeer. It is used to attach consumers and producers to their owner and to merge
     * peer-data changes. Nothing in this class removes entries, and a later peer with the same id
     * replaces the earlier one.
     */
    private val mPeers by lazy { HashMap<String, IUser>() }

    /**
     * Used in the socket URL, in room join and in the ids of the lazy app-data objects, so
     * peerID() must run before any of these.
     */
    private var peerId: String = ""

    private var server: String? = null

    private var roomId: String? = null

    /**
     * IM账号
     */
    private var imAccount: String? = null

    private var userID: String? = null

    private var nickname: String? = null

    /**
     * Set to true only after a producer of that kind succeeds, and checked first by the private
     * produceAudio/produceVideo so an existing producer of that kind is not created again.
     * stopProduce and exit reset them to false.
     */
    private var produceA = false

    private var produceV = false

    /**
     * 是否主讲人
     */
    private var isOW = false

    /**
     * Socket address built by createSocketUrl and passed to createSocket.
     */
    private var url: String? = null

    private var isInitLocalMedia: Boolean = false


    /**
     * Camera video is published with a single encoding entry, "r0", whose scalability mode string
     * is the only layering setting.
     */
    private val mEncodings by lazy {
        listOf<RtpEncoding>(
            RtpEncoding(encodingId = "r0", scalabilityMode = "S3T3_KEY")
        )
    }
    /**
     * Screen video uses its own single encoding with a different scalability mode string.
     */
    private val mScreenEncodings by lazy {
        listOf<RtpEncoding>(
            RtpEncoding(encodingId = "r0", scalabilityMode = "S2T3")
        )
    }

    /**
     * Built on first access from the configured peer id (set by peerID() before join).
     */
    private val mAudioAppData: ConsumerAppData by lazy { ConsumerAppData("android-audio-" + peerId, "android-audio", source = "mic") }
    /**
     * Because these are lazy, the id is fixed the first time each object is touched. With peerId
     * "p1" the camera video id becomes "android-video-p1", and a later peerID() call does not
     * change it. initLocalMedia sets the broadcast flag on the camera audio and video objects.
     */
    private val mVideoAppData: ConsumerAppData by lazy { ConsumerAppData("android-video-" + peerId, "android-video", source = "webcam") }
    private val mScreenAudioAppData: ConsumerAppData by lazy { ConsumerAppData("android-audio-" + peerId, "android-audio", source = "mic") }
    /**
     * App data attached only to the screen-share producer, marked with source "screen".
     */
    private val mScreenVideoAppData: ConsumerAppData by lazy { ConsumerAppData("android-video-screen-" + peerId, "android-video-screen", source = "screen") }

    /**
     * 宽高
     */
    private var videoWidth = "640"
    /**
     * Fallback capture size and rate. They are used field by field when videoConfig, or one of its
     * fields, is null. The defaults give minWidth "640", minHeight "360" and minFrameRate "20".
     */
    private var videoHeight = "360"
    private var frameRate = "20"

    /**
     * Created on first access, which happens inside init when the first room handler is
     * registered.
     */
    private val roomObj by lazy {
        Roomv32()
    }

    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .build()
    }

    /**
     * The audio manager starts first, the room handlers are registered next and the RxBus
     * subscriptions last. A room "request" sent before join() has created the socket goes to the
     * room's errback.
     */
    init {
        createAudioManager()
        // The room reports a joining remote peer as args[0], which is cast to Peer and registered
        // in mPeers with the listener told.
        roomObj.on("newpeer") { args ->
            val peer: Peer = args[0] as Peer
            logger.debug("A new Peer joined the Room: ${peer.id}")
            handlePeer(peer)
        }
        // args[0] is the active speaker's id as a String and is passed to the activity listener
        // unchanged.
        roomObj?.on("activeSpeaker") { args ->
            logger.debug("New active-speaker from server: ${args[0]}")
            val activeSpeaker = args[0] as String
            activityListener?.onActiveSpeaker(activeSpeaker)
        }

        roomObj.on("request", requestRoomListener(this))

        // The room's notification object is serialized with JSONUtils and parsed into an org.json
        // object, because the socket emits org.json values. This handler expects join() to have
        // created the socket already.
        roomObj.on("notify") { args ->
            val s = JSONUtils.getInstance().toJson(args[0])
            val jsonObject = JSONObject(s)
            logger.debug("New notification from local room: ${jsonObject}")
            socket!!.emit("notification", jsonObject)
        }
        // Subscribes to socket-bound events and chat events on RxBus. Both subscriptions are tied
        // to this instance through registerInBus.
        initObserve()
    }

    /**
     * Only affects streams opened later through startCameraRx. Use changeResolution to change the
     * stream that is already live.
     */
    fun setVideoConfig(videoConfig: VideoConfig) {
        this.videoConfig = videoConfig
    }

    private fun initObserve() {
        // SocketEventData posted on RxBus is written to the socket by initObserveConsumer.
        // RxBus.unRegister(this) in a full leave drops this subscription.
        RxBus.rxBus.ofType(SocketEventData::class.java).subscribe(initObserveConsumer(this)).registerInBus(this)
        initMsgObsverble()
    }

    /**
     * Like the other setters below, this only stores a value. Each one must be called before
     * join(), and peerID() also before the first touch of the lazy app-data objects.
     */
    fun peerID(peerID: String) {
        this.peerId = peerID
    }

    fun imAccount(imAccount: String) {
        this.imAccount = imAccount
    }

    fun userID(userID: String) {
        this.userID = userID
    }

    fun nickname(nickname: String) {
        this.nickname = nickname
    }

    fun room(roomId: String) {
        this.roomId = roomId
    }

    fun server(server: String) {
        this.server = server
    }

    fun isOW(isOW: Boolean) {
        this.isOW = isOW
    }

    /**
     * Picks the camera side for the next stream opened: false gives "user" and true gives
     * "environment". A stream that is already open is not changed.
     */
    fun initMedia(isBack: Boolean) {
        this.isBack = isBack
        faceMode = if (!isBack) USER_FACINGMODE else ENVIRONMENT_FACINGMODE
    }

    /**
     * If server or room id is missing, it logs and returns without creating a socket. Otherwise it
     * builds the URL, creates the socket and connects. The room itself is joined later, in the
     * EVENT_CONNECT handler.
     */
    @Suppress("UNCHECKED_CAST")
    fun join() {
            if (server.isNullOrEmpty()) {
                logger.error("请设置服务器地址！")
                return
            }
            if (roomId.isNullOrEmpty()) {
                logger.error("请填写房间ID！")
                return
            }
            createSocketUrl(peerId)
            createSocket(url!!)
            socket?.connect()
    }

    private fun createSocketUrl(peerId: String?) {
        this.url = server +
                "/?peerId=" +
                (if (peerId == null) userID + "-" + Utils.randomNumber() else peerId) +
                "&roomId=" +
                roomId
    }

    private fun getSslSocketFactory(): SSLSocketFactory? {
        // Use the platform's default trust managers
        var sslSocketFactory: SSLSocketFactory? = null
        try {
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, SecureRandom())
            // Create an ssl socket factory with the default trust managers
            sslSocketFactory = sslContext.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sslSocketFactory
    }

    /**
     * 保留字段（displayName、isOwner 等及以 skey 开头的键）不会被覆盖
     */
    fun setExtrasPeerAppData(key: String, value: Any) {
        // Reserved keys and any key starting with "skey" are dropped; other keys are stored, for
        // example "color". The map is sent at the next joinRoom, so extras take effect at the next
        // connect. "imAccount" is not in the reserved list but joinRoom writes it anyway, so a
        // value set here is replaced.
        if (key == "displayName" || key == "isOwner"
            || key == "audioList" || key == "videoList"
            || key == "host" || key == "share"
            || key == "device" || key.startsWith("skey")) {
            return
        }
        mAllPeerAppData[key] = value
    }


    /**
     * The host argument is the URL built by createSocketUrl. Connection lifecycle events are
     * forwarded to networkStateListener by name, and the server events further down go into the
     * room or the message station.
     */
    private fun createSocket(host: String) {
        logger.debug("createSocket = " + url)
        try {
            val client =
                OkHttpClient.Builder()
                    .build()

            // These calls also change the Socket.IO defaults for the whole process, not only for
            // this socket's options.
            IO.setDefaultOkHttpWebSocketFactory(client)
            IO.setDefaultOkHttpCallFactory(client)
            val options = IO.Options()
            options.callFactory = client
            options.webSocketFactory = client
            // Only the WebSocket transport is allowed, so no polling transport is tried first.
            options.transports = arrayOf("websocket")
            this@Appv32.socket =IO.socket(host, options)
            // Runs on every connect, including after an automatic reconnect. Each run starts a new
            // joinRoom, tells the listener and asks the send station for server history.
            socket!!.on(Socket.EVENT_CONNECT, object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    Log.d(TAG, "EVENT_CONNECT:")
                    joinRoom()
                    networkStateListener?.onNetwork("EVENT_CONNECT", null)
                    MsgSendTransferStation.getInstance().serverHistory()
                }
            }).on(Socket.EVENT_DISCONNECT, object : Emitter.Listener {
                // exit(true) stops local tracks and leaves the room, but keeps the socket,
                // listeners and bus subscriptions so a reconnect can run joinRoom again.
                // Exceptions there are ignored so the listener is still told.
                override fun call(vararg args: Any?) {
                    Log.d(TAG, "EVENT_DISCONNECT:")
                    try {
                        exit(true)
                    } catch (e:Exception) {

                    }
                    networkStateListener?.onNetwork("EVENT_DISCONNECT", null)
                }
            }).on(Socket.EVENT_RECONNECT, object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    Log.d(TAG, "EVENT_RECONNECT:")
                    networkStateListener?.onNetwork("EVENT_RECONNECT", null)
                }
            }).on(Socket.EVENT_RECONNECTING, object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    networkStateListener?.onNetwork("EVENT_RECONNECTING", null)
                }
            }).on(Socket.EVENT_CONNECT_ERROR, object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    // Every argument Socket.IO passes with the error is logged before the listener
                    // gets a generic notice.
                    for (arg in args) {
                        Log.d(TAG, "EVENT_CONNECT_ERROR: ${arg}")
                    }
                    networkStateListener?.onNetwork("EVENT_CONNECT_ERROR", null)
                }
            }).on(Socket.EVENT_CONNECT_TIMEOUT, object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    Log.d(TAG, "EVENT_CONNECT_TIMEOUT:")
                    networkStateListener?.onNetwork("EVENT_CONNECT_TIMEOUT", null)
                }
            }).on(Socket.EVENT_RECONNECT_FAILED, object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    Log.d(TAG, "EVENT_RECONNECT_FAILED:")
                    networkStateListener?.onNetwork("EVENT_RECONNECT_FAILED", null)
                }
            }).on(Socket.EVENT_CONNECTING, object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    Log.d(TAG, "EVENT_CONNECTING:")
                    networkStateListener?.onNetwork("EVENT_CONNECTING", null)
                }
            })
            // Server notifications are handed to the room through notificationListener.
            socket!!.on("notification", notificationListener(this))
            socket?.on("pub-msg", object:Emitter.Listener {
                override fun call(vararg args: Any?) {
                    // Messages that arrive before the room is joined are dropped. The same check
                    // guards every server event handler below.
                    if (!roomObj.joined()) {
                        return
                    }
                    val jsonObject = args[0] as JSONObject
                    logger.debug("New pub-msg came from server: ${jsonObject}")
                    onMsgEvenDataListener?.onPubMsg(jsonObject.toString())
                    MsgReceiveTransferStation.getInstance().pushMsg(jsonObject.toString(), "pub-msg")
                }
            })
            socket?.on("peer-data-changed", object:Emitter.Listener {
                override fun call(vararg args: Any?) {
                    if (!roomObj.joined()) {
                        return
                    }
                    val jsonObject = args[0] as JSONObject
                    // The "target" peer is looked up in mPeers. Each key of "data" is merged into
                    // its appDataJson, and peerAppData is then re-parsed from the merged JSON so
                    // the typed view matches. For example, {"displayName":"A"} merged with
                    // {"hand":true} gives {"displayName":"A","hand":true}. An unknown target skips
                    // the merge, but the event is still forwarded.
                    val peer = mPeers[jsonObject.getString("target")]
                    val data = jsonObject.get("data")
                    peer?.apply {
                        val appDataJson = this.appDataJson
                        if (data is JSONObject) {
                            data.keys().forEach {
                                if (it is String) {
                                    appDataJson.put(it, data[it])
                                }
                            }
                        }
                        this.peerAppData = JSONUtils.getInstance().fromJson<PeerAppData>(appDataJson.toString(), PeerAppData::class.java)
                    }
                    MsgReceiveTransferStation.getInstance().pushMsg(jsonObject.toString(), "peer-data-changed")
                    onMsgEvenDataListener?.onPeerDataChange(jsonObject.toString())
                    logger.debug("New peer-data-changed came from server: ${jsonObject}")
                }
            })
            // This handler, like the server-history and cl-closed ones below, only passes the raw
            // JSON to the receive station under its event name.
            socket?.on("producer-data-changed", object:Emitter.Listener {
                override fun call(vararg args: Any?) {
                    if (!roomObj.joined()) {
                        return
                    }
                    val jsonObject = args[0] as JSONObject
                    MsgReceiveTransferStation.getInstance().pushMsg(jsonObject.toString(), "producer-data-changed")
                    logger.debug("New producer-data-changed came from server: ${jsonObject}")
                }
            })
            socket?.on("server-history", object:Emitter.Listener {
                override fun call(vararg args: Any?) {
                    if (!roomObj.joined()) {
                        return
                    }
                    val jsonObject = args[0] as JSONObject
                    MsgReceiveTransferStation.getInstance().pushMsg(jsonObject.toString(), "server-history")
                    logger.debug("New server-history came from server: ${jsonObject}")
                }
            })
            // Deleted-message events go both to the listener and to the receive station.
            socket?.on("del-msg", object:Emitter.Listener {
                override fun call(vararg args: Any?) {
                    if (!roomObj.joined()) {
                        return
                    }
                    val jsonObject = args[0] as JSONObject
                    onMsgEvenDataListener?.onDeleteMsg(jsonObject.toString())
                    MsgReceiveTransferStation.getInstance().pushMsg(jsonObject.toString(), "del-msg")
                    logger.debug("New del-msg came from server: ${jsonObject}")
                }
            })
            socket?.on("cl-closed", object:Emitter.Listener {
                override fun call(vararg args: Any?) {
                    if (!roomObj.joined()) {
                        return
                    }
                    val jsonObject = args[0] as JSONObject
                    MsgReceiveTransferStation.getInstance().pushMsg(jsonObject.toString(), "cl-closed")
                    logger.debug("New cl-closed came from server: ${jsonObject}")
                }
            })
            // Server-initiated requests, such as newConsumer, are answered through
            // createSocketRequestListener.
            socket?.on("request", createSocketRequestListener(this))

        } catch (e: URISyntaxException) {
            this@Appv32.socket = null
            e.printStackTrace()
        }
    }

    /**
     * isAudioBroadcast	Boolean	是	是否需要先暂停音频广播，后续重新启用。
     * isVideoBroadcast	Boolean	是	是否需要先暂停视频广播，后续重新启用。
     * isVideoPause	Boolean	否（默认false）	是否需要先暂停视频，后续重新启用。
     * isAudioPause	Boolean	否（默认false）	是否需要先暂停音频，后续重新启用。
     */
    fun initLocalMedia(isAudioBroadcast:Boolean,isVideoBroadcast:Boolean,isVideoPause:Boolean=false,isAudioPause:Boolean=false) {
        // Only producers created after this call carry the new broadcast flags. The
        // produceA/produceV guards leave existing producers as they are.
        mAudioAppData.broadcast = isAudioBroadcast
        mVideoAppData.broadcast = isVideoBroadcast
        initLocalMedia(isVideoPause,isAudioPause)
    }

    /**
     * Keeps a newly opened stream as mMediaStream with both its tracks disabled; each track is
     * switched on only after its producer succeeds.
     */
    private fun holdNewStream(stream: MediaStream) {
        // Uses index 0 on both lists, so the stream must contain at least one video and one audio
        // track. The track ids are kept for switchCamera and for stopping the tracks.
        val videoTrack = stream.videoTracks[0]
        val audioTrack = stream.audioTracks[0]
        videoTrackId = videoTrack.id()
        audioTrackId = audioTrack.id()
        videoTrack.setEnabled(false)
        audioTrack.setEnabled(false)
        this.mMediaStream = stream
    }

    /**
     * videoPause	Boolean	否（默认false）	是否需要先暂停视频，后续重新启用。
     * audioPause	Boolean	否（默认false）	是否需要先暂停音频，后续重新启用。
     */
    @SuppressLint("CheckResult")
    private fun initLocalMedia(videoPause:Boolean = false,audioPause:Boolean =false) {
        // A held stream is reused. Otherwise the camera is opened, which may first ask for
        // permission, and the new stream is held before both kinds are produced with the given
        // paused flags.
        if (mMediaStream != null) {
            produceAudio(audioPause)
            produceVideo(videoPause)
        } else {
            openCameraRx().subscribe(Consumer<MediaStream> {
                holdNewStream(it)
                produceAudio(it, audioPause)
                produceVideo(it, videoPause)
            }, produceAudioOpenCameraErrorHandler)
        }
    }

    /**
     * When no nickname is set, the current time in milliseconds is appended to the fixed prefix,
     * so devices without names still get different display names.
     */
    private fun getNickname(): String {
        return if (nickname.isNullOrEmpty()) {
            "Android手机端" + Date().time
        } else {
            this.nickname!!
        }
    }

    /**
     * 开始串联流程，串好了参会人员就能通话了
     */
    @SuppressLint("CheckResult")
    private fun joinRoom() {
        // LPeer gets the raw nickname, which may be null, while the displayName sent to the room
        // comes from getNickname and always has a value.
        mlPeer = LPeer(peerId, nickname)
        val appData = PeerAppData()
        appData.isOwner = isOW
        appData.displayName = getNickname()
        appData.imAccount = imAccount ?: ""
        // These device ids use the same "android-audio-"/"android-video-" + id pattern as the lazy
        // ConsumerAppData ids, so the announced devices match the producers' app data.
        appData.audioList.add(PeerDevice(deviceId = "android-audio-" + mlPeer?.id, deviceName = "android-audio"))
        appData.videoList.add(PeerDevice(deviceId = "android-video-" + mlPeer?.id, deviceName = "android-video"))
        // Reserved keys are written here on every join and replace earlier values. Extras added
        // through setExtrasPeerAppData stay in the map and go out with them.
        mAllPeerAppData.apply {
            put("imAccount",appData.imAccount)
            put("isOwner",appData.isOwner)
            put("displayName",appData.displayName)
            put("device",appData.device)
            put("host",appData.host)
            put("share",appData.share)
            put("audioList",appData.audioList)
            put("videoList",appData.videoList)
        }
        logger.debug("jdoeTestJosn" + JSONUtils.getInstance().toJson(mAllPeerAppData))
        mlPeer?.appData = appData
        // The JSON snapshot is serialized from the same map sent to join. sendSetPeerData and
        // peer-data-changed later merge into it.
        mlPeer?.mAppDataJson = JSONObject(JSONUtils.getInstance().toJson(mAllPeerAppData))

        // join emits the list of peers already in the room. The local peer goes into mPeers first,
        // so onUserJoin fires for self before the remote peers.
        this.roomObj.join(this.peerId, mAllPeerAppData)
            .flatMap {
                if (mlPeer != null) {
                    this.mPeers[mlPeer?.id ?: throw NullPointerException()] = mlPeer!!
                    activityListener?.onUserJoin(mlPeer!! as IUser)
                }
                for (item in it as MutableList<Peer>) {
                    handlePeer(item)
                }
                logger.debug("roomObj.join createTransport")

                Observable.create(joinRoomTransport)
            }
            .flatMap {
                // The camera and microphone are opened when audio or video is wanted and no
                // stream exists yet; a held stream is reused when audio is wanted. The stream is skipped only when audio is off
                // and either video is off or a stream is already held.
                if (mMediaStream == null && (isProduceVideo || isProduceAudio)) {
                    openCameraRx()
                } else if (mMediaStream != null && isProduceAudio) {
                    Observable.create(joinRoomStreamObservable(mMediaStream!!))
                } else {
                    Observable.create(joinRoomEmptyObservable)
                }
            }
            .flatMap {
                // Both tracks of a newly opened stream start disabled here. Each is switched on only after its producer
                // succeeds (producer.track?.setEnabled(true)), so nothing is captured from a track
                // that was never produced. This step assumes the stream has at least one video and
                // one audio track.
                if (it is MediaStream) {
                    // A reused stream is already held, so only a newly opened one passes through
                    // holdNewStream. This keeps the enabled state of the reused stream's tracks as
                    // it is.
                    if (it !== mMediaStream) {
                        holdNewStream(it)
                    }
                    Observable.create(joinRoomStreamObservable(it))
                } else {
                    Observable.create(joinRoomNoStream)
                }
            }
            .flatMap {
                // The stream is passed on whether or not audio was produced, so the video step
                // still receives it. Producer failures go to produceAudioErrorHandler, not to
                // joinRoomError.
                if (it is MediaStream) {
                    if (isProduceAudio) {
                        produceAudio(it)
                    }
                    Observable.create(joinRoomAudioObservable(it))
                } else {
                    Observable.create(joinRoomNoAudio)
                }
            }
            .flatMap {
                // Every branch ends with Unit, so joinRoomSuccess only logs. The video producer's
                // outcome is reported by its own subscription.
                if (it is MediaStream) {
                    if (isProduceVideo) {
                        produceVideo(it)
                    }
                    Observable.create(joinRoomNoVideo)
                } else {
                    Observable.create(joinRoomNoVideoAlt)
                }
            }
            .subscribe(joinRoomSuccess, joinRoomError)
    }

    /**
     * Everything sent as the local peer's app data at join: the reserved keys from joinRoom plus
     * the extras. It is not cleared by leave, so the same extras are sent again on the next join.
     */
    private var mAllPeerAppData = HashMap<String, Any>()


    /**
     * Returns at once if a video producer already exists. The producer is created from the first
     * video track with the camera encodings, a start bitrate option of 1000 and the given paused
     * flag. Results are observed on the main thread, so handleProducer and the listener run there.
     */
    private fun produceVideo(it: MediaStream, paused: Boolean = false) {
        if (produceV) {
            return
        }
        val videoTrack = it.videoTracks[0]
        val videoProducerObj = roomObj.produce(
            track = videoTrack,
            encodings = mEncodings,
            codecOptions = CodecOptions(
                videoGoogleStartBitrate = 1000
            ),
            appData = mVideoAppData,
            paused = paused
        )
        videoProducerObj.observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Any> {
                logger.debug("producer is produce success ${it}")
                val producer = it as Producer
                // Re-enables the track that holdNewStream disabled, now that it has a producer.
                producer.track?.setEnabled(true)
                producer.peerId = mlPeer?.id ?: ""
                handleProducer(producer)
                produceV = true
            }, produceVideoErrorHandler)
    }

    /**
     * Opening media here captures both tracks, but only audio is produced. The video track stays
     * disabled until produceVideo succeeds.
     */
    @SuppressLint("CheckResult")
    fun produceAudio(isAudioPause: Boolean = false) {
        if (mMediaStream != null) {
            produceAudio(mMediaStream!!,isAudioPause)
        } else {
            openCameraRx().subscribe(Consumer<MediaStream> {
                if (it!=null) {
                    holdNewStream(it)
                }
                produceAudio(it,isAudioPause)
            }, produceAudioOpenCameraErrorHandler)
        }
    }

    /**
     * Same as produceAudio: a held stream is reused, and otherwise a new stream is opened and held
     * before only video is produced.
     */
    @SuppressLint("CheckResult")
    fun produceVideo(isVideoPause: Boolean = false) {
        if (mMediaStream != null) {
            produceVideo(mMediaStream!!,isVideoPause)
        } else {
            openCameraRx().subscribe(Consumer<MediaStream> {
                if (it!=null) {
                    holdNewStream(it)
                }
                produceVideo(it,isVideoPause)
            }, produceVideoOpenCameraErrorHandler)
        }
    }

    /**
     * Stops both held tracks and drops the stream, then closes every local producer. The loop runs
     * over a separate list, so it is not affected by changes that close() may make to the peer's
     * own producer list. The guards are reset even when there is no local peer, so the next
     * produce call creates new producers.
     */
    @Throws(Exception::class)
    fun stopProduce() {
        if (this.mlPeer != null) {
            if (this.mMediaStream != null) {
                mCLVideoModule.mediaStreamTrackStop(this.mMediaStream!!.videoTracks[0].id())
                mCLVideoModule.mediaStreamTrackStop(this.mMediaStream!!.audioTracks[0].id())
                this.mMediaStream = null
            }
            val producers = ArrayList<Producer>()
            this.mlPeer?.producers()?.let {
                it.forEach {
                    producers.add(it)
                }
            }
            producers.forEach {
                it.close()
            }
        }
        produceV = false
        produceA = false
    }

    /**
     * Audio is produced with the Opus stereo and DTX options set to 1. There is no observeOn here,
     * unlike video, so handleProducer runs on whichever thread the room emits on.
     */
    private fun produceAudio(it: MediaStream, paused: Boolean = false) {
        if (produceA) {
            return
        }
        val audioTrack = it.audioTracks[0]
        val audioProducerObj = roomObj.produce(
            track = audioTrack,
            codecOptions = CodecOptions(
                opusStereo = 1,
                opusDtx = 1
            ),
            appData = mAudioAppData,
            paused = paused
        )
        audioProducerObj.subscribe(Consumer<Any> {
            logger.debug("producer is produce success ${it}")
            val producer = it as Producer
            producer.track?.setEnabled(true)
            producer.peerId = mlPeer?.id ?: ""
            handleProducer(producer)
            produceA = true
        }, produceAudioErrorHandler)
    }

    @Throws(Exception::class)
    private fun setProducerPAndR(producer: Producer) {
        producer.on("resume") {
            val originator = if (it.isNotEmpty()) {
                (it[0] as? String) ?: ""
            } else {
                ""
            }
            val appData = if (it.size > 1) {
                (it[1] as? ConsumerAppData) ?: ConsumerAppData()
            } else {
                ConsumerAppData()
            }
            val contentChangeStatus = ContentChangeStatus()
            contentChangeStatus.sourceType = "producer"
            contentChangeStatus.status = "resume"
            contentChangeStatus.source = originator
            contentChangeStatus.extras = appData
            contentChangeStatus.content = producer as IContent
            activityListener?.onContentChangeStatus(contentChangeStatus)
        }
        producer.on("pause") {
            val originator = if (it.isNotEmpty()) {
                (it[0] as? String) ?: ""
            } else {
                ""
            }
            val appData = if (it.size > 1) {
                (it[1] as? ConsumerAppData) ?: ConsumerAppData()
            } else {
                ConsumerAppData()
            }
            val contentChangeStatus = ContentChangeStatus()
            contentChangeStatus.sourceType = "producer"
            contentChangeStatus.status = "pause"
            contentChangeStatus.source = originator
            contentChangeStatus.extras = appData
            contentChangeStatus.content = producer as IContent
            activityListener?.onContentChangeStatus(contentChangeStatus)
        }
    }

    /**
     * 操作摄像头的显示
     */
    private fun enableCamera(enable: Boolean) {
        try {
            if (videoTrackId.isNotEmpty()) {
                mCLVideoModule.mediaStreamTrackEnabled(videoTrackId, enable)
            }
        } catch (e: Throwable) {
            logger.error(e.message!!)
        }
    }

    /**
     * 操作麦克风的显示
     */
    private fun enableMic(enable: Boolean) {
        try {
            if (audioTrackId.isNotEmpty()) {
                mCLVideoModule.mediaStreamTrackEnabled(audioTrackId, enable)
            }
        } catch (e: Throwable) {
            logger.error(e.message!!)

        }
    }

    /**
     * Pauses or resumes every audio consumer of every room peer. This only switches incoming
     * remote audio; the local microphone producer is not touched.
     */
    fun sound(isOpen: Boolean) {
        for (peer in roomObj.peers()) {
            val consumers: List<com.fenronix.media.Consumer>? = peer.consumers()
            if (consumers != null && consumers.isNotEmpty() == true) {
                for (consumer in consumers) {
                    if (consumer.kind == "audio") {
                        if (isOpen) {
                            consumer.resume(JsonObject())
                        } else {
                            consumer.pause(JsonObject())
                        }
                    }
                }
            }
        }
    }


    @Deprecated("")
    private fun closeCamera() {
        try {
            if (videoTrackId.isNotEmpty()) {
                mCLVideoModule.mediaStreamTrackStop(videoTrackId)
                isCameraOpen = false
            }
        } catch (e: Throwable) {
            logger.error(e.message!!)
        }
    }

    /**
     * Flips the recorded side so streams opened later match it, then switches the live camera
     * track. It does nothing when no camera track exists.
     */
    fun switchCamera() {
        if (videoTrackId.isNotEmpty()) {
            if (faceMode == ENVIRONMENT_FACINGMODE) {
                faceMode = USER_FACINGMODE
            } else {
                faceMode = ENVIRONMENT_FACINGMODE
            }
            mCLVideoModule.mediaStreamTrackSwitchCamera(videoTrackId)
        }
    }

    /**
     * The close handler tells the listener the peer left but leaves its mPeers entry in place.
     */
    private fun handlePeer(peer: Peer) {
        peer.on("close") {
            activityListener?.onUserLeave(peer as IUser)
        }
        this@Appv32.mPeers[peer.id] = peer
        activityListener?.onUserJoin(peer as IUser)
    }

    @Throws(Exception::class)
    @SuppressLint("CheckResult")
    internal fun handleConsumer(consumer: com.fenronix.media.Consumer) {
        consumer.on("transportclose", handleConsumerTransportClose)
        consumer.on("close") {
            activityListener?.onRemoveContent(consumer as IContent)
        }
        consumer.on("resume") {
            val originator = if (it.isNotEmpty()) {
                (it[0] as? String) ?: ""
            } else {
                ""
            }
            val appData = if (it.size > 1) {
                (it[1] as? ConsumerAppData) ?: ConsumerAppData()
            } else {
                ConsumerAppData()
            }
            val contentChangeStatus = ContentChangeStatus()
            contentChangeStatus.sourceType = "consumer"
            contentChangeStatus.status = "resume"
            contentChangeStatus.source = originator
            contentChangeStatus.extras = appData
            contentChangeStatus.content = consumer as IContent
            activityListener?.onContentChangeStatus(contentChangeStatus)
        }
        consumer.on("pause") {
            val originator = if (it.isNotEmpty()) {
                (it[0] as? String) ?: ""
            } else {
                ""
            }
            val appData = if (it.size > 1) {
                (it[1] as? ConsumerAppData) ?: ConsumerAppData()
            } else {
                ConsumerAppData()
            }
            val contentChangeStatus = ContentChangeStatus()
            contentChangeStatus.sourceType = "consumer"
            contentChangeStatus.status = "pause"
            contentChangeStatus.source = originator
            contentChangeStatus.extras = appData
            contentChangeStatus.content = consumer as IContent
            activityListener?.onContentChangeStatus(contentChangeStatus)
        }
        (mPeers[consumer.peerId] as? Peer)?.also { user ->
            user.addConsumer(consumer)
            consumer.peer = user
        }

        activityListener?.onAddContent(consumer as IContent,true)
    }

    @Throws(Exception::class)
    internal fun handleProducer(producer: Producer) {
        val user = mPeers[producer.peerId]
        setProducerPAndR(producer)
        producer.on("close") {
            activityListener?.onRemoveContent(producer as IContent)
        }
        if (user is LPeer) {
            user.addProducer(producer)
            producer.lPeer = user
        }
        activityListener?.onAddContent(producer as IContent,false)
    }

    /**
     * 打开本地摄像头
     */
    private fun openCameraRx(): Observable<MediaStream> {
        // Checks camera, microphone and storage permission. If they are held, it goes straight to
        // getUserMedia; otherwise it asks, and a denial ends the chain with a SecurityException.
        // Track ids are recorded here as well as in holdNewStream, so they exist even before the
        // stream is held.
        return Observable.create(ObservableOnSubscribe<Unit> {
            if (AndPermission.hasPermissions(context, Permission.Group.CAMERA,Permission.Group.MICROPHONE,Permission.Group.STORAGE)) {
                it.onNext(Unit)
            } else {
                AndPermission.with(context).runtime().permission(Permission.Group.CAMERA,Permission.Group.MICROPHONE,Permission.Group.STORAGE)
                    .onGranted(openCameraGranted(it) as Action<MutableList<String>>)
                    .onDenied(openCameraDenied(it) as Action<MutableList<String>>)
                    .start()
            }
        }).flatMap {
            startCameraRx()
        }.flatMap {
            videoTrackId = it.videoTracks[0].id()
            audioTrackId = it.audioTracks[0].id()
            Observable.create(openCameraRxStream(it))
        }
    }

    /**
     * 打开本地摄像头
     */
    private fun startCameraRx(): Observable<MediaStream> {
        // With no VideoConfig set, the constraints are
        // {"audio":{"mandatory":{}},"video":{"mandatory":{"minWidth":"640","minHeight":"360","minFrameRate":"20"},"facingMode":"user"}}.
        // Each field of videoConfig replaces only its own default.
        val constraints = HashMap<String, Any>()
        val audio = HashMap<String, Any>()
        val audiomandatory = HashMap<String, Any>()
        audio["mandatory"] = audiomandatory
        constraints["audio"]=audio
        val video = HashMap<String, Any>()
        val mandatory = HashMap<String, Any>()
        mandatory[MINI_WIDTH] = videoConfig?.width?.toString() ?: videoWidth
        mandatory[MINI_HEIGHT] = videoConfig?.height?.toString() ?: videoHeight
        mandatory[MINI_FRAMERATE] = videoConfig?.fps?.toString() ?: frameRate
        video["mandatory"] = mandatory
        video["facingMode"] = faceMode
        constraints["video"]=video
        return mCLVideoModule.getUserMedia(constraints)
    }

    /**
     * Same constraint shape as startCameraRx, but the size and rate come only from the given
     * config, and the capture comes from the screen intent.
     */
    private fun startScreenRx(screenIntent:Intent,videoConfig: VideoConfig): Observable<MediaStream> {
        val constraints = HashMap<String, Any>()
        val audio = HashMap<String, Any>()
        val audiomandatory = HashMap<String, Any>()
        audio["mandatory"] = audiomandatory
        constraints["audio"]=audio
        val video = HashMap<String, Any>()
        val mandatory = HashMap<String, Any>()
        mandatory[MINI_WIDTH] = videoConfig.width.toString()
        mandatory[MINI_HEIGHT] = videoConfig.height.toString()
        mandatory[MINI_FRAMERATE] = videoConfig.fps.toString()
        video["mandatory"] = mandatory
        video["facingMode"] = faceMode
        constraints["video"]=video
        return mCLVideoModule.getUserScreenMedia(screenIntent,constraints)
    }

    @SuppressLint("CheckResult")
    private fun _getWebRTCModule(): CLVideoModule {
        return CLVideoModule.getInstance(KHBLib.getInstance().appContext)
    }

    /**
     * These listener setters return this so calls can be chained.
     */
    fun setOnActivityListener(activityListener: ActivityListener): Appv32 {
        this.activityListener = activityListener
        return this
    }

    fun setOnNetwrokStateListener(networkStateListener: NetworkStateListener): Appv32 {
        this.networkStateListener = networkStateListener
        return this
    }

    fun setOnKHBDevicesListener(kHBDevicesListener: KHBDevicesListener): Appv32 {
        this.kHBDevicesListener = kHBDevicesListener
        return this
    }


    /**
     * A full leave: media and room are released, and the bus subscriptions, listeners, socket and
     * audio manager are dropped as well.
     */
    fun leave() {
        exit(false)
    }

    /**
     * The produce guards are cleared first and the held tracks stopped before roomObj.leave(). Any
     * exception is printed, and the finally block still runs. When isDisnnect is false, the socket
     * and listeners are also torn down; when it is true, they are kept for a reconnect.
     * EglUtil.release runs in both cases.
     */
    private fun exit(isDisnnect:Boolean) {
        produceA = false
        produceV = false
        try {
            // Tracks are stopped whenever a stream exists. roomObj.leave()
            // is still called when none does.
            if (mMediaStream != null) {
                mCLVideoModule.mediaStreamTrackStop(mMediaStream!!.videoTracks[0].id())
                mCLVideoModule.mediaStreamTrackStop(mMediaStream!!.audioTracks[0].id())
                this@Appv32.mMediaStream = null
            }
            roomObj.leave()
            this.mMediaStream = null
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (!isDisnnect) {
                RxBus.unRegister(this)
                this@Appv32.activityListener = null
                this@Appv32.networkStateListener = null
                this@Appv32.socket?.disconnect()
                this@Appv32.socket?.close()
                audioManager?.also {
                    it.stop()
                    audioManager = null
                }
            }
        }
        EglUtil.release()
    }

    /**
     * A null config is ignored. This changes only the live capture through the module; the stored
     * videoConfig stays as it is, so the next stream opened uses the old one.
     */
    fun changeResolution(videoConfig: VideoConfig?) {
        if (videoConfig == null) {
            return
        }
        this@Appv32.mCLVideoModule.changeResolution(videoConfig)
    }

    /**
     * Only values from 1 to 10 inclusive reach the module. For example, 0 or 11 is ignored.
     */
    fun changeZoom(zoom: Int) {
        if (zoom < 1 || zoom > 10) {
            return
        }
        this@Appv32.mCLVideoModule.changeZoom(zoom)
    }

    @SuppressLint("CheckResult")
    fun startScreen(screenIntent: Intent) {
        Observable.just(Unit).flatMap {
            startScreenRx(screenIntent,VideoUtils.instance.RS720)
        }.subscribe(startScreenSuccessHandler(this) , Consumer<Throwable> {
            logger.error("media send ${it.message}")
        })
    }

    @Throws(Exception::class)
    fun stopScreen() {
        if (screenVideoTrackId.isNotEmpty()) {
            mCLVideoModule.mediaStreamTrackStop(screenVideoTrackId)
            screenVideoTrackId = ""
        }
    }

    fun isInitLocalMedia(isInit: Boolean) {
        isInitLocalMedia = isInit
    }

    /**
     * 配置音频管理器
     */
    private fun createAudioManager() {
        // Create and audio manager that will take care of audio routing,
        // audio modes, audio device enumeration etc.
        audioManager = AppRTCAudioManager.create(context.applicationContext)
        // Store existing audio settings and change audio mode to
        // MODE_IN_COMMUNICATION for best possible VoIP performance.
         Log.d(TAG, "Starting the audio manager...")
         // Starting the manager registers a callback that passes every audio device change on to
         // kHBDevicesListener through onAudioManagerDevicesChanged.
         audioManager.let {
             it?.start(object :AppRTCAudioManager.AudioManagerEvents{
                 override fun onAudioDeviceChanged(
                     selectedAudioDevice: AppRTCAudioManager.AudioDevice?,
                     availableAudioDevices: Set<AppRTCAudioManager.AudioDevice>
                 ) {
                     this@Appv32.onAudioManagerDevicesChanged(selectedAudioDevice,availableAudioDevices)
                 }
             })
        }
    }

    private fun onAudioManagerDevicesChanged(
        device: AppRTCAudioManager.AudioDevice?, availableDevices: Set<AppRTCAudioManager.AudioDevice>
    ) {
        Log.d(TAG, "onAudioManagerDevicesChanged: " + availableDevices + ", "
                + "selected: " + device)
        kHBDevicesListener?.onAudioDevicesChanged(device,availableDevices)
    }

    /**
     * Returns null once a full leave has cleared the audio manager.
     */
    fun getCurrentDevices() =  audioManager?.selectedAudioDevice

    /**
     * 设置扬声器
     */
    private var isSpeakerphoneOn = true
    /**
     * The requested state is always recorded, but it reaches the audio manager only when the
     * selected device is SPEAKER_PHONE. The return value tells whether it was applied.
     * getSpeakerphoneOn returns this recorded value, not the device state.
     */
    fun setSpeakerphoneOn(on:Boolean):Boolean {
        isSpeakerphoneOn = on
        var isout = false
        if (getCurrentDevices() === AppRTCAudioManager.AudioDevice.SPEAKER_PHONE) {
            audioManager?.setSpeakerphoneOn(on)
            isout = true
        }
        return isout
    }

    /**
     * 获取扬声器状态
     */
    fun getSpeakerphoneOn():Boolean{
        return isSpeakerphoneOn
    }

    /**
     * 获取缓存扬声器状态
     */
    private fun getSavedIsSpeakerPhoneOn():Boolean {
        return audioManager?.savedIsSpeakerPhoneOn ?: false
    }

    /**
     * Only read by joinRoom, so it must be called before the socket connects to affect that join.
     */
    fun isProduce(openCamera:Boolean, openMic:Boolean){
        isProduceVideo = openCamera
        isProduceAudio = openMic
    }

    fun sendChatMessage(msg: ChatMessage,toPid:String?) {
        MsgSendTransferStation.getInstance().sendChatMessage(msg,toPid)
    }

    fun setOnMessageListener(listener: OnMsgEvenDataListener) {
        this.onMsgEvenDataListener = listener
    }

    fun initMsgObsverble() {
        // Each ChatEventData from RxBus is delivered on the main thread. The listener is read at
        // delivery time, so setting it later still takes effect.
        RxBus.rxBus.ofType(ChatEventData::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<ChatEventData> {
            logger.debug("AppChatEventData onMsgEvenDataListener = ${onMsgEvenDataListener.toString()}  chatEvent = ${it}")
            this@Appv32.onMsgEvenDataListener?.onChatEven(it)
        }).registerInBus(this)
    }

    @Throws(JSONException::class)
    fun sendPubMsg(msgId:String, msgName:String, save:Int=0, to:String, data:JSONObject,response: KHBAck) {
        // When the room is not joined, it returns without emitting and response is never called.
        // For example, it emits {"id":msgId,"save":0,"to":to,"name":msgName,"body":data}.
        if (!roomObj.joined()) {
            return
        }
        val requestJsonObject = JSONObject()
        requestJsonObject.put("id", msgId)
        requestJsonObject.put("save", save)
        requestJsonObject.put("to", to)
        requestJsonObject.put("name", msgName)
        requestJsonObject.put("body", data)

        socket?.emit("pub-msg", requestJsonObject,  sendPubMsgAck(response))
    }

    @Throws(JSONException::class)
    fun delMsg(msgId:String, to:String,response: KHBAck) {
        if (!roomObj.joined()) {
            return
        }
        val requestJsonObject = JSONObject()
        requestJsonObject.put("id", msgId)
        requestJsonObject.put("to", to)
        socket?.emit("del-msg", requestJsonObject, delMsgAck(response))
    }

    @Throws(JSONException::class)
    fun sendSetPeerData(peerId:String, to:String?, data: JSONObject,response: KHBAck) {
        if (!roomObj.joined()) {
            return
        }
        if (this.peerId == peerId) {
            val localPeerData: IUser? = mPeers[peerId]
            data.keys().forEach {
                if (it is String) {
                    localPeerData!!.appDataJson.put(it, data[it])
                }
            }
        }
        val requestJsonObject = JSONObject()
        requestJsonObject.put("to", if (to.isNullOrEmpty()) "_all_" else to)
        requestJsonObject.put("target", peerId)
        requestJsonObject.put("data", data)
        logger.debug("sendSetPeerData ${requestJsonObject}")
        socket?.emit("set-peer-data", requestJsonObject,object : Ack {
            override fun call(vararg args: Any?) {
                logger.debug("sendSetPeerData it = ${args}")
                response.call(*args)
            }
        })
    }

    @Throws(JSONException::class)
    private fun sendSetProducerData(localPeerId:String, to:String,producerId:String, data: JSONObject,response: KHBAck) {
        if (!roomObj.joined()) {
            return
        }
        val requestJsonObject = JSONObject()
        requestJsonObject.put("to", to)
        requestJsonObject.put("target", localPeerId)
        requestJsonObject.put("producerId", producerId)
        requestJsonObject.put("data", data)

        socket?.emit("set-producer-data", requestJsonObject, sendSetProducerDataAck(response))
    }

    /**
     * Passes the audio sample callback straight to the video module.
     */
    fun setSamplesReadyCallback(callback: JavaAudioDeviceModule.SamplesReadyCallback) {
        mCLVideoModule.setSamplesReadyCallback(callback)
    }

    /**
     * Recording starts only while the room is joined; otherwise it returns false without calling
     * the module.
     */
    fun startRecordAudio(filePath:String, fileName:String, extension: AudioFileExtension, khbAudioRecordCallback: KHBAudioRecordCallback):Boolean {
        return if (roomObj.joined()) {
            mCLVideoModule.startSaveRecordAudio(filePath,fileName,extension,khbAudioRecordCallback)
        } else {
            false
        }
    }

    fun stopRecordAudio(isSave:Boolean) {
        if (roomObj.joined()) {
            mCLVideoModule.stopSaveRecordAudio(isSave)
        }
    }

    /**
     * Roomv32 的 request（args: MediasoupRequest, callback, errback）发给服务器；
     * 服务器的应答对象交给 callback，{"error": …} 或未连接交给 errback
     */
    @Suppress("UNCHECKED_CAST")
    private fun requestRoomListener(app: Appv32): (Array<out Any>) -> Unit = { args ->
        val request = JSONObject(JSONUtils.getInstance().toJson(args[0]))
        val callback = args[1] as (Any) -> Unit
        val errback = args[2] as (Any) -> Unit
        val s = app.socket
        if (s == null) {
            // Before join(), or after an invalid URL, no socket exists and the room's request
            // fails at once.
            errback("socket not connected")
        } else {
            app.logger.debug("request -> server: $request")
            // The server's first reply argument decides the outcome. For example, [{"error":"x"}]
            // calls errback("x"), and an empty reply calls callback with an empty JSONObject.
            s.emit("request", request, Ack { reply ->
                val answer = reply.getOrNull(0)
                if (answer is JSONObject && answer.has("error")) {
                    errback(answer.get("error"))
                } else {
                    callback(answer ?: JSONObject())
                }
            })
        }
    }

    /** 服务器通知交给房间 */
    private fun notificationListener(app: Appv32) = Emitter.Listener { args ->
        val notification = args[0] as JSONObject
        // Errors from processing the notification are only logged and are not sent back to the
        // server.
        app.logger.debug("New notification from server: $notification")
        app.roomObj.receiveNotification(notification).subscribe({}, { app.logger.error("notification ${it.message}") })
    }

    /** 服务器的 request（newConsumer）：在接收通道上消费，在主线程交给界面，应答成功或 {"error": …} */
    private fun createSocketRequestListener(app: Appv32) = Emitter.Listener { args ->
        val request = args[0] as JSONObject
        // The Ack, if present, is the last argument. newConsumer is consumed in the room and
        // handled on the main thread, then acked with {}; a failure is acked with {"error":
        // message}. Any other method gets an error ack, for example {"error":"unknown method
        // foo"}.
        val ack = args.lastOrNull() as? Ack
        if (request.optString("method") == "newConsumer") {
            app.roomObj.consume(request.toString()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                app.handleConsumer(it as com.fenronix.media.Consumer)
                ack?.call(JSONObject())
            }, {
                app.logger.error("newConsumer ${it.message}")
                ack?.call(JSONObject().put("error", it.message ?: it.toString()))
            })
        } else {
            ack?.call(JSONObject().put("error", "unknown method ${request.optString("method")}"))
        }
    }

    /**
     * MsgSendTransferStation 经 RxBus 发出的房间消息写到 socket；带 action 的消息（申请主持人、全体静音、解除静音）
     * 被服务器拒绝时以 CLCloseEventData 交回界面
     */
    private fun initObserveConsumer(app: Appv32) = Consumer<SocketEventData> { event ->
        val s = app.socket ?: return@Consumer
        // Replies are checked only for events with a non-empty action. A reply with "error" then
        // goes back on RxBus as CLCloseEventData. Events are dropped while no socket exists.
        val ack = Ack { reply ->
            val answer = reply.getOrNull(0)
            if (event.action.isNotEmpty() && answer is JSONObject && answer.has("error")) {
                RxBus.send(CLCloseEventData(CLCloseEventData.CL_CLOSE_CODE_ERROR, answer.optString("error"), event.event_type, event.action))
            }
        }
        // A null data field is emitted as an event with only the Ack, so the server receives no
        // payload argument.
        if (event.data == null) s.emit(event.event_type, ack) else s.emit(event.event_type, event.data, ack)
    }

    /**
     * Each of these emits one value and never completes. joinRoom's flatMap chain only needs that
     * one value to move to the next step.
     */
    private val joinRoomTransport = ObservableOnSubscribe<Any> { it.onNext(Unit) }
    private val joinRoomEmptyObservable = ObservableOnSubscribe<Any> { it.onNext(Unit) }
    private fun joinRoomStreamObservable(stream: MediaStream) = ObservableOnSubscribe<Any> { it.onNext(stream) }
    private val joinRoomNoStream = ObservableOnSubscribe<Any> { it.onNext(Unit) }
    private fun joinRoomAudioObservable(stream: MediaStream) = ObservableOnSubscribe<Any> { it.onNext(stream) }
    private val joinRoomNoAudio = ObservableOnSubscribe<Any> { it.onNext(Unit) }
    private val joinRoomNoVideo = ObservableOnSubscribe<Any> { it.onNext(Unit) }
    private val joinRoomNoVideoAlt = ObservableOnSubscribe<Any> { it.onNext(Unit) }

    /**
     * Runs once per value reaching the end of the join chain and only logs.
     */
    private val joinRoomSuccess = Consumer<Any> { logger.debug("join room success") }

    /**
     * Any failure in the join chain, such as the room join, a permission denial or getUserMedia,
     * is reported to the network listener as a connect error with its message.
     */
    private val joinRoomError = Consumer<Throwable> {
        logger.error("join room error ${it.message}")
        networkStateListener?.onNetwork(NetworkStateListener.EVENT_CONNECT_ERROR, it.message)
    }

    /**
     * Producer and media-open failures are only logged, and the produce guards stay false so a
     * later call can try again.
     */
    private val produceVideoErrorHandler = Consumer<Throwable> { logger.error("produce video ${it.message}") }
    private val produceAudioErrorHandler = Consumer<Throwable> { logger.error("produce audio ${it.message}") }
    private val produceAudioOpenCameraErrorHandler = Consumer<Throwable> { logger.error("open media for audio ${it.message}") }
    private val produceVideoOpenCameraErrorHandler = Consumer<Throwable> { logger.error("open media for video ${it.message}") }

    /**
     * A closed consumer transport is only logged. Removing the content is left to the consumer's
     * "close" handler.
     */
    private val handleConsumerTransportClose: (Array<out Any>) -> Unit = { logger.debug("consumer transport closed") }

    /**
     * A grant lets openCameraRx continue to startCameraRx. A denial ends it with a
     * SecurityException that lists the denied permissions.
     */
    private fun openCameraGranted(emitter: ObservableEmitter<Unit>) = Action<List<String>> { emitter.onNext(Unit) }

    private fun openCameraDenied(emitter: ObservableEmitter<Unit>) = Action<List<String>> {
        emitter.onError(SecurityException("camera/microphone permission denied: $it"))
    }

    /**
     * Re-emits the opened stream after openCameraRx has stored its track ids.
     */
    private fun openCameraRxStream(stream: MediaStream) = ObservableOnSubscribe<MediaStream> { it.onNext(stream) }

    /** 屏幕流到手后发布屏幕视频，发布结果在主线程交给界面 */
    private fun startScreenSuccessHandler(app: Appv32) = Consumer<MediaStream> { stream ->
        val track = stream.videoTracks[0]
        // The screen stream never passes through holdNewStream, so its track was never disabled
        // and the producer callback needs no setEnabled(true) step. The producer is tagged with
        // the local peer id before handleProducer attaches it.
        app.screenVideoTrackId = track.id()
        app.roomObj.produce(track = track, encodings = app.mScreenEncodings,
            codecOptions = CodecOptions(videoGoogleStartBitrate = 1000), appData = app.mScreenVideoAppData)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Any> {
                val producer = it as Producer
                producer.peerId = app.mlPeer?.id ?: ""
                app.handleProducer(producer)
            }, app.produceVideoErrorHandler)
    }

    /**
     * Each Ack passes the server's reply arguments to the caller's KHBAck unchanged.
     */
    private fun sendPubMsgAck(response: KHBAck) = Ack { response.call(*it) }
    private fun delMsgAck(response: KHBAck) = Ack { response.call(*it) }
    private fun sendSetProducerDataAck(response: KHBAck) = Ack { response.call(*it) }

}

/*
 * Lists a room's lifecycle states with the lowercase names used in logs, and defines a pair of
 * mutable send flags that both start false.
 */
package v3

/**
 * State of a Roomv32; v is its name as logged.
 */
enum class RoomState(val v: String) {
    NEW("new"),
    JOINING("joining"),
    JOINED("joined"),
    CLOSED("closed")
}

/**
 * Whether this room may send audio and video.
 */
class CanSendByKind(var audio: Boolean = false, var video: Boolean = false)

/*
 * Collects network and error data for push traffic statistics. getNetType classifies the current
 * connection and records a display name through setNetName. reportPacket and reportMessage turn a
 * channel or message into a numeric event id and hand it to reportEvent, which scales the byte
 * count by network type and queues a StatsEvent with StatsManager2. The map*Exception methods each
 * unwrap a WrappedException and translate a network error code into an ErrorInfo code, attaching
 * class name and message text for some codes. Shared state lives in static fields and in
 * NetTypeCache.netType, which reportEvent fills on first use.
 */
package app.codec;

import android.content.Context;
import android.text.TextUtils;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import u4.Logger;
import v4.StatsEvent;

public abstract class DisconnectStatsHelper {
    public static int cachedNetType = -1;
    /**
     * Display name of the current connection, null when unknown; written by setNetName.
     */
    public static String netName = null;
    public static NetInfo netInfo = null;
    public static int lastErrorCode;
    public static boolean reportingEnabled = false;
    public static final byte[] KEY_BYTES = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Returns 0 for mobile, 1 for connection types 1 and 6, and -1 for no connection, any other
     * type or any exception, calling setNetName on every path.
     */
    public static int getNetType() {
        try {
            NetworkState networkState = NetworkStateProvider.getNetworkState();
            if (networkState == null){
                setNetName(null);
                return -1;
            }
            if (networkState.getType() == 0) {
                // The subtype comes through invoke; a subtype of "LTE" yields netName "M-LTE",
                // while an empty or "UNKNOWN" subtype clears the name.
                String networkSubtypeName = (String) networkState.invoke("getSubtypeName");
                setNetName((TextUtils.isEmpty(networkSubtypeName) 
                    || "UNKNOWN".equalsIgnoreCase(networkSubtypeName)) 
                    ? null : "M-" + networkSubtypeName);
                return 0;
            }
            if (networkState.getType() == 1 || networkState.getType() == 6) {
                setNetName("WIFI-ID-UNKNOWN");
                return 1;
            }
            setNetName(null);
            return -1;
        } catch (Exception e) {
            Logger.log("DisconnectStatsHelper getNetType occurred error: " + e.getMessage());
            setNetName(null);
            return -1;
        }
    }

    /**
     * Synchronized on the class so concurrent callers cannot interleave the read and the write of
     * netName.
     */
    public static synchronized void setNetName(String name) {
        // an unknown Wi-Fi id keeps a previously known Wi-Fi name
        if ("WIFI-ID-UNKNOWN".equals(name)) {
            // The placeholder itself is never stored: netName ends as either an existing "W-" name
            // or null.
            if (netName == null || !netName.startsWith("W-")){
                netName = null;
            }
        } else {
            netName = name;
        }
        List reports = ReportCache.entries;
    }

    /**
     * The event id comes from the packet's channel: channel code 3 becomes 1003, while a code of 0
     * or less becomes -1, which reportEvent then ignores. Nothing is reported without a context or
     * a channel.
     */
    public static void reportPacket(String source, Context context, ReportPacket packet, int size) {
        if (context != null) {
            PushChannel channel = packet.channel;
            if (channel != null){
                int errorCode = channel.code > 0 ? channel.code + 1000 : -1;
                // A non-positive size means the caller did not measure, so the packet is
                // serialized just to get its length; a null result leaves size 0 and no event is
                // sent.
                if (size <= 0) {
                    byte[] bytes = PacketSerializer.serialize(packet);
                    size = bytes != null ? bytes.length : 0;
                }
                reportEvent(source, context, errorCode, size);
            }
        }
    }

    /**
     * Only positive ids and sizes are recorded, and an id equal to the UploadTinyData code is
     * dropped.
     */
    public static void reportEvent(String source, Context context, int eventId, int size) {
        if (eventId > 0 && size > 0) {
            // The network type is looked up only while the cache holds -1; a found type is reused
            // by later calls, and a missing network is retried next time.
            if (NetTypeCache.netType == -1) {
                NetworkState networkState = NetworkStateProvider.getNetworkState();
                NetTypeCache.netType = networkState == null ? -1 : networkState.getType();
            }
            // estimated traffic: +30% on mobile networks, +10% otherwise
            int networkType = NetTypeCache.netType != -1 
                ? size * (0 == NetTypeCache.netType ? 13 : 11) / 10 
                : -1;
            if (eventId != EventNames.getCode(EventType.UploadTinyData)) {
                StatsManager2 statsManager = StatsManager2.getInstance(context.getApplicationContext());
                // networkType holds the scaled byte count, truncated by integer division: 5 bytes
                // on mobile gives 65 / 10 = 6, elsewhere 55 / 10 = 5; an unknown type leaves -1
                // and no event is added.
                long length = networkType < 0 ? -1 : networkType;
                if (eventId >= 0 && length >= 0) {
                    // Each event counts one occurrence under tag P100000 with type and subtype
                    // 1000 and the scaled byte count as size.
                    StatsEvent statsEvent = new StatsEvent();
                    statsEvent.count = -1L;
                    statsEvent.size = -1L;
                    statsEvent.type = 1000;
                    statsEvent.subType = 1000;
                    statsEvent.tag = "P100000";
                    statsEvent.eventId = eventId;
                    statsEvent.count = 1L;
                    statsEvent.size = length;
                    statsManager.addEvent(statsEvent);
                }
            }
        }
    }

    /**
     * Maps a channel, and for two case groups the message's own type or command, to an event id,
     * then reports it; an id of 0 or below makes reportEvent do nothing.
     */
    public static void reportMessage(String source, Context context, Message2 message, PushChannel channel, int size) {
        // SwitchMaps translates the channel's ordinal into the case index below; indexes not
        // listed keep eventId at -1.
        int index = SwitchMaps.$SwitchMap$z4$PushChannel[channel.ordinal()];
        int code = channel.code;
        int eventId = -1;
        switch (index) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                // These channels use the channel code offset by 1000, so code 7 gives 1007.
                if (code > 0) {
                    eventId = code + 1000;
                }
                break;
            case 11:
                // code now holds the fallback id used when the message gives no recognised type.
                code = code > 0 ? code + 1000 : -1;
                if (message != null) {
                    try {
                        if (message instanceof NotificationMessage) {
                            String type = ((NotificationMessage) message).type;
                            // A notification type with a known EventNames code overrides the
                            // channel-based id; an empty or unrecognised type keeps the fallback.
                            if (!TextUtils.isEmpty(type) && EventNames.getCode(EventNames.parse(type)) != -1) {
                                eventId = EventNames.getCode(EventNames.parse(type));
                                break;
                            }
                            eventId = code;
                            break;
                        }
                        if (message instanceof NotificationRequest) {
                            String type = ((NotificationRequest) message).type;
                            if (!TextUtils.isEmpty(type)) {
                                if (EventNames.getCode(EventNames.parse(type)) != -1) {
                                    // For requests the recognised type replaces the fallback in
                                    // code, which becomes the event id after the try block.
                                    code = EventNames.getCode(EventNames.parse(type));
                                }
                                // tiny data uploads are left unreported
                                if (EventType.UploadTinyData.equals(EventNames.parse(type))) {
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged; control continues to the fallback
                        // assignment below.
                        Logger.log("PERF_ERROR : parse Notification type error");
                    }
                }
                // Reached for null messages, other message classes, notification requests and
                // parse failures.
                eventId = code;
                break;
            case 12:
                code = code > 0 ? code + 1000 : -1;
                if (message != null) {
                    try {
                        if (message instanceof CommandMessage) {
                            String command = ((CommandMessage) message).command;
                            // A known command code wins; otherwise the 1000-offset channel code is
                            // used.
                            if (!TextUtils.isEmpty(command) && CommandTypes.getCode(command) != -1) {
                                eventId = CommandTypes.getCode(command);
                                break;
                            }
                            eventId = code;
                            break;
                        }
                        if (message instanceof CommandRequest) {
                            String command = ((CommandRequest) message).command;
                            if (!TextUtils.isEmpty(command) && CommandTypes.getCode(command) != -1) {
                                eventId = CommandTypes.getCode(command);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Logger.log("PERF_ERROR : parse Command type error");
                    }
                }
                eventId = code;
                break;
            default:
                break;
        }
        reportEvent(source, context, eventId, size);
    }

    /**
     * Network codes 105, 109, 110 and 199 map to 38 to 41; 499 maps to 43 when the message begins
     * with the item-not-found condition and to 44 otherwise; any other code maps to 42.
     */
    public static ErrorInfo mapTerminalException(Exception e) {
        Throwable cause;
        // A WrappedException with a non-null wrapped throwable is replaced by that throwable, so
        // class name, message and error code come from it.
        if (e instanceof WrappedException && (cause = ((WrappedException) e).wrapped) != null) {
             e = (Exception) cause;
        }
        ErrorInfo errorInfo = new ErrorInfo(1);
        String message = e.getMessage();
        // The cause's message, when a cause exists, takes priority over the exception's own
        // message.
        if (e.getCause() != null) {
     message = e.getCause().getMessage();
        }
        int code = NetUtils.getErrorCode(e);
        switch (code) {
            case 105:
                errorInfo.code = 38;
                break;
            case 109:
                errorInfo.code = 39;
                break;
            case 110:
                errorInfo.code = 40;
                break;
            case 199:
                errorInfo.code = 41;
                break;
            case 499:
                errorInfo.code = 44;
                if (message.startsWith("Terminal binding condition encountered: item-not-found")) {
                    errorInfo.code = 43;
                }
                break;
            default:
                errorInfo.code = 42;
                break;
        }
        // Only codes 41, 42 and 44 carry detail, in the form class name, colon, message, such as
        // "IOException:reset".
        if (errorInfo.code == 41 || errorInfo.code == 42 || errorInfo.code == 44) {
            errorInfo.detail = e.getClass().getSimpleName() + ":" + message;
        }
        return errorInfo;
    }

    /**
     * Here a nonzero network code is offset by 10000 and passed to androidx.activity.g.a, whose
     * result becomes the ErrorInfo code.
     */
    public static ErrorInfo mapConnectException(Exception e) {
        Throwable cause;
        if (e instanceof WrappedException 
            && (cause = ((WrappedException) e).wrapped) != null) {
             e = (Exception) cause;
        }
        ErrorInfo errorInfo = new ErrorInfo(1);
        String message = e.getMessage();
        if (e.getCause() != null){
     message = e.getCause().getMessage();
        }
        String errorDetail = e.getClass().getSimpleName() + ":" + message;
        int code = NetUtils.getErrorCode(e);
        if (code != 0) {
            errorInfo.code = androidx.activity.g.a(code + 10000);
        }
        // A code still at 0 falls back to 20, and only code 20 records the detail string.
        if (errorInfo.code == 0) {
            errorInfo.code = 20;
        }
        if (errorInfo.code == 20) {
            errorInfo.detail = errorDetail;
        }
        return errorInfo;
    }

    /**
     * Same scheme as mapTerminalException with codes 50 to 56, but detail and the 499 check use
     * the exception's own message, not its cause's.
     */
    public static ErrorInfo mapBindingException(Exception e) {
        Throwable cause;
        if (e instanceof WrappedException && (cause = ((WrappedException) e).wrapped) != null) {
     e = (Exception) cause;
        }
        ErrorInfo errorInfo = new ErrorInfo(1);
        String message = e.getMessage();
        int code = NetUtils.getErrorCode(e);
        switch (code) {
            case 105:
                errorInfo.code = 50;
                break;
            case 109:
                errorInfo.code = 51;
                break;
            case 110:
                errorInfo.code = 52;
                break;
            case 199:
                errorInfo.code = 53;
                break;
            case 499:
                errorInfo.code = 56;
                if (message.startsWith("Terminal binding condition encountered: item-not-found")) {
                    errorInfo.code = 55;
                }
                break;
            default:
                errorInfo.code = 54;
                break;
        }
        if (errorInfo.code == 53 || errorInfo.code == 54 || errorInfo.code == 56) {
            errorInfo.detail = e.getClass().getSimpleName() + ":" + message;
        }
        return errorInfo;
    }

    /**
     * A null map or null value is skipped, leaving any existing entry for the key unchanged.
     */
    public static void putIfNotNull(Map map, String key, String value) {
        if (map != null && value != null) {
            map.put(key, value);
        }
    }

    /**
     * Network codes are offset by 20000 before the androidx.activity.g.a lookup; a code of 0 maps
     * straight to 31.
     */
    public static ErrorInfo mapHttpException(Exception e) {
        Throwable cause;
        if (e instanceof WrappedException 
            && (cause = ((WrappedException) e).wrapped) != null) {
     e = (Exception) cause;
        }
        ErrorInfo errorInfo = new ErrorInfo(1);
        String message = e.getMessage();
        if (e.getCause() != null) {
     message = e.getCause().getMessage();
        }
        int code = NetUtils.getErrorCode(e);
        String errorDetail = e.getClass().getSimpleName() + ":" + message;
        if (code != 0) {
            errorInfo.code = androidx.activity.g.a(code + 20000);
            // Code 33 is narrowed to 32 when the direct cause is an UnknownHostException, meaning
            // the host name could not be resolved.
            if (errorInfo.code == 33) {
                Throwable rootCause = e.getCause();
                if (rootCause != null && rootCause instanceof UnknownHostException) {
     errorInfo.code = 32;
                }
            }
        } else {
            errorInfo.code = 31;
        }
        // Codes 30, 31 and 33 keep the class name and message as detail; 32 and other results do
        // not.
        if (errorInfo.code == 30 || errorInfo.code == 31 || errorInfo.code == 33) {
            errorInfo.detail = errorDetail;
        }
        return errorInfo;
    }
}

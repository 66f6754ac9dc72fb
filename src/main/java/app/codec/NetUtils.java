package app.codec;

import android.text.TextUtils;

import app.log.Logger;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.v0_2;
import com.xiaomi.push.service.w0_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.BitSet;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public abstract class NetUtils {
    public static long lastStatTime;

    /**
     * Returns the default for null, empty, non-numeric or out-of-range input, for example "12a" or
     * "99999999999".
     */
    public static int parseIntOrDefault(String str, int i) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Integer.parseInt(str);
            } catch (Exception unused) {
                return i;
            }
        } else {
            return i;
        }
    }

    public static int getErrorCode(Throwable th) {
        String message;
        Throwable th2;
        int i = 0;
        // This is checked before unwrapping, so a wrapper whose original is not a socket or host
        // error still maps to 399.
        boolean z = th instanceof WrappedException;
        if (z && (th2 = ((WrappedException) th).original) != null) {
            th = th2;
        }
        String message2 = th.getMessage();
        // Matching uses the cause's message when there is a cause, and otherwise the exception's
        // own message.
        if (th.getCause() != null) {
            message = th.getCause().getMessage();
        } else {
            message = message2;
        }
        // A null message matches none of the texts below.
        if (message == null) {
            message = "";
        }
        // A socket timeout maps to 105, the same code as a "Connection timed out" message.
        if (!(th instanceof SocketTimeoutException)) {
            if (th instanceof SocketException) {
                if (message.indexOf("Network is unreachable") != -1) {
                    i = 102;
                } else if (message.indexOf("Connection refused") != -1) {
                    i = 103;
                } else if (message.indexOf("Connection timed out") != -1) {
                    i = 105;
                } else if (message.endsWith("EACCES (Permission denied)")) {
                    i = 101;
                } else if (message.indexOf("Connection reset by peer") != -1) {
                    i = 109;
                } else if (message.indexOf("Broken pipe") != -1) {
                    i = 110;
                } else if (message.indexOf("No route to host") != -1) {
                    i = 104;
                } else if (message.endsWith("EINVAL (Invalid argument)")) {
                    i = 106;
                } else {
                    // 199 covers any other SocketException message.
                    i = 199;
                }
            } else if (th instanceof UnknownHostException) {
                i = 107;
            } else if (z) {
                return 399;
            }
            // Exceptions that match none of the cases give 0.
            return i;
        }
        return 105;
    }

    public abstract void process();

    /**
     * Picks from 62 letters and digits. A length of zero or less returns "".
     */
    public static String randomString(int i) {
        Random random = new Random();
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuffer stringBuffer = new StringBuffer();
        int i2 = 0;
        while (i2 < i) {
            stringBuffer.append(str.charAt(random.nextInt(str.length())));
            i2++;
        }
        return stringBuffer.toString();
    }

    public static String md5(String str) {
        byte[] bArr;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            try {
                bArr = str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException unused) {
                bArr = str.getBytes();
            }
            instance.update(bArr);
            // %032X pads to 32 uppercase hex digits, so digests with leading zero bytes keep their
            // full length.
            return String.format("%1$032X", new BigInteger(1, instance.digest()));
        } catch (NoSuchAlgorithmException unused2) {
            // Without MD5 support the input is returned unhashed.
            return str;
        }
    }

    /**
     * Null input gives null and an empty collection gives "". A null leaves an empty slot, so
     * [a, null, b] gives "a,,b" and [null] gives "".
     */
    public static String joinWithComma(Collection<?> collection) {
        if (collection != null) {
            Iterator<?> it2 = collection.iterator();
            if (it2 == null) {
                return null;
            }
            if (!it2.hasNext()) {
                return "";
            }
            Object next = it2.next();
            if (!it2.hasNext()) {
                return next == null ? "" : next.toString();
            }
            StringBuffer stringBuffer = new StringBuffer(256);
            if (next != null) {
                stringBuffer.append(next);
            }
            while (it2.hasNext()) {
                stringBuffer.append(",");
                Object next2 = it2.next();
                if (next2 != null) {
                    stringBuffer.append(next2);
                }
            }
            return stringBuffer.toString();
        }
        return null;
    }

    /**
     * Shares the class lock with finishStat over StatsStore.startTimes. Calling again with the
     * same key overwrites the earlier start time. Keys of 16777215 and above are logged and not
     * recorded.
     */
    public static synchronized void markStatStart(int i) {
        if (i < 16777215) {
            StatsStore.startTimes.put(i, System.currentTimeMillis());
        } else {
            Logger.warn("stats key should less than 16777215");
        }
    }

    public static synchronized void finishStat(int i, int i2, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        Hashtable hashtable = StatsStore.startTimes;
        if (hashtable.containsKey(i)) {
            StatsManager statsManager = ConfigHolder.DEFAULT_CONFIG;
            StatsEvent obtainEvent = statsManager.obtainEvent();
            obtainEvent.setKey(i);
            // Elapsed milliseconds since markStatStart, narrowed to int.
            obtainEvent.value = (int) (currentTimeMillis - ((Long) hashtable.get(i)).longValue());
            obtainEvent.flags.set(2, true);
            obtainEvent.description = str;
            // Pass -1 or less to leave the extra unset.
            if (i2 > -1) {
                obtainEvent.setExtra(i2);
            }
            statsManager.submit(obtainEvent);
            // Removing the key means a second finishStat for it only logs a warning.
            hashtable.remove(Integer.valueOf(i));
        } else {
            Logger.warn("stats key not found");
        }
    }

    public static void addBindAction(XMPushService xMPushService, v0_2 connection) {
        BindAction bindAction = new BindAction();
        bindAction.bound = false;
        bindAction.service = xMPushService;
        bindAction.action = w0_2.binding;
        bindAction.connection = connection;
        connection.o.add(bindAction);
        // The start time is taken after the action joins the connection's list.
        bindAction.startTime = xMPushService.a_14();
    }

    public static void recordEvent(String str, int i, int i2, int i3) {
        StatsManager statsManager = ConfigHolder.DEFAULT_CONFIG;
        StatsEvent obtainEvent = statsManager.obtainEvent();
        obtainEvent.type = (byte) 0;
        BitSet bitSet = obtainEvent.flags;
        bitSet.set(0, true);
        obtainEvent.setKey(i);
        obtainEvent.value = i2;
        bitSet.set(2, true);
        obtainEvent.description = str;
        obtainEvent.setExtra(i3);
        statsManager.submit(obtainEvent);
    }

    public static void recordNetworkError(String str, int i, IOException iOException) {
        StatsManager statsManager = ConfigHolder.DEFAULT_CONFIG;
        StatsEvent obtainEvent = statsManager.obtainEvent();
        int i2 = 1;
        // The extra is 1 on Wi-Fi and 0 otherwise, and is set only while a bind action is current.
        if (StatsManager.currentBindAction() != null) {
            XMPushService xMPushService = StatsManager.currentBindAction().service;
            if (!NetworkStateProvider.isWifi(StatsManager.currentBindAction().service)) {
                i2 = 0;
            }
            obtainEvent.setExtra(i2);
        }
        // A positive count is reported under key 10000 with the count as its value, and no
        // exception mapping is done.
        if (i > 0) {
            obtainEvent.setKey(10000);
            obtainEvent.description = str;
            obtainEvent.value = i;
            obtainEvent.flags.set(2, true);
            statsManager.submit(obtainEvent);
            return;
        }
        // A NullPointerException during mapping or submitting drops the event silently.
        try {
            ErrorInfo mapConnectException = DisconnectStatsHelper.mapConnectException(iOException);
            obtainEvent.setKey(androidx.activity.g.c(mapConnectException.code));
            obtainEvent.extraInfo = mapConnectException.extraInfo;
            obtainEvent.description = str;
            statsManager.submit(obtainEvent);
        } catch (NullPointerException unused) {
        }
    }

    public static void recordException(String str, Exception exc) {
        int i;
        // A NullPointerException anywhere in this block drops the event silently.
        try {
            ErrorInfo mapHttpException = DisconnectStatsHelper.mapHttpException(exc);
            StatsManager statsManager = ConfigHolder.DEFAULT_CONFIG;
            StatsEvent obtainEvent = statsManager.obtainEvent();
            obtainEvent.setKey(androidx.activity.g.c(mapHttpException.code));
            obtainEvent.extraInfo = mapHttpException.extraInfo;
            obtainEvent.description = str;
            if (StatsManager.currentBindAction() != null) {
                XMPushService xMPushService = StatsManager.currentBindAction().service;
                if (NetworkStateProvider.isWifi(StatsManager.currentBindAction().service)) {
                    i = 1;
                } else {
                    i = 0;
                }
                obtainEvent.setExtra(i);
            }
            statsManager.submit(obtainEvent);
        } catch (NullPointerException unused) {
        }
    }

    public static void skipField(ProtoReader protoReader, byte b) throws SkipLimitException {
        // Integer.MAX_VALUE makes the depth limit effectively unbounded.
        skipFieldToDepth(protoReader, b, Integer.MAX_VALUE);
    }

    public static void skipFieldToDepth(ProtoReader protoReader, byte b, int i) throws SkipLimitException {
        // Each nested struct field, map entry, set element or list element costs one level.
        // Reaching 0 throws SkipLimitException, which bounds recursion on deeply nested input.
        if (i > 0) {
            int i2 = 0;
            switch (b) {
                case 2:
                    protoReader.readBool();
                    return;
                case 3:
                    protoReader.readByte();
                    return;
                case 4:
                    // a double is stored as its 64-bit pattern
                    Double.longBitsToDouble(protoReader.readI64());
                    return;
                case 6:
                    protoReader.readI16();
                    return;
                case 8:
                    protoReader.readI32();
                    return;
                case 10:
                    protoReader.readI64();
                    return;
                case 11:
                    protoReader.readString();
                    return;
                case 12:
                    // Reads field headers until one reports type 0, skipping each field's value
                    // one level deeper.
                    while (true) {
                        byte b2 = protoReader.readFieldBegin().type;
                        if (b2 != 0) {
                            skipFieldToDepth(protoReader, b2, i - 1);
                        } else {
                            return;
                        }
                    }
                case 13:
                    MapEntry readMapBegin = protoReader.readMapBegin();
                    while (i2 < readMapBegin.size) {
                        byte b3 = readMapBegin.keyType;
                        // Key and value each get the same remaining depth.
                        int i3 = i - 1;
                        skipFieldToDepth(protoReader, b3, i3);
                        skipFieldToDepth(protoReader, readMapBegin.valueType, i3);
                        i2++;
                    }
                    return;
                case 14:
                    ListEntry readSetBegin = protoReader.readSetBegin();
                    while (i2 < readSetBegin.size) {
                        skipFieldToDepth(protoReader, readSetBegin.elementType, i - 1);
                        i2++;
                    }
                    return;
                case 15:
                    ListEntry readListBegin = protoReader.readListBegin();
                    while (i2 < readListBegin.size) {
                        skipFieldToDepth(protoReader, readListBegin.elementType, i - 1);
                        i2++;
                    }
                    return;
                // Unlisted type codes consume nothing from the reader.
                default:
                    return;
            }
        } else {
            throw new SkipLimitException("Maximum skip depth exceeded");
        }
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    // Replaces every third character with '*'; strings shorter than three are masked entirely.
    public static String maskString(String str) {
        int i;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int length = str.length();
        if (length < 3) {
            int i2 = length / 3;
            if (i2 <= 1) {
                i2 = 1;
            }
            if (i2 <= 3) {
                i = i2;
            } else {
                i = 3;
            }
        } else {
            i = 3;
        }
        // With period 3, "abcdefg" becomes "ab*de*g". Lengths 1 and 2 use period 1, so "ab"
        // becomes "**".
        for (int i3 = 0; i3 < length; i3++) {
            if ((i3 + 1) % i == 0) {
                sb.append("*");
            } else {
                sb.append(str.charAt(i3));
            }
        }
        return sb.toString();
    }
}

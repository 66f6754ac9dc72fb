/*
 * Checks an upload request and sends the file to the server as a multipart POST with a bearer
 * token. uploadAvatar runs its checks in this order: blank token, missing file, extension outside
 * the allowed set, size over maxFileSize. On the first failure it hands a failure outcome with the
 * matching shared error to the callback on the calling thread, then returns. When every check
 * passes, it builds a one-part form, enqueues the call on the OkHttp client and returns at once,
 * leaving the response to a SwitchCallback that holds the same callback. A lazily built shared
 * instance and a main-thread posting helper sit beside it.
 */
package upload.result;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.ServiceFactory;
import handlers.SwitchCallback;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public final class ImageUploader {
    /**
     * Built on first access through LazyKt.lazy from ServiceFactory(2); the static initializer
     * only sets up the Lazy.
     */
    public static final Lazy instance;
    public final OkHttpClient client;
    /**
     * Limit in bytes, 2,000 × 1,024; the check uses a strict greater-than, so a file of exactly
     * 2,048,000 bytes passes.
     */
    public final long maxFileSize;
    /**
     * Holds lower-case extensions without the dot; uploadAvatar lower-cases the file's extension
     * before the lookup, so PNG and png both match.
     */
    public final LinkedHashSet<String> allowedExtensions;

    static {
        instance = LazyKt.lazy(new ServiceFactory(2));
    }

    public ImageUploader() {
        this.client = new OkHttpClient();
        maxFileSize = 2048000L;
        String[] extensions = {"csv", "xls", "xlsx", "jpg", "jpeg", "png", "p12", "gif", "bmp", "pdf", "doc"};
        LinkedHashSet<String> set = new LinkedHashSet<>(16);
        // The bound 11 is the array's length, so adding an extension to the array also needs this
        // count raised.
        for (int i = 0; i < 11; i++) {
            set.add(extensions[i]);
        }
        allowedExtensions = set;
    }

    /** Runs the action on the main thread. */
    public static final void postToMain(ImageUploader uploader, Function0 action) {
        // Builds a new Handler on the main Looper each time and posts the action, so it runs later
        // on the main thread and never before this method returns.
        new Handler(Looper.getMainLooper()).post(action::invoke);
    }

    /**
     * A check failure is delivered before the method returns and no request is made in that case.
     */
    public final void uploadAvatar(File file, String token, Function1 callback) {
        // Trimming first makes a token of only whitespace count as empty.
        if(StringsKt.trim(token).toString().length() == 0) {
            callback.invoke(Outcomes.failure(TokenEmptyError.INSTANCE));
            return;
        }

        if(!file.exists()) {
            callback.invoke(Outcomes.failure(FileNotFoundError.INSTANCE));
            return;
        }

        String fileName = file.getName();
        // Takes the text after the last dot: photo.JPG gives JPG, archive.tar.gz gives gz, and a
        // name with no dot yields no extension and is rejected as unsupported.
        String extension = StringsKt.substringAfterLast(fileName, '.', "");
        Locale defaultLocale = Locale.getDefault();
        String lowerExtension = extension.toLowerCase(defaultLocale);
        if(!this.allowedExtensions.contains(lowerExtension)) {
            callback.invoke(Outcomes.failure(UnsupportedFileTypeError.INSTANCE));
            return;
        }

        // Size is checked only after the type, so an oversized file with a bad extension reports
        // the type error.
        if(file.length() > this.maxFileSize) {
            callback.invoke(Outcomes.failure(FileTooLargeError.INSTANCE));
            return;
        }

        Locale defaultLocale2 = Locale.getDefault();
        // Each of the 11 allowed extensions has its own case, with jpg and jpeg both giving
        // image/jpeg; the octet-stream default covers anything else.
        String normalizedExtension = lowerExtension.toLowerCase(defaultLocale2);
        String mimeType;
        switch (normalizedExtension) {
            case "bmp":
                mimeType = "image/bmp";
                break;
            case "csv":
                mimeType = "text/csv";
                break;
            case "doc":
                mimeType = "application/msword";
                break;
            case "gif":
                mimeType = "image/gif";
                break;
            case "jpg":
                mimeType = "image/jpeg";
                break;
            case "p12":
                mimeType = "application/x-pkcs12";
                break;
            case "pdf":
                mimeType = "application/pdf";
                break;
            case "png":
                mimeType = "image/png";
                break;
            case "xls":
                mimeType = "application/vnd.ms-excel";
                break;
            case "jpeg":
                mimeType = "image/jpeg";
                break;
            case "xlsx":
                mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                break;
            default:
                mimeType = "application/octet-stream";
                break;
        }

        // A fresh random UUID per request separates the parts, so the boundary differs on every
        // upload.
        String boundary = UUID.randomUUID().toString();
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        MediaType formType = MultipartBody.FORM;
        // Building fails unless MultipartBody.FORM has the multipart major type.
        if (!formType.type().equals("multipart")) {
            String message = "multipart != " + formType;
            throw new IllegalArgumentException(message.toString());
        }
        String partFileName = file.getName();
        MediaType contentType = null;
        try {
            // MediaType.get throws IllegalArgumentException for a malformed string; the values
            // above all parse, and a failure would only send the part without a Content-Type.
            contentType = MediaType.get(mimeType);
        } catch (IllegalArgumentException e) {
            // an unparsable media type leaves the part without a content type
        }
        // The body refers to the file and reads its bytes when the request is written, not here.
        RequestBody fileBody = RequestBody.create(file, contentType);
        StringBuilder builder = new StringBuilder();
        // For photo.png this builds: form-data; name="file"; filename="photo.png".
        builder.append("form-data; name=");
        appendQuoted(builder, "file");
        if (partFileName != null) {
            builder.append("; filename=");
            appendQuoted(builder, partFileName);
        }
        String disposition = builder.toString();
        ArrayList headerValues = new ArrayList<>(20);
        // header names must consist of visible ASCII characters only
        for (int i = 0; i < 19; i++) {
            char charAt = "Content-Disposition".charAt(i);
            if ('!' > charAt || charAt >= '\u007f') {
                String message = String.format("Unexpected char %#04x at %d in header name: %s", (int) charAt, i,
                        "Content-Disposition");
                throw new IllegalArgumentException(message.toString());
            }
        }
        headerValues.add("Content-Disposition");
        // Headers.of takes names and values alternating in one array.
        headerValues.add(disposition.trim());
        Headers headers = Headers.of((String[]) headerValues.toArray(new String[0]));
        // OkHttp's multipart parts take Content-Type and Content-Length from the body, so part
        // headers must not carry them; the single disposition header passes both checks.
        if (headers.get("Content-Type") != null) {
            throw new IllegalArgumentException("Unexpected header: Content-Type");
        }
        if (headers.get("Content-Length") != null) {
            throw new IllegalArgumentException("Unexpected header: Content-Length");
        }
        parts.add(MultipartBody.Part.create(headers, fileBody));
        // The list holds the one file part at this point, so this check does not fire.
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        // Passing the UUID makes it the boundary instead of one the builder would pick itself.
        MultipartBody.Builder form = new MultipartBody.Builder(boundary).setType(formType);
        for (MultipartBody.Part part : parts) {
            form.addPart(part);
        }
        MultipartBody body = form.build();
        Request.Builder requestBuilder = new Request.Builder();
        // The upload goes to the same server as the API (the xau.server setting).
        String url = System.getProperty("xau.server", "https://www.files.example/") + "appauth/uploadimg";
        // ws: and wss: URLs would be mapped to http and https.
        if (StringsKt.startsWith(url, "ws:", true)) {
            url = "http:" + url.substring(3);
        } else if (StringsKt.startsWith(url, "wss:", true)) {
            url = "https:" + url.substring(4);
        }
        requestBuilder.url(url);
        // The token is trimmed again here, so surrounding spaces never reach the header: " abc "
        // is sent as Bearer abc.
        String authorization = "Bearer " + StringsKt.trim(token).toString();
        requestBuilder.addHeader("Authorization", authorization);
        requestBuilder.method("POST", body);
        Request request = requestBuilder.build();
        // enqueue returns at once and runs the call on the client's dispatcher threads; the
        // response or failure goes to the SwitchCallback built with this uploader, kind 7 and the
        // caller's callback.
        client.newCall(request).enqueue(new SwitchCallback(this, 7, callback));
    }

    /** Appends value in double quotes, escaping line breaks and quotes as multipart names need. */
    private static void appendQuoted(StringBuilder builder, String value) {
        // Line breaks and quotes become %0A, %0D and %22 rather than backslash escapes, so
        // my"pic.png is written as "my%22pic.png".
        builder.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\n') {
                builder.append("%0A");
            } else if (c == '\r') {
                builder.append("%0D");
            } else if (c == '"') {
                builder.append("%22");
            } else {
                builder.append(c);
            }
        }
        builder.append('"');
    }
}

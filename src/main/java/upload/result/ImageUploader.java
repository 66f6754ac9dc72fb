package upload.result;

import android.os.Handler;
import android.os.Looper;

import bytes.ByteSequence;
import calls.HttpCall;
import collections.MapUtils;
import core.LazyValue;
import core.Outcome;
import encoding.ByteEncoding;
import functions.Action;
import functions.OptionSelectCallback;
import handlers.SwitchCallback;
import http.ContentType;
import http.FileBody;
import http.FormPart;
import http.HeaderList;
import http.HeaderListBuilder;
import http.HttpClient;
import http.HttpClientBuilder;
import http.HttpRequest;
import http.MultipartForm;
import http.RequestBuilder;
import http.UrlBuilder;
import httputil.HttpUtil;
import multipart.QuoteWriter;
import providers.IndexedProvider;
import text.StringChecks;
import text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Checks the token and the file, then posts the file as the single part of a multipart form. Every
 * outcome is reported through the callback.
 */
public final class ImageUploader {
    public static final LazyValue executor;
    public final HttpClient client;
    public final long maxFileSize;
    public final LinkedHashSet<String> allowedExtensions;

    static {
        IndexedProvider provider = new IndexedProvider(2);
        executor = new LazyValue(provider);
    }

    public ImageUploader() {
        this.client = new HttpClient(new HttpClientBuilder());
        maxFileSize = 2048000L;
        // Entries must stay lowercase, because upload lowercases the extension before the lookup.
        // The loop below copies 11 entries, so it must match this array's length.
        String[] extensions = {"csv", "xls", "xlsx", "jpg", "jpeg", "png", "p12", "gif", "bmp", "pdf", "doc"};
        LinkedHashSet<String> set = new LinkedHashSet<>(MapUtils.mapCapacity(11));
        for (int i = 0; i < 11; i++) {
            set.add(extensions[i]);
        }
        allowedExtensions = set;
    }

    /** Runs the action on the main thread. */
    public static final void postToMain(ImageUploader uploader, Action action) {
        new Handler(Looper.getMainLooper()).post(new androidx.activity.d_2(10, action));
    }

    /**
     * Validation failures call back synchronously on the calling thread. Request results arrive
     * later from the enqueued call.
     */
    public final void upload(File file, String str, OptionSelectCallback callback) {
        // Checks run in order: token, existence, type, size. The first failure reports and
        // returns. A whitespace-only token counts as empty.
        if(StringUtils.trim(str).toString().length() == 0) {
            callback.invoke(new Outcome(com.bumptech.glide.d_2.f(TokenEmptyError.INSTANCE)));
            return;
        }

        if(!file.exists()) {
            callback.invoke(new Outcome(com.bumptech.glide.d_2.f(FileNotFoundError.INSTANCE)));
            return;
        }

        String fileName = file.getName();
        // A name without an extension yields "", which is not in the allowed set, so the file is
        // rejected.
        String extension = StringUtils.fileExtension(fileName, "");
        Locale defaultLocale = Locale.getDefault();
        String lowerExtension = extension.toLowerCase(defaultLocale);
        if(!this.allowedExtensions.contains(lowerExtension)) {
            callback.invoke(new Outcome(com.bumptech.glide.d_2.f(UnsupportedFileTypeError.INSTANCE)));
            return;
        }

        // The comparison is strictly greater, so a file of exactly 2048000 bytes is accepted.
        if(file.length() > this.maxFileSize) {
            callback.invoke(new Outcome(com.bumptech.glide.d_2.f(FileTooLargeError.INSTANCE)));
            return;
        }

        Locale defaultLocale2 = Locale.getDefault();
        String normalizedExtension = lowerExtension.toLowerCase(defaultLocale2);
        String mimeType;
        // Every allowed extension has a case here. The octet-stream default is reached only if
        // this switch and allowedExtensions diverge.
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

        // A random UUID as the boundary makes a clash with the file bytes improbable.
        String boundary = UUID.randomUUID().toString();
        ByteSequence emptyBytes = ByteSequence.EMPTY;
        ByteSequence boundaryBytes = ByteEncoding.utf8Bytes(boundary);
        ContentType defaultType = MultipartForm.DEFAULT_TYPE;
        ArrayList parts = new ArrayList<>();
        ContentType formType = MultipartForm.FORM_TYPE;
        // Building fails unless FORM_TYPE has the multipart major type.
        if (!formType.type.equals("multipart")) {
            String message = "multipart != " + formType;
            throw new IllegalArgumentException(message.toString());
        }
        String partFileName = file.getName();
        Pattern typePattern = ContentType.TYPE_PATTERN;
        ContentType contentType = null;
        try {
            contentType = com.bumptech.glide.d_2.j(mimeType);
        } catch (IllegalArgumentException e) {
            // an unparsable media type leaves the part without a content type
        }
        FileBody fileBody = new FileBody(contentType, file, 0);
        StringBuilder builder = new StringBuilder();
        // For a file named a.png this yields: form-data; name="file"; filename="a.png".
        builder.append("form-data; name=");
        ContentType defaultType2 = MultipartForm.DEFAULT_TYPE;
        QuoteWriter.appendQuoted(builder, "file");
        if (partFileName != null) {
            builder.append("; filename=");
            QuoteWriter.appendQuoted(builder, partFileName);
        }
        String disposition = builder.toString();
        ArrayList headerValues = new ArrayList<>(20);
        // header names must consist of visible ASCII characters only
        for (int i = 0; i < 19; i++) {
            // The bound 19 is exactly the length of "Content-Disposition". Renaming the header
            // requires changing it.
            char charAt = "Content-Disposition".charAt(i);
            if ('!' > charAt || charAt >= '\u007f') {
                String message = HttpUtil.format("Unexpected char %#04x at %d in header name: %s", (int) charAt, i,
                        "Content-Disposition");
                throw new IllegalArgumentException(message.toString());
            }
        }
        headerValues.add("Content-Disposition");
        // HeaderList takes names and values alternating in one array.
        headerValues.add(StringUtils.trim(disposition).toString());
        HeaderList headers = new HeaderList((String[]) headerValues.toArray(new String[0]));
        // A part may not set Content-Type or Content-Length itself; those come from its body.
        if (headers.get("Content-Type") != null) {
            throw new IllegalArgumentException("Unexpected header: Content-Type");
        }
        if (headers.get("Content-Length") != null) {
            throw new IllegalArgumentException("Unexpected header: Content-Length");
        }
        parts.add(new FormPart(headers, fileBody));
        // One part was just added, so this check always passes here.
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        MultipartForm body = new MultipartForm(boundaryBytes, formType, HttpUtil.immutableCopy(parts));
        RequestBuilder requestBuilder = new RequestBuilder();
        String url = "https://www.files.example/appauth/uploadimg";
        // ws: and wss: URLs would be mapped to http and https. Neither branch applies to this
        // fixed https URL.
        if (StringChecks.startsWith("https://www.files.example/appauth/uploadimg", "ws:", true)) {
            url = "http:".concat("ps://www.files.example/appauth/uploadimg");
        } else if (StringChecks.startsWith("https://www.files.example/appauth/uploadimg", "wss:", true)) {
            url = "https:".concat("s://www.files.example/appauth/uploadimg");
        }
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.parse(null, url);
        requestBuilder.url = urlBuilder.build();
        // The header uses the trimmed token, the same value checked at the start.
        String authorization = "Bearer " + StringUtils.trim(str).toString();
        ((HeaderListBuilder) requestBuilder.headers).add("Authorization", authorization);
        requestBuilder.method("POST", body);
        HttpRequest request = requestBuilder.build();
        HttpClient httpClient = client;
        // The call is asynchronous: upload returns before any response, and SwitchCallback
        // receives the result.
        new HttpCall(httpClient, request).enqueue(new SwitchCallback(this, 7, callback));
    }
}

/*
 * Turns one OkHttp upload answer into a call on the upload callback, posted to the main thread
 * through ImageUploader.postToMain. Transport errors, HTTP errors and unparsable bodies go to
 * FailureDispatcher with kinds 0, 1 and 2. A false or missing success flag sends the server's
 * message to MessageDispatcher kind 0. A missing data object or empty path goes to
 * NoResultDispatcher kinds 0 and 1, and a path goes to MessageDispatcher kind 1.
 */
package handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import upload.result.FailureDispatcher;
import upload.result.ImageUploader;
import upload.result.MessageDispatcher;
import upload.result.NoResultDispatcher;

/**
 * OkHttp callback of ImageUploader's upload (kind 7, the only kind). It reads the server's answer,
 * {"success": true, "message": "...", "data": {"path": "<url of the stored file>"}}, and hands the
 * outcome to the upload callback on the main thread: the path on success, else the matching error.
 */
public final class SwitchCallback implements Callback {
    /**
     * Stored for the caller only. Neither onResponse nor onFailure branches on it.
     */
    public final int kind;
    public final ImageUploader uploader;
    public final Function1 callback;

    public SwitchCallback(ImageUploader uploader, int kind, Function1 callback) {
        this.kind = kind;
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ImageUploader.postToMain(uploader, new FailureDispatcher(callback, e, 0));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String text;
        // The response is closed on every way out of this block, including the early return. The
        // body is read fully into text first, so parsing runs after the connection is released.
        try (Response closing = response) {
            if (!response.isSuccessful()) {
                ImageUploader.postToMain(uploader, new FailureDispatcher(callback, response, 1));
                return;
            }
            ResponseBody body = response.body();
            // A missing body becomes an empty string. That parses to JSON null, fails
            // getAsJsonObject, and goes out as error kind 2.
            text = body != null ? body.string() : "";
        } catch (IOException e) {
            ImageUploader.postToMain(uploader, new FailureDispatcher(callback, e, 0));
            return;
        }
        JsonObject json;
        try {
            // Anything that is not a JSON object, such as a plain-text error page, ends up in the
            // catch.
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            ImageUploader.postToMain(uploader, new FailureDispatcher(callback, e, 2));
            return;
        }
        // A missing success field counts as a failure, the same as false. A missing or JSON null
        // message becomes an empty string.
        if (!json.has("success") || !json.get("success").getAsBoolean()) {
            JsonElement message = json.get("message");
            String errorMessage = message != null && !message.isJsonNull() ? message.getAsString() : "";
            ImageUploader.postToMain(uploader, new MessageDispatcher(callback, errorMessage, 0));
            return;
        }
        JsonElement data = json.get("data");
        if (data == null || !data.isJsonObject()) {
            ImageUploader.postToMain(uploader, new NoResultDispatcher(callback, 0));
            return;
        }
        JsonElement path = data.getAsJsonObject().get("path");
        // A JSON null or empty path counts as no result, the same as a missing one.
        if (path == null || path.isJsonNull() || path.getAsString().isEmpty()) {
            ImageUploader.postToMain(uploader, new NoResultDispatcher(callback, 1));
            return;
        }
        ImageUploader.postToMain(uploader, new MessageDispatcher(callback, path.getAsString(), 1));
    }
}

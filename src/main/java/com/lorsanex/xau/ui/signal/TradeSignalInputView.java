/*
 * Builds a new trade signal on one screen and keeps the upload of the picked analysis image in
 * step with the form. onCreate builds FormScreenBinding and fills the status spinner from the
 * fixed statusCodeMap. It then asks the sub-info API for the symbol, period and type lists, which
 * refill their spinners when the answer arrives. initListeners hands this activity to the shared
 * listener classes. Picking an image copies it into the cache, shows the overlay and starts the
 * upload. onUploadFinished and setImagePath then leave uploadedImageUrl holding the URL to send,
 * or null.
 */
package com.lorsanex.xau.ui.signal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.common.NavBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.callbacks.BaseAuthActivity;
import app.callbacks.CallbackAdapter;
import app.callbacks.NavDirection;
import app.callbacks.NavigationAction;
import app.keybar.SignalClickListener;
import app.keybar.SignalSpinnerListener;
import app.keybar.TradeSideCheckListener;
import app.layout.FormScreenBinding;
import network.ApiHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import signal.TradeSignalOptions;
import upload.result.ImageUploader;

/**
 * Form for a new trade signal (opened from the trade-signal list with userId and token): BUY/SELL,
 * symbol / period / status / type spinners, entry, stop loss, target, remark and an optional
 * analysis image, which is uploaded as soon as it is picked. SignalClickListener checks and sends
 * the form; CallbackDispatcher kind 8 reports the answer and closes the screen.
 */
public final class TradeSignalInputView extends BaseAuthActivity {
    /** Read by other classes only to initialise this one first, as the shrunk build does. */
    public static int INITIAL_VALUE;
    public static int STABILITY;

    public final String logTag = "TradeSignalInputView";
    /**
     * Assigned in onCreate. The methods below use it without a null check, so only initListeners
     * may run before it is set.
     */
    public FormScreenBinding binding;
    /** Symbols offered by the symbol spinner (from HowEditSignalInfo). */
    public final List<String> instrumentOptions = new ArrayList<>();
    /**
     * Filled from the options answer. The spinners get copies of these lists, so a later change
     * shows only after fillSpinner runs again.
     */
    public final List<String> periodOptions = new ArrayList<>();
    public final List<String> typeOptions = new ArrayList<>();
    /** Status label shown by the status spinner → status code sent. */
    public final Map<String, String> statusCodeMap = new LinkedHashMap<>();
    /**
     * onActivityResult ignores any result that comes back under another request code.
     */
    public final int pickImageRequestCode = 1002;
    public Uri selectedImageUri;
    /** URL of the uploaded analysis image; null while an upload is pending or none was picked. */
    public String uploadedImageUrl;
    public boolean isSubmitting;
    /**
     * Starts as BUY, which matches the radio button that initListeners checks first.
     * selectTradeDirection overwrites it.
     */
    public String tradeDirection = "BUY";
    /**
     * Keeps initListeners from attaching a second set of listeners when it is called again.
     */
    private boolean listenersSet;

    /**
     * The map is filled at construction so that onCreate can give its keys to the status spinner
     * before any network answer arrives.
     */
    public TradeSignalInputView() {
        statusCodeMap.put("已成立", "confirmed");
        statusCodeMap.put("激活中", "01");
        statusCodeMap.put("限价挂单", "p_limit");
        statusCodeMap.put("止损挂单", "p_stop");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_trade_signal_input, null, false);
        // Which view each binding field holds follows from its use here, not from its name.
        // agreeCheckBox is cast to NavBar and passwordContainer gets the status labels.
        // confirmLayout, confirmInput and passwordHint get the symbol, period and type lists.
        // addressInput shows the picked image, and countryLayout is the loading overlay.
        this.binding = new FormScreenBinding((ConstraintLayout) root,
                root.findViewById(R.id.rbBuy), root.findViewById(R.id.rbSell),
                root.findViewById(R.id.btnSubmit), root.findViewById(R.id.btnCancel),
                root.findViewById(R.id.etEntryPrice), root.findViewById(R.id.etRemark),
                root.findViewById(R.id.spStatus), root.findViewById(R.id.spType),
                root.findViewById(R.id.etStopLoss), root.findViewById(R.id.spSymbol),
                root.findViewById(R.id.etTargetPrice), root.findViewById(R.id.spPeriod),
                root.findViewById(R.id.ivPreview), root.findViewById(R.id.llPickImage),
                root.findViewById(R.id.loadingOverlay), root.findViewById(R.id.navbar),
                root.findViewById(R.id.tvImageHint));
        setContentView(root);
        NavBar.configure((NavBar) binding.agreeCheckBox, "发布交易信号", NavDirection.BACK,
                new NavigationAction(9, this), null, null, 48);
        // The status spinner is filled at once from the fixed map, while the other three spinners
        // wait for the answer to loadOptions.
        fillSpinner((Spinner) binding.passwordContainer, new ArrayList<>(statusCodeMap.keySet()));
        loadOptions();
    }

    @Override
    public void initViews() {
    }

    /** Runs once the form is bound (onContentChanged also runs before that). */
    @Override
    public void initListeners() {
        // A call made before onCreate assigns binding returns without setting the flag, so a later
        // call still wires everything. After that first full run, every call does nothing.
        if (binding == null || listenersSet) {
            return;
        }
        listenersSet = true;
        ((RadioButton) binding.nameLayout).setChecked(true);
        ((RadioButton) binding.nameLayout).setOnCheckedChangeListener(new TradeSideCheckListener(this, 0));
        ((RadioButton) binding.emailLayout).setOnCheckedChangeListener(new TradeSideCheckListener(this, 1));
        ((Spinner) binding.confirmLayout).setOnItemSelectedListener(new SignalSpinnerListener(this, 0));
        ((Spinner) binding.passwordHint).setOnItemSelectedListener(new SignalSpinnerListener(this, 1));
        ((Spinner) binding.confirmInput).setOnItemSelectedListener(new SignalSpinnerListener(this, 2));
        ((Spinner) binding.passwordContainer).setOnItemSelectedListener(new SignalSpinnerListener(this, 3));
        // Both image views get listener kind 0, so a tap on either does the same thing.
        binding.addressHint.setOnClickListener(new SignalClickListener(this, 0));
        binding.addressInput.setOnClickListener(new SignalClickListener(this, 0));
        binding.submitButton.setOnClickListener(new SignalClickListener(this, 1));
        binding.cancelButton.setOnClickListener(v -> finish());
    }

    @Override
    public View getPrimaryView() {
        return null;
    }

    @Override
    public View getSecondaryView() {
        return null;
    }

    /** Log tag; CallbackAdapter reads it as tag. */
    public String getTag() {
        return logTag;
    }

    /** Spinner options for symbols, periods and types, from GET /api/subinfo/HowEditSignalInfo. */
    private void loadOptions() {
        // The user id is the non-empty intent extra, else the stored username, else an empty
        // string.
        ApiHolder.subInfoApi().getEditSignalInfo("app_android", getSessionManager().getUserId())
                .enqueue(new Callback<TradeSignalOptions>() {
                    @Override
                    public void onResponse(Call<TradeSignalOptions> call, Response<TradeSignalOptions> response) {
                        TradeSignalOptions options = response.body();
                        // A failed status, an empty body or a finishing screen all end here with
                        // the same toast. The option lists and spinners then stay as they were.
                        if (!response.isSuccessful() || options == null || isFinishing()) {
                            showMessage("加载选项失败");
                            return;
                        }
                        // The final lists are emptied and refilled, not reassigned. A null list in
                        // the answer leaves its field empty.
                        replace(instrumentOptions, options.symbols);
                        replace(periodOptions, options.periods);
                        replace(typeOptions, options.types);
                        // Each spinner gets a new adapter. An empty list leaves that spinner with
                        // no choices.
                        fillSpinner((Spinner) binding.confirmLayout, instrumentOptions);
                        fillSpinner((Spinner) binding.confirmInput, periodOptions);
                        fillSpinner((Spinner) binding.passwordHint, typeOptions);
                    }

                    @Override
                    public void onFailure(Call<TradeSignalOptions> call, Throwable t) {
                        // Network and conversion failures arrive here, and the throwable's message
                        // is appended to the toast.
                        Log.e(logTag, "加载选项失败", t);
                        showMessage("加载选项失败：" + t.getMessage());
                    }
                });
    }

    /**
     * Clears target and then copies values in. For example, target [a, b] with values [c] becomes
     * [c], and with values null it becomes [].
     */
    private static void replace(List<String> target, List<String> values) {
        target.clear();
        if (values != null) {
            target.addAll(values);
        }
    }

    /**
     * The adapter works on its own copy of values, so the field lists can be replaced without
     * changing the adapter's data. It uses the platform's standard spinner item and dropdown
     * layouts.
     */
    private void fillSpinner(Spinner spinner, List<String> values) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<>(values));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Only stores and logs the side. Nothing on screen changes here.
     */
    public final void selectTradeDirection(String direction) {
        this.tradeDirection = direction;
        Log.d(logTag, "交易方向: " + direction);
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void showLoading() {
        // The overlay stays visible until hideLoading runs, which onUploadFinished calls when an
        // upload ends.
        binding.countryLayout.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        binding.countryLayout.setVisibility(View.GONE);
    }

    /** The picked image is shown and uploaded at once; SignalClickListener waits for its URL. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick, or an intent without a URI returns without touching
        // the current image state.
        if (requestCode != pickImageRequestCode || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        selectedImageUri = data.getData();
        // The old URL is cleared before the new upload starts, so getImagePath returns null until
        // the new URL is set.
        uploadedImageUrl = null;
        ((ImageView) binding.addressInput).setImageURI(selectedImageUri);
        File file;
        try {
            // The upload takes a File, so the content URI is copied into the cache first. Any
            // failure here clears the URI, shows a toast and skips the upload.
            file = copyToCache(selectedImageUri);
        } catch (Exception e) {
            Log.e(logTag, "读取图片失败", e);
            selectedImageUri = null;
            showMessage("读取图片失败：" + e.getMessage());
            return;
        }
        // A missing token is sent as an empty string.
        String token = getToken();
        showLoading();
        ImageUploader uploader = (ImageUploader) ImageUploader.instance.getValue();
        // The shared lazily created uploader is used for the signal image, with CallbackAdapter
        // kind 5 bound to this activity as the result callback.
        uploader.uploadAvatar(file, token != null ? token : "", new CallbackAdapter(5, this));
    }

    /** Copies the picked content to a cache file named with its type's extension. */
    private File copyToCache(Uri uri) throws Exception {
        // The extension comes from the MIME type when it starts with image/, so image/PNG gives
        // png. Otherwise it is taken after the last dot of the last path segment, so photo.JPEG
        // gives jpeg; with no dot it is jpg.
        String type = getContentResolver().getType(uri);
        String extension = null;
        if (type != null && type.startsWith("image/")) {
            extension = type.substring(6).toLowerCase(Locale.ROOT);
        }
        if (extension == null) {
            String last = uri.getLastPathSegment();
            int dot = last != null ? last.lastIndexOf('.') : -1;
            extension = dot >= 0 ? last.substring(dot + 1).toLowerCase(Locale.ROOT) : "jpg";
        }
        // The name carries the current millisecond time, so each pick writes a new file in the
        // cache directory.
        File file = new File(getCacheDir(), "signal_image_" + System.currentTimeMillis() + "." + extension);
        // Both streams are closed even when the copy fails. The exception then reaches the catch
        // in onActivityResult.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                // openInputStream can return null, and that case becomes FileNotFoundException so
                // the caller handles it like other read errors.
                throw new FileNotFoundException(String.valueOf(uri));
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte chunks. read returns -1 at the end of the stream, which ends the
            // loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /**
     * Called by the upload callback before it looks at the outcome: the wait for the upload ends
     * (a success then sets imagePath; after a failure the form goes without an image).
     */
    public final void onUploadFinished() {
        hideLoading();
        // The URI is cleared after either outcome. Whether an image will be sent then depends only
        // on uploadedImageUrl.
        selectedImageUri = null;
    }

    public final String getImagePath() {
        return uploadedImageUrl;
    }

    /** The uploaded image's URL, sent as imageUrl. */
    public final void setImagePath(String path) {
        this.uploadedImageUrl = path;
        Log.d(logTag, "图片地址: " + path);
    }

    public final SessionManager getSessionManager() {
        // Returns a new SessionManager on each call. It holds only this activity, so every
        // getUserId reads the intent and the preferences again.
        return new SessionManager(this);
    }

    /** The signed-in user: the userId extra from the list, else the stored username. */
    public static final class SessionManager {
        private final TradeSignalInputView activity;

        SessionManager(TradeSignalInputView activity) {
            this.activity = activity;
        }

        public String getUserId() {
            String extra = activity.getIntent().getStringExtra("userId");
            // An empty extra counts as missing. For example, an extra of "" with a stored username
            // of "u1" gives "u1", and with neither set the result is "".
            if (extra != null && extra.length() > 0) {
                return extra;
            }
            SharedPreferences prefs = activity.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
            String name = prefs.getString("username", "");
            // getString can still return null if null was stored, so this check keeps the result
            // non-null.
            return name != null ? name : "";
        }
    }
}

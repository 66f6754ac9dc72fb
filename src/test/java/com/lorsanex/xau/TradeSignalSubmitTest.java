/*
 * Drives the trade-signal input screen under Robolectric against the local server that TestSupport
 * shares across the JVM, covering a full submission, the form's checks and the image uploader's
 * local refusals. Each test logs in through this class's loginAs, which records the user name so
 * that the @After hook can remove that user's posted signals and the shared list other test
 * classes count stays as it was. The end-to-end test starts on MainActivity and follows the add
 * button's Intent into a form activity built on its own. It then restarts the main activity to see
 * the reloaded list and opens the detail screen from the first card. Waits for server answers go
 * through TestSupport.waitUntil, which pumps the main looper between checks.
 */
package com.lorsanex.xau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorsanex.xau.ui.signal.TradeSignalDetailActivity;
import com.lorsanex.xau.ui.signal.TradeSignalInputView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import upload.result.FileNotFoundError;
import upload.result.FileTooLargeError;
import upload.result.ImageUploader;
import upload.result.TokenEmptyError;
import upload.result.UnsupportedFileTypeError;
import xau.stub.SignalRoutes;

/** J14: a new trade signal with an analysis image, from the list's add button to its detail. */
@RunWith(RobolectricTestRunner.class)
public class TradeSignalSubmitTest {
    /**
     * Names of the users that logged in during the running test. JUnit creates a new instance for
     * each test method, so this list never carries names over from an earlier test.
     */
    private final List<String> posters = new ArrayList<>();

    /**
     * Starts or reuses the shared server once for the class, so it is listening before any
     * activity sends its first request.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /** The list of the other tests keeps the signals of stubs/data only. */
    @After
    public void takeBackPostedSignals() {
        // Removal goes by user rather than by signal id, so every signal a test user posted is
        // taken back. Because @After runs even when the test fails, this also covers a test that
        // stopped after submitting.
        for (String user : posters) {
            SignalRoutes.removePostedBy(TestSupport.server(), user);
        }
    }

    /**
     * Use this rather than TestSupport.loginAs for any user that may post, so the cleanup knows
     * whose signals to remove.
     */
    private String loginAs(String user) {
        posters.add(user);
        return TestSupport.loginAs(user);
    }

    private static int cards(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Returns -1 while the list view or its adapter doesn't exist yet. A wait for a count of
        // 10 then keeps polling instead of throwing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View firstCard(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list is measured and laid out at a fixed 480x800 so that a view holder for position
        // 0 is bound before it is looked up.
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the input screen as the list starts it; waits for the spinners' options. */
    private static TradeSignalInputView openForm(Intent intent) {
        // setup() takes the activity through create, start and resume. The spinners fill from
        // server answers, so the form is returned only once the symbol, period and type spinners
        // all have options.
        TradeSignalInputView form = Robolectric.buildActivity(TradeSignalInputView.class, intent).setup().get();
        TestSupport.waitUntil("form options", () -> spinner(form, R.id.spSymbol).getCount() > 0
                && spinner(form, R.id.spPeriod).getCount() > 0 && spinner(form, R.id.spType).getCount() > 0);
        return form;
    }

    private static Spinner spinner(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void select(Activity activity, int id, String option) {
        Spinner spinner = spinner(activity, id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Options are matched with equals against the adapter's items, so the given text must
            // match an item exactly. An option that isn't there fails the test rather than
            // silently keeping the previous selection.
            if (option.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static String submit(Activity form) {
        // Clearing earlier toasts first means the returned text is this click's toast, or null if
        // the click showed none. Nothing is waited for, so this suits checks that answer before
        // any request is sent.
        ShadowToast.reset();
        form.findViewById(R.id.btnSubmit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A PNG chart in a real file, which a gallery app hands out under a content Uri. */
    private static Uri galleryImage(String name) throws IOException {
        File file = new File(ApplicationProvider.getApplicationContext().getFilesDir(), name);
        // Writes a real 48x16 PNG so the uploaded bytes decode as an image. Its width-to-height
        // ratio of 3 is what the end-to-end test checks on the image served back.
        Bitmap bitmap = Bitmap.createBitmap(48, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(212, 160, 23));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The content Uri only serves as a key. The shadow content resolver answers it by opening
        // the file, so the screen reads it as it would read a gallery image.
        Uri uri = Uri.parse("content://com.example.gallery/images/" + name);
        Shadows.shadowOf(ApplicationProvider.getApplicationContext().getContentResolver())
                .registerInputStreamSupplier(uri, () -> {
                    try {
                        return new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        // The supplier can't throw checked exceptions, so a missing file is
                        // rethrown as UncheckedIOException.
                        throw new UncheckedIOException(e);
                    }
                });
        return uri;
    }

    /** Taps the image area and returns a picked image to the screen, as the gallery would. */
    private static void pickImage(TradeSignalInputView form, Uri image) {
        form.findViewById(R.id.llPickImage).performClick();
        // Checks that the click asked for an image pick from external media. It then feeds the Uri
        // back through the activity's result handling with RESULT_OK, as a gallery app would.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Shadows.shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void addButtonFormWithImageSubmitsAndTheListShowsTheNewSignalWithItsImage() throws Exception {
        // Logging in before MainActivity is built puts the token and user name in preferences,
        // where the add button reads them for its extras.
        String token = loginAs("submitter");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.enter_main_button).performClick();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tradeSignalListFragment);
        // The first page holds 10 cards, so this count shows the initial load has finished before
        // the add button is used.
        TestSupport.waitUntil("first page", () -> cards(activity) == 10);

        activity.findViewById(R.id.addButton).performClick();
        // Robolectric records started activities without launching them. The form is therefore
        // built below from this Intent.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TradeSignalInputView.class.getName(), started.getComponent().getClassName());
        assertEquals("submitter", started.getStringExtra("userId"));
        assertEquals(token, started.getStringExtra("token"));
        // Moves the main activity to the stopped state it would be in behind the form, so that it
        // can be brought back later with restart().resume().
        main.pause().stop();

        TradeSignalInputView form = openForm(started);
        form.findViewById(R.id.rbSell).performClick();
        select(form, R.id.spSymbol, "XAGUSD");
        select(form, R.id.spPeriod, "H4");
        select(form, R.id.spStatus, "限价挂单");
        select(form, R.id.spType, "波段");
        // The spaces around the entry price exercise trimming: the list card and the detail later
        // show plain 29.85.
        type(form, R.id.etEntryPrice, " 29.85 ");
        type(form, R.id.etStopLoss, "30.40");
        type(form, R.id.etTargetPrice, "28.60");
        type(form, R.id.etRemark, "白银反抽做空");

        pickImage(form, galleryImage("chart.png"));
        // The upload goes to the server and answers later. On success, uploadedImageUrl is set, a
        // toast is shown and the loading overlay is hidden again.
        TestSupport.waitUntil("image uploaded", () -> form.uploadedImageUrl != null);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.findViewById(R.id.loadingOverlay).getVisibility());

        // A successful submission finishes the form with RESULT_OK, as the next two checks
        // confirm.
        assertEquals("提交成功", submitAndWait(form));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());

        // Back on the list: reloaded, the new signal first.
        main.restart().resume();
        // The list already had 10 cards before the reload, so the count alone proves nothing. The
        // new entry price on the first card is what shows that the reload happened.
        TestSupport.waitUntil("new signal first", () -> cards(activity) == 10
                && "29.85".equals(text(firstCard(activity), R.id.tvEntryPrice)));
        View card = firstCard(activity);
        assertEquals("XAGUSD", text(card, R.id.tvSymbol));
        // SELL comes from the sell radio button clicked on the form. The manager column shows the
        // poster's user name.
        assertEquals("SELL", text(card, R.id.tvDirection));
        assertEquals("submitter", text(card, R.id.tvManager));
        assertEquals("波段", text(card, R.id.tvSignalType));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ivAnalysisImage).getVisibility());

        card.performClick();
        ShadowLooper.idleMainLooper();
        // Cards open the detail with startActivityForResult, so the Intent is read from the
        // for-result queue.
        Intent detailIntent = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        TradeSignalDetailActivity detail = Robolectric.buildActivity(TradeSignalDetailActivity.class, detailIntent).setup().get();
        TestSupport.waitUntil("detail", () -> "XAGUSD".equals(TestSupport.text(detail, R.id.symbolName)));
        assertEquals("29.85", TestSupport.text(detail, R.id.entryPrice));
        // The status shown on the detail uses the detail's own label, which differs from the
        // spinner option picked on the form.
        assertEquals("挂单", TestSupport.text(detail, R.id.stateName));
        assertEquals("H4", TestSupport.text(detail, R.id.periodName));

        // Toasts are reset so that only this click's output is seen. The toast for a signal
        // without an image must not appear, because this signal was submitted with one.
        ShadowToast.reset();
        detail.findViewById(R.id.analysisButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNotEquals("暂无分析图", ShadowToast.getTextOfLatestToast());
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ImageView image = preview.findViewById(R.id.preview_image);
        TestSupport.waitUntil("analysis image", () -> image.getDrawable() != null);
        // The uploaded 48x16 chart, served back by the server (Glide scales it to the view).
        Drawable shown = image.getDrawable();
        // A 48x16 image has a ratio of 3. Comparing the rounded ratio rather than the pixel size
        // leaves room for scaling to the view.
        assertEquals(3, Math.round((float) shown.getIntrinsicWidth() / shown.getIntrinsicHeight()));
    }

    private static String submitAndWait(TradeSignalInputView form) {
        ShadowToast.reset();
        // Unlike submit, this polls until a toast appears, because the submission goes to the
        // server and its answer arrives later.
        form.findViewById(R.id.btnSubmit).performClick();
        TestSupport.waitUntil("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formChecksComeInTheirOrderAndOnlyTheFirstIsShown() throws Exception {
        String token = loginAs("form-checker");
        // Builds the form's Intent with the same userId and token extras the add button puts,
        // without going through MainActivity.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TradeSignalInputView.class);
        intent.putExtra("userId", "form-checker");
        intent.putExtra("token", token);
        TradeSignalInputView form = openForm(intent);

        // A server that offers no symbols or periods leaves those spinners empty: they come first.
        ArrayAdapter<String> none = new ArrayAdapter<>(form, android.R.layout.simple_spinner_item, new ArrayList<String>());
        // The original adapters are kept so they can be put back one at a time. Each later check
        // is then reached only once the earlier one passes.
        ArrayAdapter<?> symbols = (ArrayAdapter<?>) spinner(form, R.id.spSymbol).getAdapter();
        ArrayAdapter<?> periods = (ArrayAdapter<?>) spinner(form, R.id.spPeriod).getAdapter();
        // An empty adapter makes a spinner look as it would if the server had offered no options.
        spinner(form, R.id.spSymbol).setAdapter(none);
        spinner(form, R.id.spPeriod).setAdapter(none);
        assertEquals("请选择交易品种", submit(form));
        spinner(form, R.id.spSymbol).setAdapter(symbols);
        assertEquals("请选择交易周期", submit(form));
        spinner(form, R.id.spPeriod).setAdapter(periods);
        // The stop loss is filled, yet the whitespace-only entry price is refused first. This
        // shows blank text counts as empty and that the entry price is checked before the stop
        // loss.
        type(form, R.id.etStopLoss, "2300");
        type(form, R.id.etEntryPrice, "   ");
        assertEquals("请输入入场价", submit(form));
        type(form, R.id.etEntryPrice, "2310");
        // Each step fills the field refused just before and empties the next one, so the checks
        // run in the order entry price, stop loss, target price.
        type(form, R.id.etStopLoss, "");
        type(form, R.id.etTargetPrice, "2330");
        assertEquals("请输入止损价", submit(form));
        type(form, R.id.etStopLoss, "2300");
        type(form, R.id.etTargetPrice, "");
        assertEquals("请输入目标价", submit(form));
        type(form, R.id.etTargetPrice, "2330");

        // A picked image still uploading holds the submission back.
        pickImage(form, galleryImage("pending.png"));
        assertEquals("图片正在上传，请稍后再提交", submit(form));
        TestSupport.waitUntil("upload done", () -> form.uploadedImageUrl != null);

        // Logged out meanwhile: asked to log in, nothing sent.
        SharedPreferences prefs = form.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        // The Intent still carries a token, yet removing it from preferences makes the form
        // refuse. The form therefore reads the token from preferences at submit time.
        prefs.edit().remove("token").commit();
        assertEquals("请先登录", submit(form));
        // The refusal is local, so the loading overlay never shows.
        assertEquals(View.GONE, form.findViewById(R.id.loadingOverlay).getVisibility());

        // A login the server no longer knows: its refusal is shown and the form stays for another try.
        prefs.edit().putString("token", "expired-token").commit();
        String refused = submitAndWait(form);
        assertTrue(refused, refused.startsWith("提交失败："));
        assertFalse(form.isFinishing());
        assertFalse(form.isSubmitting);
        // Restoring the valid token lets the same form submit without being reopened.
        prefs.edit().putString("token", token).commit();
        assertEquals("提交成功", submitAndWait(form));
        assertTrue(form.isFinishing());
    }

    @Test
    public void imageUploaderRefusesBeforeSending() throws Exception {
        ImageUploader uploader = (ImageUploader) ImageUploader.instance.getValue();
        File dir = ApplicationProvider.getApplicationContext().getCacheDir();
        File png = new File(dir, "chart.png");
        // Both small files hold the same three bytes, so the txt file is refused for its name, not
        // its content.
        Files.write(png.toPath(), new byte[] {1, 2, 3});
        File text = new File(dir, "notes.txt");
        Files.write(text.toPath(), new byte[] {1, 2, 3});
        File big = new File(dir, "big.PNG");
        // setLength sizes the file to 2048001 bytes without writing content. The uppercase .PNG
        // extension passes the type check, so the refusal comes from the size alone.
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(2048001);
        }
        // Each refusal reaches the callback at once, before any request.
        assertSame(TokenEmptyError.INSTANCE, refusal(uploader, png, "  "));
        assertSame(FileNotFoundError.INSTANCE, refusal(uploader, new File(dir, "gone.png"), "token"));
        assertSame(UnsupportedFileTypeError.INSTANCE, refusal(uploader, text, "token"));
        assertSame(FileTooLargeError.INSTANCE, refusal(uploader, big, "token"));
    }

    /** The error an upload reports synchronously. */
    private static Throwable refusal(ImageUploader uploader, File file, String token) throws Exception {
        List<Object> outcomes = new ArrayList<>();
        uploader.uploadAvatar(file, token, outcome -> {
            outcomes.add(outcome);
            return null;
        });
        // Exactly one outcome right after uploadAvatar returns shows that the callback ran
        // synchronously and only once.
        assertEquals(1, outcomes.size());
        // The callback gets a boxed kotlin.Result; its failure holds the error.
        Object value = Result.class.getMethod("unbox-impl").invoke(outcomes.get(0));
        return ((Result.Failure) value).exception;
    }
}

/*
 * Calls MiPushReceiver's callbacks directly with messages built in the test, the way the push
 * SDK's service would. A registration result is expected to reach the server as the logged-in
 * user's device token. A tapped notification is expected to start the activity picked by its
 * "type" extra, carrying the id from "idx" or "messageId". Starts are read from the application's
 * shadow, because the receiver gets the application as its context.
 */
package com.lorsanex.xau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.lorsanex.xau.service.MiPushReceiver;
import com.lorsanex.xau.ui.common.FragmentContainerActivity;
import com.lorsanex.xau.ui.discussion.MessageBoardFragment;
import com.lorsanex.xau.ui.signal.KeyBarDetailActivity;
import com.lorsanex.xau.ui.signal.TradeSignalDetailActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.Map;

/** J27: the push receiver on the SDK stand-in, as the SDK's service hands it messages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Gets the shared server first; registration posts the device token to it.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * Builds a message that holds only the given extras, hands it to a fresh receiver as a
     * notification tap, and returns the next activity started on the application, which is null
     * when nothing started.
     */
    private static Intent tap(Map<String, String> extra) {
        Application app = ApplicationProvider.getApplicationContext();
        MiPushMessage message = new MiPushMessage();
        message.setExtra(extra);
        new MiPushReceiver().onNotificationMessageClicked(app, message);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void registrationResultSendsTheDeviceToken() {
        TestSupport.loginAs("push-user");
        // A "register" command with result code 0 and the registration id as its argument.
        new MiPushReceiver().onReceiveRegisterResult(ApplicationProvider.getApplicationContext(),
                new MiPushCommandMessage("register", 0, null, Collections.singletonList("reg-push-1")));

        // The token is sent asynchronously, so the test polls the server's recorded tokens for one
        // that pairs this id with push-user.
        TestSupport.waitUntil("device token", () -> TestSupport.deviceTokens().stream()
                .anyMatch(t -> "reg-push-1".equals(t.get("deviceToken")) && "push-user".equals(t.get("userId"))));
    }

    @Test
    public void tradeSignalTapOpensTheSignalDetail() {
        // "tradsignal" is the type spelling the receiver expects; "idx" comes out as signal_id.
        Intent intent = tap(Map.of("type", "tradsignal", "idx", "ts1001"));
        assertEquals(TradeSignalDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ts1001", intent.getStringExtra("signal_id"));
    }

    @Test
    public void keyBarTapOpensTheKeyBarDetail() {
        // For "keybar", "idx" comes out as bar_id instead.
        Intent intent = tap(Map.of("type", "keybar", "idx", "kb7"));
        assertEquals(KeyBarDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("kb7", intent.getStringExtra("bar_id"));
    }

    @Test
    public void messageTapOpensTheBoard() {
        // Messages open the generic container, which gets the fragment's class name and the copied
        // messageId as extras.
        Intent intent = tap(Map.of("type", "message", "messageId", "m3"));
        assertEquals(FragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MessageBoardFragment.class.getName(), intent.getStringExtra("fragment_class"));
        assertEquals("m3", intent.getStringExtra("messageId"));

        // Building the host proves that the container really places the named fragment in
        // fragmentContainer.
        FragmentContainerActivity host = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MessageBoardFragment);
    }
}

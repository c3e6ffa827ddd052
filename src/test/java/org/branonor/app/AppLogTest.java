package org.branonor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AppLog;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {
    @Test
    public void redactsSecrets() {
        String key = "ab".repeat(32);
        assertEquals("uri nostr+walletconnect://<redacted> end",
                AppLog.redactSecrets("uri nostr+walletconnect://" + key + "?relay=wss://r&secret=" + key + " end"));
        assertEquals("bunker://<redacted>", AppLog.redactSecrets("bunker://" + key + "?secret=x"));
        assertEquals("nsec1<redacted>", AppLog.redactSecrets("nsec1" + "q".repeat(58)));
        assertEquals("secret=<redacted>", AppLog.redactSecrets("secret=" + key));
        assertEquals("<redacted> secret", AppLog.redactSecrets(key + " secret"));
        assertEquals(key + " pubkey", AppLog.redactSecrets(key + " pubkey"));
    }

    @Test
    public void applicationWritesRedactedLinesUnderFilesLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logging is set up once a process; each test here gets a new data dir.
        AppLog.logEnabled = false;
        app.onCreate();
        AppLog.writeLog("I", "test", "wallet nostr+walletconnect://abc?secret=1");
        File log = new File(app.getFilesDir(), "logs/branonor.log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("I/app branonor 0.9.2"));
        assertTrue(text.contains("I/test wallet nostr+walletconnect://<redacted>"));
        assertFalse(text.contains("secret=1"));
        assertEquals(AppLog.logQueue.last(), text.substring(text.lastIndexOf('\n', text.length() - 2) + 1).trim());
    }

    @Test
    public void rotatesPastFiveHundredKilobytesAndLogsCrashesBeforeHandingOn() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        File log = new File(dir, "branonor.log");
        Files.write(log.toPath(), new byte[500 * 1024 + 1]);
        AppLog.logFile = log;
        AppLog.writeLog("I", "test", "after rotation");
        assertEquals(500 * 1024 + 1, new File(dir, "branonor.1.log").length());
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).endsWith(" I/test after rotation\n"));

        Throwable[] handedOn = new Throwable[1];
        Thread thread = new Thread("worker");
        Throwable boom = new IllegalStateException("boom");
        new unnamed.CrashLogger((t, e) -> handedOn[0] = e).uncaughtException(thread, boom);
        assertTrue(AppLog.logQueue.last().contains(" E/crash uncaught in worker: java.lang.IllegalStateException: boom"));
        assertEquals(boom, handedOn[0]);
        AppLog.logFile = null;
    }
}

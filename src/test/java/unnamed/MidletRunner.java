package unnamed;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import org.microemu.app.Headless;

/** Starts a MIDlet in MicroEmulator's Headless runner, in this JVM, against the server stand-in on this machine. */
public class MidletRunner {

    public static void start(final String midlet) {
        System.setProperty("server.host", "127.0.0.1");
        Thread thread = new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", midlet}));
        thread.setDaemon(true);
        thread.start();
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }
}

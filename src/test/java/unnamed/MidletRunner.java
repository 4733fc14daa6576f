package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/** Starts a MIDlet in MicroEmulator's Headless runner, in this JVM, against the server stand-in on this machine. */
public class MidletRunner {

    public static void start(final String midlet) {
        System.setProperty("server.host", "127.0.0.1");
        // The tests read the MIDlet's static fields, which needs the MIDlet loaded by the same
        // class loader as the tests.
        Thread thread = new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", midlet}));
        // A daemon thread lets the JVM exit when the tests end.
        thread.setDaemon(true);
        thread.start();
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        // Each call to the condition may have side effects, and it runs about every 50 ms for up
        // to 20 seconds.
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** A field of the owner's class or of a class it extends. */
    public static Object field(Object owner, String name) throws Exception {
        // A name found in no class ends in a NullPointerException once the walk passes Object.
        for (Class type = owner.getClass();; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                continue;
            }
        }
    }

    public static Displayable current() {
        return MainCanvas.display.getCurrent();
    }

    /** Waits until the display shows the given screen, or a screen of the given class. */
    public static Displayable shown(Object screen) throws Exception {
        waitFor("the screen " + screen, () -> current() == screen || screen instanceof Class && ((Class) screen).isInstance(current()));
        return current();
    }
}

package lib;

/** The J2ME MIDlet that the games' MIDlets extend. */
public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
}

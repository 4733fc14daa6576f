package lib;

/** The J2ME Canvas that the games' canvases extend. */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
}

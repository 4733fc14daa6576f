package b;

/** The client's class register, as app.main and b.mod call it. */
public class Static extends unnamed.Static {
}

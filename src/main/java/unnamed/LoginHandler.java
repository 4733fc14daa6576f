package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;
import main.GameScreen;

/**
 * The login screen. It keeps the last account typed, so that it can log in again without typing: the left
 * soft key opens the account form, the center key logs in with the kept account, the right key exits.
 */
public class LoginHandler extends SoftKeyBar implements ActionHandler, CommandListener, Runnable {

    /**
     * Action ids handed to perform(). CANCEL comes only from the waiting screen's right key.
     */
    private static final int ACCOUNT = 0;
    private static final int LOGIN = 1;
    private static final int EXIT = 2;
    private static final int CANCEL = 3;
    public final String host;
    public final int port;
    public String account = "";
    public String password = "";
    /** What happened to the last try, shown on the screen. */
    public String reason = "";
    private boolean ready;
    private Form form;
    private TextField accountField;
    private TextField passwordField;
    /** Shown while the server answers a login: this screen with only a key that cancels, dropping the connection. */
    private final SoftKeyBar waiting = new SoftKeyBar() {
        public void paint(GraphicsContext g) {
            LoginHandler.this.paint(g);
        }
    };
    private final javax.microedition.lcdui.Command ok = new javax.microedition.lcdui.Command("Đăng nhập", javax.microedition.lcdui.Command.OK, 0);

    static {
        Static.regClass(30);
    }

    public LoginHandler() {
        this(GameMidlet.serverHost, GameMidlet.serverPort);
    }

    protected LoginHandler(String host, int port) {
        this.host = host;
        this.port = port;
        leftKey = new Command("Tài khoản", this, ACCOUNT, null);
        centerKey = new Command("Vào", this, LOGIN, null);
        rightKey = new Command("Thoát", this, EXIT, null);
        waiting.rightKey = new Command("Hủy", this, CANCEL, null);
    }

    /** Readies the account and the connection to the server. */
    public void prepare() {
        reason = "Đang kết nối...";
        try {
            Session.getPrimary().connect(host, port);
            // ready gates login(). A failed connect leaves the error in reason and sends nothing.
            ready = true;
        } catch (IOException e) {
            ready = false;
            reason = "Không thể kết nối: " + e.getMessage();
        }
    }

    /** Sends the kept account to the server, once prepare() has connected, and waits for its answer. */
    public void login() {
        if (ready) {
            reason = "Đang đăng nhập " + account + "...";
            // The waiting screen goes up before the request is sent. A LOGIN_FAIL answer brings
            // this screen back with the server's reason.
            waiting.showGameScreen();
            Service.getInstance().login(account, password);
        }
    }

    public void run() {
        prepare();
        login();
    }

    public void perform(int idAction, Object p) {
        if (idAction == ACCOUNT) {
            form = new Form("Đăng nhập");
            accountField = new TextField("Tài khoản", account, 20, TextField.ANY);
            passwordField = new TextField("Mật khẩu", password, 20, TextField.PASSWORD);
            form.append(accountField);
            form.append(passwordField);
            form.addCommand(ok);
            form.addCommand(new javax.microedition.lcdui.Command("Trở về", javax.microedition.lcdui.Command.BACK, 1));
            form.setCommandListener(this);
            MainCanvas.display.setCurrent(form);
        } else if (idAction == LOGIN) {
            // Connecting and logging in run on their own thread, so the key handler is not held up
            // by the network.
            new Thread(this).start();
        } else if (idAction == EXIT) {
            exit();
        } else {
            // Only CANCEL reaches here. It drops the connection while the server has not yet
            // answered.
            Session.getPrimary().close();
        }
    }

    protected void exit() {
        GameMidlet.instance.exit();
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        // Both commands return to the game canvas. Only ok keeps what was typed and logs in; back
        // leaves account and password as they were.
        MainCanvas.display.setCurrent(GameScreen.getInstance());
        if (command == ok) {
            account = accountField.getString();
            password = passwordField.getString();
            new Thread(this).start();
        }
    }

    public void paint(GraphicsContext g) {
        // Rows are in font lines: title at 0, account at 2, server at 3, reason from 5. With a 12
        // pixel font, the reason starts at y 70.
        int lineHeight = g.g.getFont().getHeight();
        g.text("Đăng nhập", 4, 10, 0xffff00);
        g.text("Tài khoản: " + account, 4, 10 + 2 * lineHeight, 0xffffff);
        g.text("Máy chủ: " + host + ":" + port, 4, 10 + 3 * lineHeight, 0xc0c0c0);
        String[] lines = g.wrap(reason, GameScreen.screenWidth - 8);
        for (int i = 0; i < lines.length; i++) {
            g.text(lines[i], 4, 10 + (5 + i) * lineHeight, 0xff8080);
        }
    }
}

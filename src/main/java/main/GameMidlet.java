package main;

import javax.microedition.midlet.MIDlet;

import unnamed.Static;
import unnamed.MessageHandler;
import unnamed.Session;
import unnamed.MainCanvas;
import unnamed.SplashScreen;

public class GameMidlet extends MIDlet
{
	public static GameMidlet instance;
	private static GameScreen gameScreen;
	private static boolean started = false;
	public static boolean isReady = false;
	static
	{
		Static.regClass(47);
		cinitclone();
	}
	public static String serverHost;
	public static int serverPort;
	public static String serverName;
	public static int sessionId;
	public GameMidlet()
	{
		super();
		instance = this;
	}
	protected void destroyApp(boolean unconditional)
	{
	}
	protected void pauseApp()
	{
	}
	public void startApp()
	{
		if (!started)
		{
			gameScreen = new GameScreen();
			new Thread(gameScreen).start();
			Session.getPrimary().setHandler(MessageHandler.getInstance());
			Session.getSecondary().setHandler(MessageHandler.getInstance());
			Session.getSecondary().enabled = false;
			SplashScreen.loadResources();
			GameScreen.currentScreen = new SplashScreen();
			MainCanvas.init(instance);
			started = true;
		}
	}
	public final void exit()
	{
		MainCanvas.isRunning = false;
		System.gc();
		notifyDestroyed();
	}
	public static void clears()
	{
		GameMidlet.serverHost = null;
		GameMidlet.serverPort = 0;
		GameMidlet.serverName = null;
		GameMidlet.sessionId = 0;
		gameScreen = null;
		GameMidlet.instance = null;
		GameMidlet.started = false;
		GameMidlet.isReady = false;
	}
	public static void cinitclone()
	{
		serverHost = "203.0.113.10";
		serverPort = 14445;
		if (System.getProperty("server.host") != null)
		{
			serverHost = System.getProperty("server.host");
		}
	}
}

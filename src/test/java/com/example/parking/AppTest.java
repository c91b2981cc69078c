/*
 * Base for the Robolectric tests that run the app against one ParkingServer. The server is started
 * on first use and kept in a static field for the whole run, and its address goes into the
 * parking.server system property. Before each test the static user, position and speech player are
 * reset, and the media provider and the timer service's binder are wired in. After each test every
 * screen that open started is destroyed, newest first. The helpers open and follow screens, type
 * and click, feed GPS fixes and run the app's protocols directly. waitFor pumps the main looper
 * between polls so that posted callbacks and replies are delivered.
 */
package com.example.parking;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkLogin;
import com.renvatec.ProtocolGetParkRegister;
import com.renvatec.ProtocolGetParkUserCode;
import com.tools.Network;

import parkingserver.ParkingServer;

/** Base of the tests that run the app against the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	/**
	 * Null until the first test runs and never recreated, so codes and requests build up across
	 * tests and each test needs its own phone numbers.
	 */
	static ParkingServer server;

	@Before
	public void startServer() throws Exception
	{
		if (server == null)
		{
			server = new ParkingServer();
			System.setProperty("parking.server", server.start());
		}
		// Clears the user singleton that a previous test's login left behind.
		ModelUserInfo.clean();
		// a fresh process knows no position yet
		com.calnevan.Location.Tools.lat = 0;
		com.calnevan.Location.Tools.lon = 0;
		com.calnevan.Location.Tools.city = "";
		// The speech player's singleton is cleared through reflection so each test builds a new
		// one.
		org.robolectric.util.ReflectionHelpers.setStaticField(cn.dorlavik.tingshuo.android.core.tts.utils.SSTTSPlayer.class,
				"instance", null);
		// the system's media provider, which scans the camera's output file
		Robolectric.buildContentProvider(com.android.providers.media.MediaProvider.class).create("media");
		// the system hands the parking timer's binder to the screens that bind it
		android.app.Application app = RuntimeEnvironment.getApplication();
		// bindService calls for MyTimeService get this binder, taken from a service created here,
		// because Robolectric does not start bound services on its own.
		com.pelnemex.MyTimeService timer = Robolectric.buildService(com.pelnemex.MyTimeService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app,
				com.pelnemex.MyTimeService.class), timer.onBind(null));
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// The deadline is 10000 ms from the first poll.
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			// Idling comes first, so a condition that pending work makes true returns without any
			// sleep.
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call()))
			{
				return;
			}
			// The condition is checked once more after the deadline passes before the wait fails.
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out");
			}
			// The sleep gives background threads, such as network replies, time to post their
			// results before the next idle.
			Thread.sleep(10);
		}
	}

	/**
	 * Every controller that open built, so comeBack can find a screen's controller and
	 * closeScreens can destroy them all; cleared after each test.
	 */
	static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

	/** Starts the screen as the system would, through onResume. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent)
	{
		org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, intent);
		opened.add(c);
		// setup runs create, start, resume and makes the screen visible before the activity is
		// returned.
		return c.setup().get();
	}

	/** The user comes back to the screen from another one. */
	public static void comeBack(Activity screen)
	{
		for (org.robolectric.android.controller.ActivityController<?> c : opened)
		{
			// Matches by identity, so only the controller of this very screen is paused and
			// resumed.
			if (c.get() == screen)
			{
				c.pause().resume();
			}
		}
	}

	/** The user leaves the screens of the test: each one is destroyed, newest first. */
	@org.junit.After
	public void closeScreens()
	{
		// Newest first, so screens started later are destroyed before the ones that started them.
		for (int i = opened.size() - 1; i >= 0; i--)
		{
			try
			{
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException e)
			{
				// already gone
			}
		}
		opened.clear();
	}

	public static <T extends Activity> T open(Class<T> screen)
	{
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The screen that the activity started last, started in turn. */
	public static Activity next(Activity from) throws Exception
	{
		// Each call removes the intent it returns, so repeated calls walk through the started
		// screens in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
		{
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		// The started intent itself is used, so its extras reach the new screen.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Sets the device's position, as a GPS fix. */
	public static void locate(double lat, double lng)
	{
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		// The wall time and elapsed realtime are set so the fix counts as current when
		// simulateLocation hands it to the listeners.
		l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(l);
	}

	/** Registers the phone with the password through the app's protocols. */
	public static void register(String phone, String password) throws Exception
	{
		// A one-slot array passes the answer out of the anonymous delegate; success and failure
		// both fill it, so a phone that is already registered does not stall the wait.
		final String[] code = new String[1];
		ProtocolGetParkUserCode c = new ProtocolGetParkUserCode();
		c.setPhone(phone);
		c.setDelete(new ProtocolGetParkUserCode.ProtocolGetParkUserCodeDelegate()
		{
			public void getParkUserCodeSuccess(String s) { code[0] = s; }
			public void getParkUserCodeFailed(String error) { code[0] = error; }
		});
		new Network().send(c, 1, false, false);
		waitFor(() -> code[0] != null);
		final String[] done = new String[1];
		// The register request is sent only after the code request has answered, whatever the
		// answer was.
		ProtocolGetParkRegister r = new ProtocolGetParkRegister();
		r.setAccount(phone);
		r.setPassword(password);
		r.setUser_name("");
		r.setPlateNumber("");
		r.setDelegate(new ProtocolGetParkRegister.ProtocolGetParkRegisterDelegate()
		{
			public void getParkRegisterSuccess(String msg) { done[0] = msg; }
			public void getParkRegisterFail(String message) { done[0] = message; }
		});
		new Network().send(r, 1, false, false);
		waitFor(() -> done[0] != null);
	}

	/** Registers the phone and logs in with it, as ActivityLogin leaves the user. */
	public static ModelUserInfo login(String phone) throws Exception
	{
		// Every account made this way has the password "123456".
		register(phone, "123456");
		final ModelUserInfo[] user = new ModelUserInfo[1];
		ProtocolGetParkLogin p = new ProtocolGetParkLogin();
		p.setAccount(phone);
		p.setPassword("123456");
		p.setDelegage(new ProtocolGetParkLogin.ProtocolGetParkLoginDelegate()
		{
			public void getLoginSuccess(ModelUserInfo u) { user[0] = u; }
			// A failure never fills the slot, so the wait below ends only on success or on its
			// ten-second timeout.
			public void getLoginFailed(String message) { throw new AssertionError(message); }
		});
		new Network().send(p, 1, false, true);
		waitFor(() -> user[0] != null);
		// The flag is set on the returned user before its fields are copied into the preferences.
		user[0].setIslogin(true);
		// saved as ActivityLogin saves it, for the screens that read the account back
		RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE).edit()
				.putLong("userid", user[0].getUid()).putString("account", phone)
				.putString("token", user[0].getToken()).putString("card", user[0].getCard())
				.putString("integral", user[0].getIntegral()).putBoolean("islogin", true).commit();
		return user[0];
	}

	/** Sends the protocol through Network and waits for its delegate; returns the callback's name and arguments. */
	public static Object[] call(com.renvatec.ProtocolBase protocol) throws Exception
	{
		// Works for any protocol by finding its delegate setter through a name prefix, which
		// covers setDelete, setDelegate and setDelegage alike.
		final Object[][] result = new Object[1][];
		for (java.lang.reflect.Method m : protocol.getClass().getMethods())
		{
			if (m.getName().toLowerCase().startsWith("setdele") && m.getParameterTypes().length == 1)
			{
				Class<?> type = m.getParameterTypes()[0];
				// The proxy implements the delegate interface; any callback records its name and
				// first argument, so success and failure both end the wait, and any further
				// arguments are dropped.
				m.invoke(protocol, java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
						(proxy, method, args) -> result[0] = new Object[] { method.getName(), args == null ? null : args[0] }));
			}
		}
		new Network().send(protocol, 1, true, false);
		waitFor(() -> result[0] != null);
		return result[0];
	}

	/** A reservation at the park, parked and left: a finished, paid bill of the logged-in user. */
	public static void parkAt(long parkId) throws Exception
	{
		com.renvatec.ProtocolParkAppointment reserve = new com.renvatec.ProtocolParkAppointment();
		reserve.setParkId(parkId);
		// Element 1 is the callback's argument; on success it is the appointment whose bill id the
		// later steps need, while any other value makes this cast throw.
		String billId = ((com.landetia.model.ModelAppointment) call(reserve)[1]).getBillId();
		com.renvatec.ProtocolParkInPark in = new com.renvatec.ProtocolParkInPark();
		in.setParkId(String.valueOf(parkId));
		in.setBillId(billId);
		// Each step waits for its reply before the next is sent, so entering and leaving reach the
		// server in order for the same bill.
		call(in);
		com.renvatec.ProtocolParkOutPark out = new com.renvatec.ProtocolParkOutPark();
		out.setBillId(billId);
		call(out);
	}

	public static void type(Activity a, int id, String text)
	{
		((android.widget.EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the one view of the screen that shows the words. */
	public static void tap(Activity a, String words)
	{
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view must carry the words; none or several fails, with the words as the
		// message.
		org.junit.Assert.assertEquals(words, 1, found.size());
		found.get(0).performClick();
	}

	public static void click(Activity a, int id)
	{
		View v = a.findViewById(id);
		if (v == null)
		{
			// A missing id fails with the id's resource name instead of a NullPointerException
			// from performClick.
			throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
		}
		v.performClick();
	}
}

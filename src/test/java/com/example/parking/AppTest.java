package com.example.parking;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.models.ModelUserInfo;

import parkingserver.ParkingServer;

/** Base of the tests that run the app against the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	static ParkingServer server;

	@Before
	public void startServer() throws Exception
	{
		if (server == null)
		{
			server = new ParkingServer();
			System.setProperty("parking.server", server.start());
		}
		ModelUserInfo.clean();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call()))
			{
				return;
			}
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}
}

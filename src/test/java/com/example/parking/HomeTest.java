/*
 * Covers the launch flow and ActivityHome against the ParkingServer. It checks the welcome
 * screen's delayed start of the guide or of home, the home layout on a fixed screen size, the
 * automatic login from a saved account with its unread badge, the wheel of nearby parks, tiles
 * that need a login and the list of parks to reserve by city. Welcome timing is driven by idling
 * the main looper for three seconds. Positions come from locate's GPS fix or from the static Tools
 * fields, and layout checks measure the decor view by hand and compare window coordinates through
 * top and bottom.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The start and the home screen. */
public class HomeTest extends AppTest
{
	@Test
	public void firstLaunchShowsTheGuideThenHomeAndLaterLaunchesGoHome() throws Exception
	{
		Activity welcome = open(ActivityWelcome.class);
		// Idling three seconds lets the welcome screen's delay pass, so it starts its next screen.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Activity guide = next(welcome);
		assertEquals(ActivityGuide.class, guide.getClass());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		for (int page = 0; page < pager.getAdapter().getCount(); page++)
		{
			// The pager's last child is tapped once per page, and the final tap starts home.
			pager.getChildAt(pager.getChildCount() - 1).performClick();
		}
		Activity home = next(guide);
		assertEquals(ActivityHome.class, home.getClass());
		// on a 480x800 screen the tiles lie below the banner and the bottom row stays on the screen
		View root = home.getWindow().getDecorView();
		// The decor view is measured and laid out at 480x800 by hand before any positions are
		// read.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		assertTrue(bottom(home, R.id.viewflow) <= top(home, R.id.rl_parking_query) && bottom(home, R.id.rl_parking_query) < 800);
		assertTrue(top(home, R.id.ll_setting) > bottom(home, R.id.rl_parking_query) && bottom(home, R.id.ll_setting) <= 800);
		// Home starts the push service with the manifest's key
		assertTrue(org.robolectric.util.ReflectionHelpers.getStaticField(com.baidu.android.pushservice.PushManager.class, "apiKey") != null);

		welcome = open(ActivityWelcome.class);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// A second launch must go straight to home, so the first run's pass through the guide has
		// to be remembered.
		assertEquals(ActivityHome.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	static int top(Activity a, int id)
	{
		int[] at = new int[2];
		a.findViewById(id).getLocationInWindow(at);
		// getLocationInWindow fills x and then y, so index 1 is the top edge.
		return at[1];
	}

	static int bottom(Activity a, int id)
	{
		return top(a, id) + a.findViewById(id).getHeight();
	}

	@Test
	public void savedAccountLogsInAndShowsTheUnreadCount() throws Exception
	{
		register("13900000101", "123456");
		// A saved account with its password under passwork makes home log in by itself; the test
		// later checks that this key is removed.
		getApplicationSP().edit().putString("account", "13900000101").putString("passwork", "123456")
				.putBoolean("islogin", true).commit();
		// The controller is built here and kept rather than taken through open, so it can be
		// paused and resumed below.
		org.robolectric.android.controller.ActivityController<ActivityHome> controller = org.robolectric.Robolectric
				.buildActivity(ActivityHome.class).setup();
		final Activity home = controller.get();
		// The fix is sent after setup so that home's location listener receives it.
		locate(31.2306, 121.4740);
		waitFor(() -> ((ViewGroup) home.findViewById(R.id.ll_park_list)).getChildCount() > 0);
		// the parks nearby fill the wheel; a tap opens the one in the middle
		ViewGroup wheel = (ViewGroup) ((ViewGroup) home.findViewById(R.id.ll_park_list)).getChildAt(0);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < wheel.getChildCount(); i++)
		{
			names.append(((TextView) wheel.getChildAt(i)).getText()).append(' ');
		}
		assertTrue(names.toString(), names.toString().contains("人民广场地下停车场"));
		// An ACTION_UP at (1,1) counts as a tap on the wheel, which opens the park shown in the
		// middle.
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		android.content.Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityAppointmentParkingDetail.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getLongExtra("parkId", 0) > 0);
		// A uid above zero shows that the automatic login has finished.
		waitFor(() -> com.models.ModelUserInfo.getInstance().getUid() > 0);
		assertFalse("no password is kept", getApplicationSP().contains("passwork"));
		// Pausing and resuming makes home ask for the unread count again, now that the login is
		// done.
		controller.pause().resume();
		waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.tv_bdage)).getText().toString()));
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_bdage).getVisibility());
	}

	@Test
	public void aTapOnTheEmptyWheelOfAPlaceWithoutParksOpensNothing() throws Exception
	{
		final Activity home = open(ActivityHome.class);
		locate(22.5431, 114.0579);
		// The wheel is added even where no parks are found, so the tap below reaches it.
		waitFor(() -> ((ViewGroup) home.findViewById(R.id.ll_park_list)).getChildCount() > 0);
		ViewGroup wheel = (ViewGroup) ((ViewGroup) home.findViewById(R.id.ll_park_list)).getChildAt(0);
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		// With no parks to show, the tap must start no screen.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aTileThatNeedsALoginOpensTheLogin() throws Exception
	{
		Activity home = open(ActivityHome.class);
		click(home, R.id.rl_msg);
		assertEquals(ActivityLogin.class, next(home).getClass());
		// The points exchange tile opens the goods screen without a login, unlike messages.
		click(home, R.id.rl_integral_exchange);
		assertEquals(ActivityGoods.class, next(home).getClass());
	}

	@Test
	public void theReserveTileListsTheParksOfTheCityToReserve() throws Exception
	{
		com.calnevan.Location.Tools.lat = 31.2306;
		com.calnevan.Location.Tools.lon = 121.4740;
		// Position and city are set directly, since the reservation list searches by the city in
		// Tools.
		com.calnevan.Location.Tools.city = "上海";
		Activity home = open(ActivityHome.class);
		click(home, R.id.rl_park);
		final Activity list = next(home);
		final android.widget.ListView parks = (android.widget.ListView) list.findViewById(R.id.lv_parking);
		// The list waits for exactly the five parks that the server returns for this city.
		waitFor(() -> parks.getAdapter() != null && parks.getAdapter().getCount() == 5);
		shadowOf(parks).performItemClick(0);
		android.content.Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ActivityAppointmentParkingDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(3805L, detail.getLongExtra("parkId", 0));

		// For a city where the server has no parks, the list reports that nothing was found
		// through a toast.
		com.calnevan.Location.Tools.city = "北京市";
		open(ActivityAppointmentParkingList.class);
		waitFor(() -> "未搜索到停车场".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	static android.content.SharedPreferences getApplicationSP()
	{
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE);
	}
}

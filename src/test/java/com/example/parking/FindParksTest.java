/*
 * Exercises finding parks on the map, the place search, park detail screens, favourites and
 * sharing against the ParkingServer from AppTest. Map tests set Tools.lat and Tools.lon before
 * opening MainActivity. They then read the park markers back from the MapView's image children by
 * their content description. server.requests keeps the request paths in order, so indexOf and
 * lastIndexOf comparisons show which calls reached the server and in what order. Results of
 * screens started for a result are delivered by hand with receiveResult. Detail screens are opened
 * by park id and waited on until the park name fills.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.calnevan.Location.Tools;

/** Find and keep parks: map search, place search, park detail, favourites, share. */
public class FindParksTest extends AppTest
{
	/** The titles of the park markers on the map. */
	static List<String> markers(Activity main)
	{
		MapView map = (MapView) main.findViewById(R.id.map);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < map.getChildCount(); i++)
		{
			CharSequence d = map.getChildAt(i).getContentDescription();
			// Only image children whose description ends with the park suffix count, which leaves
			// out the car's own marker and anything else on the map.
			if (map.getChildAt(i) instanceof ImageView && d != null && d.toString().endsWith("停车场"))
			{
				titles.add(d.toString());
			}
		}
		return titles;
	}

	static Activity openMap(double lat, double lng) throws Exception
	{
		// The position is set before the screen opens so the first search starts from it; the wait
		// ends once at least one marker is shown.
		Tools.lat = lat;
		Tools.lon = lng;
		final Activity main = open(MainActivity.class);
		waitFor(() -> !markers(main).isEmpty());
		return main;
	}

	@Test
	public void parksAroundAPointFilteredByTypeAndRadius() throws Exception
	{
		final Activity main = openMap(31.2306, 121.4740);
		// the default radius of 500 m and every type
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("人民广场地下停车场", "福州路社区停车场")),
				new java.util.HashSet<String>(markers(main)));

		click(main, R.id.iv_right);
		// The filter menu is a popup window, found as the latest one the application shows.
		PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.img_right_indoor).performClick();
		menu.getContentView().findViewById(R.id.img_right_community).performClick();
		// Each tap toggles a filter; the range chosen here is saved, as the SettingSP check below
		// returns 5000.
		menu.getContentView().findViewById(R.id.img_distance_bb).performClick();
		menu.dismiss();
		// open-air parks only, now within 5000 m
		waitFor(() -> markers(main).contains("南京东路露天停车场"));
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("南京东路露天停车场", "徐家汇公园露天停车场")),
				new java.util.HashSet<String>(markers(main)));
		assertEquals(5000, com.example.parking.sharedpreferences.SettingSP.getSearchRange(main));

		// the smallest radius is the 250 m that the settings show
		click(main, R.id.iv_right);
		menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.img_distance_s).performClick();
		menu.dismiss();
		// A new settings screen reads the saved range back, so the smallest choice shows as 250m.
		assertEquals("250m", ((TextView) open(ActivitySetting.class).findViewById(R.id.tv_search_range)).getText().toString());
	}

	@Test
	public void theMapViewMadeAgainShowsTheParksAndALateReplyIsDropped() throws Exception
	{
		final Activity main = openMap(31.2306, 121.4740);
		android.support.v4.app.FragmentManager fm = ((MainActivity) main).getSupportFragmentManager();
		android.support.v4.app.Fragment home = fm.findFragmentByTag("homeFragment");
		// Detaching and attaching the home fragment makes its map view again;
		// executePendingTransactions runs each step at once, so the attach starts from the
		// detached state.
		fm.beginTransaction().detach(home).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(home).commit();
		fm.executePendingTransactions();
		// The parks must show again on the new map.
		waitFor(() -> !markers(main).isEmpty());

		// the user leaves before the reply of a search
		click(main, R.id.img_movemy);
		// The last controller in opened is the map screen, which the test destroys itself while
		// the search is in flight.
		org.robolectric.android.controller.ActivityController<?> screen = opened.get(opened.size() - 1);
		screen.pause().stop().destroy();
		// The sleep and idle deliver the late reply; the test passes only if handling it on the
		// destroyed screen throws nothing.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void twoShortMessagesInARowBothClose() throws Exception
	{
		Activity a = open(ActivitySetting.class);
		com.tools.DialogTools.ShowMsgDialog(a, "收藏成功");
		android.app.Dialog first = com.tools.DialogTools.msgDialog;
		// The second message replaces msgDialog while the first still shows; idling two seconds
		// runs both delayed closes, so neither dialog may stay open.
		com.tools.DialogTools.ShowMsgDialog(a, "收藏成功");
		org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(!first.isShowing() && !com.tools.DialogTools.msgDialog.isShowing());
	}

	@Test
	public void aPlaceSearchMovesTheMapAndFindsTheParksThere() throws Exception
	{
		final Activity main = openMap(31.1960, 121.4370);
		assertTrue(markers(main).contains("徐家汇地下停车场"));
		click(main, R.id.img_searchpark);
		final Activity search = next(main);
		((android.widget.EditText) search.findViewById(R.id.et_searchinput)).setText("南京东路");
		final android.widget.ListView tips = (android.widget.ListView) search.findViewById(R.id.list_poisearch);
		// Setting the text starts the lookup of tips, and the test waits until exactly one tip is
		// listed.
		waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 1);
		shadowOf(tips).performItemClick(0);
		waitFor(() -> search.isFinishing());
		// The search screen's result code is delivered by hand with an intent that names the
		// search screen and carries no data.
		shadowOf(main).receiveResult(new android.content.Intent(main, ActivityPoiSearch.class), shadowOf(search).getResultCode(), null);
		waitFor(() -> markers(main).contains("南京东路露天停车场"));
		// The map has moved to the chosen place, so the park near the start point is no longer
		// shown.
		assertTrue(!markers(main).contains("徐家汇地下停车场"));

		// the search is kept in the history of the next search
		Activity again = open(ActivityPoiSearch.class);
		android.widget.ListView history = (android.widget.ListView) again.findViewById(R.id.lv_search_history);
		// The history holds the name of the chosen tip, not the words that were typed.
		assertEquals("南京东路步行街", history.getAdapter().getItem(0));
	}

	@Test
	public void aMarkerOpensItsDetailOrNavigation() throws Exception
	{
		// Home drops its location updates after its first fix
		open(ActivityHome.class);
		NavigationAndMoreTest.drive(31.2306, 121.4740);
		final Activity main = openMap(31.2306, 121.4740);
		MapView map = (MapView) main.findViewById(R.id.map);
		for (int i = 0; i < map.getChildCount(); i++)
		{
			// the car's own marker carries no park
			if (map.getChildAt(i) instanceof ImageView && map.getChildAt(i).getContentDescription() == null)
			{
				map.getChildAt(i).performClick();
			}
		}
		for (int i = 0; i < map.getChildCount(); i++)
		{
			if ("人民广场地下停车场".equals(String.valueOf(map.getChildAt(i).getContentDescription())))
			{
				map.getChildAt(i).performClick();
			}
		}
		// The info window of the tapped marker is the map's last child.
		View window = map.getChildAt(map.getChildCount() - 1);
		assertEquals("人民广场地下停车场", ((TextView) window.findViewById(R.id.tv_item_marker_title)).getText().toString());
		window.findViewById(R.id.img_context).performClick();
		android.content.Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityAppointmentParkingDetail.class.getName(), detail.getComponent().getClassName());
		// The detail is started with the park's id as a long extra.
		assertEquals(3805L, detail.getLongExtra("parkId", 0));
		window.findViewById(R.id.img_go).performClick();
		Activity navi = next(main);
		assertEquals(ActivityNavigation.class, navi.getClass());
		// Idling two seconds lets the navigation screen's delayed work run before the start is
		// tapped.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		click(navi, R.id.rl_start);
		NavigationAndMoreTest.drive(31.2315, 121.4746);
		final TextView left = (TextView) navi.findViewById(R.id.tv_navi_distance);
		// The remaining distance shows in metres once the route is running from the new position.
		waitFor(() -> left.getText().toString().endsWith(" m"));
	}

	static Activity detail(long parkId) throws Exception
	{
		android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
				ActivityAppointmentParkingDetail.class).putExtra("parkId", parkId);
		final Activity detail = open(ActivityAppointmentParkingDetail.class, intent);
		// The name view fills only after the server's detail reply, so waiting on its length waits
		// for the load.
		waitFor(() -> ((TextView) detail.findViewById(R.id.tv_parking_name)).getText().length() > 0);
		return detail;
	}

	@Test
	public void theButtonsOfADetailThatDidNotLoadAskForARefresh() throws Exception
	{
		// a park that the server no longer has
		login("13900000306");
		Activity detail = open(ActivityAppointmentParkingDetail.class, new android.content.Intent(
				org.robolectric.RuntimeEnvironment.getApplication(), ActivityAppointmentParkingDetail.class).putExtra("parkId", 1L));
		// This screen takes its park id from a static setter rather than an intent extra, so the
		// id is set before it opens.
		ActivityParkingDetail.setParkID(1);
		Activity other = open(ActivityParkingDetail.class);
		for (int id : new int[] { R.id.btn_navigation, R.id.iv_collect, R.id.btn_parkdetail_update })
		{
			// The toast is reset before each tap, so each assert sees only the toast from that
			// tap.
			org.robolectric.shadows.ShadowToast.reset();
			click(detail, id);
			assertEquals("数据加载失败，请刷新", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
		org.robolectric.shadows.ShadowToast.reset();
		((ActivityAppointmentParkingDetail) detail).onOtherButtonClick(null, 1);
		assertEquals("数据加载失败，请刷新", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		for (int id : new int[] { R.id.img_parkdetail_collect, R.id.btn_parkdetail_go, R.id.btn_parkdetail_update, R.id.tv_share })
		{
			org.robolectric.shadows.ShadowToast.reset();
			click(other, id);
			assertEquals("数据加载失败，请刷新", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void collectAParkSeeItInTheFavouritesAndDeleteIt() throws Exception
	{
		login("13900000301");
		Activity detail = detail(3805);
		assertEquals("人民广场地下停车场", ((TextView) detail.findViewById(R.id.tv_parking_name)).getText().toString());
		click(detail, R.id.iv_collect);
		// The wait ends once the save request has reached the server and its dialog has shown.
		waitFor(() -> server.requests.contains("park/collectsave.do") && ShadowDialog.getLatestDialog() != null);
		click(detail(3806), R.id.iv_collect);
		// The second save counts as done once a collectsave comes after the latest detail load in
		// the request log.
		waitFor(() -> server.requests.lastIndexOf("park/collectsave.do") > server.requests.lastIndexOf("park/parkDetail.do"));

		final Activity list = open(ActivityCollectList.class);
		final android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.listView);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		click(list, R.id.img_collectlist_allselect);
		// In select mode, a tap on row 0 marks that row, and btn_collect_cancle then deletes the
		// marked rows after confirmation.
		shadowOf(rows).performItemClick(0);
		click(list, R.id.btn_collect_cancle);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> server.requests.contains("park/collectdelete.do"));
		// One of the two favourites is left after the first deletion.
		assertEquals(1, rows.getAdapter().getCount());
		// then all that is left
		click(list, R.id.img_collectlist_allselect);
		// btn_collect_ok marks every row, so the next deletion removes all that is left.
		click(list, R.id.btn_collect_ok);
		click(list, R.id.btn_collect_cancle);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// The list is emptied at once, before the server answers the delete.
		assertEquals(0, rows.getAdapter().getCount());
		// A second collectdelete in the log proves that the deletion of the rest was also sent.
		waitFor(() -> server.requests.lastIndexOf("park/collectdelete.do") > server.requests.indexOf("park/collectdelete.do"));

		// the park is no longer collected
		detail = detail(3805);
		final Activity again = open(ActivityCollectList.class);
		// The wait ends on a list request made after the last delete, so the empty count reflects
		// the server's state.
		waitFor(() -> server.requests.lastIndexOf("collectlist.do") > server.requests.lastIndexOf("park/collectdelete.do"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, ((android.widget.ListView) again.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void shareAParkToWeChatAndReportTheShare() throws Exception
	{
		login("13900000302");
		Activity detail = detail(3805);
		// SENT is cleared so that index 0 below is the share this test makes.
		com.tencent.mm.sdk.openapi.WXAPIFactory.SENT.clear();
		click(detail, R.id.iv_share);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
		// The share sheet is the newest child of the window's decor view; the first item of its
		// first row is the option checked here, which is shown by the session scene.
		View sheet = decor.getChildAt(decor.getChildCount() - 1);
		((ViewGroup) ((ViewGroup) sheet).getChildAt(0)).getChildAt(0).performClick();
		com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = (com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req)
				com.tencent.mm.sdk.openapi.WXAPIFactory.SENT.get(0);
		assertEquals("人民广场地下停车场", req.message.title);
		assertEquals("黄浦区人民大道120号", req.message.description);
		assertEquals(com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req.WXSceneSession, req.scene);

		// WeChat answers the share to the app's entry screen, which reports it
		open(com.example.parking.wxapi.WXEntryActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment
				.getApplication(), com.example.parking.wxapi.WXEntryActivity.class).putExtra("wx_errCode", 0));
		// The entry screen reports the share to the server and only then shows its toast.
		waitFor(() -> server.requests.contains("Aboutshare.do"));
		assertEquals("分享成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedSearchShowsTheFailure() throws Exception
	{
		String saved = System.getProperty("parking.server");
		// Pointing the app at an address where nothing serves makes the first search fail; finally
		// restores the property because later tests use the same server address.
		System.setProperty("parking.server", "http://127.0.0.1:1");
		try
		{
			Tools.lat = 31.2306;
			Tools.lon = 121.4740;
			open(MainActivity.class);
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_logdialog_conetext) != null
					&& "网络异常，请重试！".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_logdialog_conetext)).getText().toString()));
		} finally
		{
			System.setProperty("parking.server", saved);
		}
	}
}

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
			if (map.getChildAt(i) instanceof ImageView && d != null && d.toString().endsWith("停车场"))
			{
				titles.add(d.toString());
			}
		}
		return titles;
	}

	static Activity openMap(double lat, double lng) throws Exception
	{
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
		PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.img_right_indoor).performClick();
		menu.getContentView().findViewById(R.id.img_right_community).performClick();
		menu.getContentView().findViewById(R.id.img_distance_bb).performClick();
		menu.dismiss();
		// open-air parks only, now within 5000 m
		waitFor(() -> markers(main).contains("南京东路露天停车场"));
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("南京东路露天停车场", "徐家汇公园露天停车场")),
				new java.util.HashSet<String>(markers(main)));
		assertEquals(5000, com.example.parking.sharedpreferences.SettingSP.getSearchRange(main));
	}

	@Test
	public void aMarkerOpensItsDetailOrNavigation() throws Exception
	{
		final Activity main = openMap(31.2306, 121.4740);
		MapView map = (MapView) main.findViewById(R.id.map);
		for (int i = 0; i < map.getChildCount(); i++)
		{
			if ("人民广场地下停车场".equals(String.valueOf(map.getChildAt(i).getContentDescription())))
			{
				map.getChildAt(i).performClick();
			}
		}
		View window = map.getChildAt(map.getChildCount() - 1);
		assertEquals("人民广场地下停车场", ((TextView) window.findViewById(R.id.tv_item_marker_title)).getText().toString());
		window.findViewById(R.id.img_context).performClick();
		android.content.Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityAppointmentParkingDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(3805L, detail.getLongExtra("parkId", 0));
		window.findViewById(R.id.img_go).performClick();
		assertEquals(ActivityNavigation.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedSearchShowsTheFailure() throws Exception
	{
		String saved = System.getProperty("parking.server");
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

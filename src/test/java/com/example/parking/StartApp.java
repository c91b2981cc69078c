/*
 * Walks the launch path a person would take: the welcome screen, then a pager of pages, then Home,
 * printing each screen's class. At the end it prints every visible text on Home and the city the
 * app found; it asserts nothing. The main looper is run 3 seconds forward so the welcome screen's
 * delayed step fires. Home is given a location before its park list is awaited.
 */
package com.example.parking;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start: the manifest's launcher activity as a person would use the app, against the replacement
 * server; prints each screen it reaches and what the home screen shows.
 */
public class StartApp extends AppTest
{
	static void print(View v, String indent)
	{
		// A view that is not visible hides its children too, so skipping it keeps the output to
		// what a user could see.
		if (v.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
		{
			System.out.println(indent + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}

	@Test
	public void start() throws Exception
	{
		Activity screen = open(ActivityWelcome.class);
		System.out.println("screen: " + screen.getClass().getSimpleName());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		screen = next(screen);
		System.out.println("screen: " + screen.getClass().getSimpleName());
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.pager);
		for (int page = 0; page < pager.getAdapter().getCount(); page++)
		{
			// The pager's last child is clicked once per page.
			pager.getChildAt(pager.getChildCount() - 1).performClick();
		}
		screen = next(screen);
		System.out.println("screen: " + screen.getClass().getSimpleName());
		locate(31.2306, 121.4740);
		final Activity home = screen;
		// The park list fills only after the location is set and a reply arrives.
		waitFor(() -> ((ViewGroup) home.findViewById(R.id.ll_park_list)).getChildCount() > 0);
		System.out.println("home shows:");
		print(home.getWindow().getDecorView(), "  ");
		System.out.println("city: " + com.calnevan.Location.Tools.city);
	}
}

/*
 * Tests navigation with voice, the car memo, the parking timer, offline maps, settings, feedback,
 * the city picker and version checks under Robolectric. The tests click through activities and
 * feed in GPS fixes. Spoken prompts are collected by replaying each started service through the
 * speech service and waiting for the broadcast that ends it. Child results are handed back to
 * parents by hand. The main looper is idled or moved on after each step, so posted work and timers
 * run before views are read. One test changes the shared server seed and restores it in a finally
 * block.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calnevan.Location.Tools;
import com.tools.AppConstants;

import cn.dorlavik.tingshuo.android.core.tts.utils.TtsPlayerService;

/** Navigation with voice, find my car, parking timer, offline maps, settings and the info pages. */
public class NavigationAndMoreTest extends AppTest
{
	/** The texts sent to the speech service, each spoken by it. */
	static List<String> spoken() throws Exception
	{
		List<String> texts = new ArrayList<String>();
		Intent i;
		// Started services are taken off the queue in order, so each call returns only the prompts
		// started since the previous call; services without a text extra are skipped.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
		{
			if (i.hasExtra("text"))
			{
				// The count taken before each prompt lets the wait tell its new end broadcast
				// apart from earlier ones.
				final int before = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
				// Each prompt plays in a new service instance built from its intent.
				Robolectric.buildService(TtsPlayerService.class, i).create().startCommand(0, 0);
				// the speech engine reports the end of each prompt
				waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() > before);
				texts.add(i.getStringExtra("text"));
			}
		}
		return texts;
	}

	/** A GPS fix, a few seconds after the last one. */
	static void drive(double lat, double lng)
	{
		// Moving the clock on 3 seconds keeps fixes apart in time, and the idle afterwards runs
		// what the fix posted.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		locate(lat, lng);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void navigateToAParkWithVoice() throws Exception
	{
		open(ActivityWelcome.class);
		open(ActivityHome.class);
		drive(31.2306, 121.4740);
		Activity detail = FindParksTest.detail(3807);
		click(detail, R.id.btn_navigation);
		final Activity navi = next(detail);
		// Two seconds of looper time let route planning finish before start is pressed.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		click(navi, R.id.rl_start);
		drive(31.2315, 121.4746);
		final TextView left = (TextView) navi.findViewById(R.id.tv_navi_distance);
		waitFor(() -> left.getText().toString().endsWith(" m"));
		// Removing the trailing space and m leaves whole metres to parse.
		int first = Integer.parseInt(left.getText().toString().replace(" m", ""));
		drive(31.2328, 121.4755);
		int second = Integer.parseInt(left.getText().toString().replace(" m", ""));
		// The second fix lies further along the route, so the distance must shrink, and the first
		// reading must already be under 400.
		assertTrue(first + " then " + second, second < first && first < 400);
		drive(31.2335, 121.4760);
		// Prompts come in order: the route-ready prompt first, the start prompt second, and the
		// arrival prompt somewhere later.
		List<String> prompts = spoken();
		assertEquals("路径计算完毕，您可以开始导航", prompts.get(0));
		assertTrue(prompts.get(1), prompts.get(1).startsWith("开始导航"));
		assertTrue(prompts.toString(), prompts.contains("到达目的地附近，本次导航结束"));
		// on arrival it offers to remember where the car is
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals(ActivitySearchCar.class, next(navi).getClass());
	}

	@Test
	public void theVoiceSpeaksAfterAStopAndAPromptWithoutWordsEnds() throws Exception
	{
		open(ActivityWelcome.class);
		org.robolectric.android.controller.ServiceController<TtsPlayerService> tts = Robolectric.buildService(
				TtsPlayerService.class, new Intent().putExtra("command", 1011)).create().startCommand(0, 0);
		final int before = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
		// Start ids 1 and 2 follow 0, as the service would number them; the second prompt has no
		// text.
		tts.withIntent(new Intent().putExtra("command", 1010).putExtra("text", "前方右转").putExtra("type", "")).startCommand(0, 1);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() > before);
		tts.withIntent(new Intent().putExtra("command", 1010).putExtra("type", "")).startCommand(0, 2);
		// A prompt without text must end, so isPlaying is polled until it reports false.
		waitFor(() -> !cn.dorlavik.tingshuo.android.core.tts.utils.Tts.isPlaying());
	}

	@Test
	public void leavingTheNavigationAtOnceAsksForNoRoute() throws Exception
	{
		open(ActivityHome.class);
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		Robolectric.buildActivity(ActivityNavigation.class).setup().pause().stop().destroy();
		// Two seconds give any delayed work from the teardown the chance to show a dialog; the
		// latest dialog must be the same object as before.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void saveWhereTheCarIsAndReadItBack() throws Exception
	{
		// Reset so that a value left by another test does not carry in.
		ActivitySearchCar.address = "";
		Activity car = open(ActivitySearchCar.class);
		((TextView) car.findViewById(R.id.et_searchcar_parking_name)).setText("人民广场地下停车场");
		MyThingsTest.cropped(car);
		click(car, R.id.layout_searchcar_parking_floor);
		Activity shown = next(car);
		// Confirmed without moving the wheel, the floor screen returns its default.
		click(shown, R.id.btn_dialog_ok);
		assertEquals("负三", shadowOf(shown).getResultIntent().getStringExtra("floor"));
		click(car, R.id.layout_searchcar_parking_floor);
		Activity floors = next(car);
		android.view.ViewGroup wheel = (android.view.ViewGroup) floors.findViewById(R.id.wheelfloornum);
		wheel.getChildAt(wheel.getChildCount() - 1).performClick();
		// The middle child of the visible rows is read as the selection after the click on the
		// last child.
		String chosen = ((TextView) wheel.getChildAt(wheel.getChildCount() / 2).findViewById(R.id.tv_spinner_type)).getText().toString();
		click(floors, R.id.btn_dialog_ok);
		shadowOf(car).receiveResult(new Intent(car, ActivityFloorDialog.class), shadowOf(floors).getResultCode(),
				shadowOf(floors).getResultIntent());
		// The car screen sets the floor text only after the handed-back result is processed on the
		// main looper.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(chosen, ((TextView) car.findViewById(R.id.tv_searchcar_parking_floor)).getText().toString());
		((TextView) car.findViewById(R.id.et_searchcar_parking_num)).setText("B123");
		click(car, R.id.btn_searchcar_submit);

		// Home's find-my-car screen shows the memo under its software tab
		Activity map = open(ActivitySearchCarMap.class);
		((android.support.v4.view.ViewPager) map.findViewById(R.id.viewpager)).setCurrentItem(1);
		// Lets the page switch build its views before they are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("人民广场地下停车场", ((TextView) map.findViewById(R.id.et_searchcar_parking_name)).getText().toString());
		assertEquals(chosen, ((TextView) map.findViewById(R.id.tv_searchcar_parking_floor)).getText().toString());
		assertEquals("B123", ((TextView) map.findViewById(R.id.et_searchcar_parking_num)).getText().toString());
		// The photo is saved as a path ending in /Park/searchimg.jpg under imgUrl in the searchcar
		// preferences.
		assertTrue(car.getSharedPreferences("searchcar", 0).getString("imgUrl", "").endsWith("/Park/searchimg.jpg"));
	}

	@Test
	public void theParkingTimerCounts() throws Exception
	{
		// The location is set straight on the static fields, so this screen needs no GPS fix.
		Tools.lat = 31.2306;
		Tools.lon = 121.4740;
		org.robolectric.android.controller.ActivityController<MainActivity> screen = org.robolectric.Robolectric
				.buildActivity(MainActivity.class).setup();
		final MainActivity main = screen.get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// a tap while the panel still turns is ignored; the next one turns it back to the parks
		click(main, R.id.img_refresh);
		// The second tap comes while the panel is still turning and must be ignored.
		click(main, R.id.img_refresh);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		click(main, R.id.img_refresh);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.layout_choocepark).getVisibility());
		click(main, R.id.layout_begin);
		TextView time = (TextView) main.findViewById(R.id.tv_parktime);
		// Up to 20 rounds, each moving the clock one second after a short real pause, stopping as
		// soon as the text shows 3 to 9 seconds.
		for (int second = 0; second < 20 && !time.getText().toString().matches("00:00:0[3-9]"); second++)
		{
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		assertTrue(time.getText().toString(), time.getText().toString().matches("00:00:0[3-9]"));
		screen.pause().stop().destroy();
		// After destroy, the screen's handler must hold no pending showTimeRunnable.
		assertFalse("the clock stops with the screen", main._handler.hasCallbacks(main.showTimeRunnable));
	}

	@Test
	public void downloadACityMapAndDeleteIt() throws Exception
	{
		Activity setting = open(ActivitySetting.class);
		click(setting, R.id.rl_load_offinemap);
		Activity maps = next(setting);
		android.widget.ExpandableListView all = (android.widget.ExpandableListView) maps.findViewById(R.id.list);
		// The visible child indexes count group header rows as well as city rows.
		all.expandGroup(0);
		all.expandGroup(1);
		MyThingsTest.layout(maps);
		android.view.View shanghai = all.getChildAt(1);
		assertEquals("上海市", ((TextView) shanghai.findViewById(R.id.city_name)).getText().toString());
		shanghai.findViewById(R.id.city_down).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The toast is read only after the idle has run the download's completion.
		assertEquals("上海市离线地图下载完成", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		all.getChildAt(3).findViewById(R.id.city_down).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();

		// each edit ticks the first city and deletes it
		Activity reopened = open(ActivityOfflineMap.class);
		final android.widget.ListView downloaded = (android.widget.ListView) reopened.findViewById(R.id.lv_down_offline_map);
		// left is how many downloads should remain after each pass: 1, then 0.
		for (int left = 1; left >= 0; left--)
		{
			click(reopened, R.id.rl_delete);
			shadowOf(downloaded).performItemClick(0);
			MyThingsTest.layout(reopened);
			// The tick is checked by the drawable resource it was created from.
			assertEquals("the ticked row shows the tick", R.drawable.ico_gender_check, shadowOf(((android.widget.ImageView) downloaded
					.getChildAt(0).findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId());
			click(reopened, R.id.ll_delete);
			assertEquals(left, downloaded.getAdapter().getCount());
		}
		// A fresh screen shows that the deletions were stored, not only removed from the adapter.
		Activity after = open(ActivityOfflineMap.class);
		assertEquals(0, ((android.widget.ListView) after.findViewById(R.id.lv_down_offline_map)).getAdapter().getCount());
	}

	@Test
	public void changeTheSearchRangeAndTheMapSearchUsesIt() throws Exception
	{
		Activity setting = open(ActivitySetting.class);
		tap(setting, "搜索范围");
		Activity range = next(setting);
		click(range, R.id.rl_5000);
		click(range, R.id.titlebar_btn_left);
		shadowOf(setting).receiveResult(new Intent(setting, Activity_search_range.class), shadowOf(range).getResultCode(),
				shadowOf(range).getResultIntent());
		assertEquals("5000m", ((TextView) setting.findViewById(R.id.tv_search_range)).getText().toString());

		// The search from this centre must use the 5000 m range chosen above and give five
		// markers.
		final Activity main = FindParksTest.openMap(31.2306, 121.4740);
		waitFor(() -> FindParksTest.markers(main).size() == 5);
		assertTrue(FindParksTest.markers(main).contains("徐家汇公园露天停车场"));
	}

	@Test
	public void clearingTheCacheEmptiesTheImageCaches() throws Exception
	{
		// The loader is a shared singleton, so it is rebuilt with the default configuration to
		// give the caches a known state.
		com.nostra13.universalimageloader.core.ImageLoader images = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (images.isInited())
		{
			images.destroy();
		}
		images.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		// One entry in memory and one on disk under the same key, so clearing can be checked in
		// both caches.
		images.getMemoryCache().put("advert", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
		images.getDiskCache().save("advert", new java.io.ByteArrayInputStream(new byte[] { 1 }), null);
		Activity setting = open(ActivitySetting.class);
		tap(setting, "清除缓存");
		// The checks that follow do not wait, so the clearing must finish on the click itself.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		assertTrue(images.getMemoryCache().keys().isEmpty());
		assertTrue(!images.getDiskCache().get("advert").exists());
	}

	@Test
	public void sendFeedbackAndSeeItInTheConversation() throws Exception
	{
		final Activity feedback = open(ActivityFeedback.class);
		((android.widget.EditText) feedback.findViewById(R.id.et_feedback_content)).setText("希望增加更多停车场");
		click(feedback, R.id.iv_send);
		// Sending is refused until a sex is chosen.
		assertEquals("请选择性别", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		click(feedback, R.id.tv_sex);
		android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pw.getContentView().findViewById(R.id.tv2).performClick();
		click(feedback, R.id.tv_age);
		// The age popup is fetched afresh as the latest popup shown.
		pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pw.getContentView().findViewById(R.id.tv3).performClick();
		click(feedback, R.id.iv_send);
		waitFor(() -> feedback.isFinishing());
		assertEquals("反馈成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// The last reply in the default conversation must be the text just sent.
		List<com.umeng.fb.model.Reply> replies = new com.umeng.fb.FeedbackAgent(feedback).getDefaultConversation().getReplyList();
		assertEquals("希望增加更多停车场", replies.get(replies.size() - 1).content);
		assertEquals("女", new com.umeng.fb.FeedbackAgent(feedback).getUserInfo().getContact().get("sex"));
	}

	@Test
	public void changeTheCityFromMyPage() throws Exception
	{
		login("13900000601");
		Activity my = open(ActivityMy.class);
		click(my, R.id.tv_city);
		Activity cities = next(my);
		shadowOf((android.widget.ListView) cities.findViewById(R.id.list_view)).performItemClick(0);
		// Picking row 0 finishes the city screen at once.
		assertTrue(cities.isFinishing());
		comeBack(my);
		assertEquals("北京市", ((TextView) my.findViewById(R.id.tv_city)).getText().toString());
	}

	@Test
	public void aNewerVersionOnTheServerIsOffered() throws Exception
	{
		Activity my = open(ActivityMy.class);
		click(my, R.id.ll_update_version);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_version_ok) != null);
		assertEquals("发现最新版本2.0.0是否下载更新！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_versionlog_conetext))
				.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_version_ok).performClick();
		assertEquals(ActivityVersionUpdata.class, next(my).getClass());
		// the app's 1.0 is newer than a 0.5 on the server
		org.json.JSONObject version = server.seed.getJSONObject("version");
		version.put("version_id", "0.5");
		try
		{
			click(my, R.id.ll_update_version);
			waitFor(() -> "已经是最新版本！".equals(AccountTest.dialogText(R.id.tv_logdialog_conetext)));
			// and older than a 2 with fewer parts
			version.put("version_id", "2");
			click(my, R.id.ll_update_version);
			waitFor(() -> "发现最新版本2是否下载更新！".equals(AccountTest.dialogText(R.id.tv_versionlog_conetext)));
		} finally
		{
			// Restored even when an assertion fails, so later tests see 2.0.0 again.
			version.put("version_id", "2.0.0");
		}
	}
}

/*
 * Drives the app's personal screens under Robolectric, covering cars, addresses, messages, the
 * points shop and park reports, and checks both the views and what the server answers. Each test
 * logs in with its own account, opens a screen and clicks through to the next activity. Where a
 * child screen returns a result, the test hands it back to the parent by hand with receiveResult.
 * The helpers are static so other test classes can reuse them. layout must run before any
 * getChildAt on a list, because a list that has not been laid out has no row children to read.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

/** Cars, addresses, messages, points shop and park reports. */
public class MyThingsTest extends AppTest
{
	/** Shows the swipe menu of the row and clicks its item. */
	static void swipeMenu(ListView list, int row, int item)
	{
		// Child 1 of the row is taken as the menu container, and item indexes its buttons from 0.
		// The row must already be laid out, or getChildAt returns null.
		ViewGroup r = (ViewGroup) list.getChildAt(row);
		((ViewGroup) r.getChildAt(1)).getChildAt(item).performClick();
	}

	/**
	 * Measures and lays out the whole window at a fixed 480 by 1600 pixels, so lists create the
	 * row views that the tests then read.
	 */
	static void layout(Activity a)
	{
		View root = a.getWindow().getDecorView();
		// EXACTLY makes the decor view take these sizes whatever its content asks for.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
	}

	/**
	 * The account must start with no cars, because the list count is awaited at exactly 1 and then
	 * 0.
	 */
	@Test
	public void addAndDeleteACar() throws Exception
	{
		login("13900000501");
		Activity my = open(ActivityMy.class);
		click(my, R.id.ll_car_manage);
		final Activity cars = next(my);
		click(cars, R.id.titlebar_btn_right_first);
		final Activity add = next(cars);
		click(add, R.id.ttv_car_type);
		// The type picker is a dialog, so it is fetched as the latest dialog shown; tv_2 picks an
		// option and btn_ok confirms it.
		Dialog kinds = ShadowDialog.getLatestDialog();
		kinds.findViewById(R.id.tv_2).performClick();
		kinds.findViewById(R.id.btn_ok).performClick();
		type(add, R.id.et_carno, "沪C88888");
		click(add, R.id.titlebar_btn_right_first);
		// The add screen finishes only after saving, so waiting for that keeps the list from being
		// read too early.
		waitFor(() -> add.isFinishing());

		// The count is awaited rather than asserted, because the list fills after the screen comes
		// back.
		comeBack(cars);
		final ListView list = (ListView) cars.findViewById(R.id.lv_car_manager);
		waitFor(() -> list.getAdapter().getCount() == 1);
		layout(cars);
		assertEquals("沪C88888", ((TextView) ((ViewGroup) list.getChildAt(0)).findViewById(R.id.tv_plate_number)).getText().toString());
		// Item 0 of the swipe menu is the delete action, which the toast checked below confirms.
		swipeMenu(list, 0, 0);
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Clicks the linked province, city and district wheels faster than their replies arrive, then
	 * saves the address and edits it.
	 */
	@Test
	public void addAnAddressWithTheWheelsAndSeeItListed() throws Exception
	{
		login("13900000502");
		Activity my = open(ActivityMy.class);
		click(my, R.id.ll_change_city);
		final Activity addresses = next(my);
		click(addresses, R.id.tv_add_address);
		final Activity edit = next(addresses);
		click(edit, R.id.tv_select_address);
		final Dialog wheels = ShadowDialog.getLatestDialog();
		final ViewGroup province = (ViewGroup) wheels.findViewById(R.id.id_province);
		// Three provinces and the first city's two districts must both be loaded before any click.
		waitFor(() -> province.getChildCount() == 3 && ((ViewGroup) wheels.findViewById(R.id.id_area)).getChildCount() == 2);
		// another province and at once a city of the old one: each reply fills its own wheel
		final ViewGroup city = (ViewGroup) wheels.findViewById(R.id.id_city);
		final ViewGroup area = (ViewGroup) wheels.findViewById(R.id.id_area);
		// The three expected requests are counted on top of this number, so requests made before
		// the clicks do not matter.
		final int asked = server.requests.size();
		province.getChildAt(2).performClick();
		city.getChildAt(0).performClick();
		// the cities, the districts of the old city and those of the first new city
		waitFor(() -> server.requests.size() == asked + 3);
		// The pause and the idle let replies that have already arrived reach the main thread
		// before the city wheel is counted.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, city.getChildCount());
		// the second city there, then a province with one city
		city.getChildAt(1).performClick();
		// The first row's text is polled, because a row count alone cannot tell an old district
		// list from a new one.
		waitFor(() -> "福田区".equals(((TextView) area.getChildAt(0).findViewById(R.id.tv1)).getText().toString()));
		// the provinces, then the cities and districts of the chosen one
		province.getChildAt(1).performClick();
		waitFor(() -> "东城区".equals(((TextView) area.getChildAt(0).findViewById(R.id.tv1)).getText().toString()));
		// A one-district city leaves exactly one row, so no rows are left over from the longer
		// list before.
		assertEquals(1, area.getChildCount());
		wheels.findViewById(R.id.btn_confirm).performClick();
		// Confirming joins province, city and district with single spaces.
		assertEquals("北京市 北京市 东城区", ((TextView) edit.findViewById(R.id.tv_select_address)).getText().toString());
		type(edit, R.id.et_address, "虹桥路1号");
		type(edit, R.id.et_contact_name, "李女士");
		type(edit, R.id.et_phone, "13900000502");
		click(edit, R.id.titlebar_btn_right_first);
		waitFor(() -> edit.isFinishing());

		// The edit screen's result is handed back by hand, using the intent it was started with
		// and the code and data it set.
		shadowOf(addresses).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		final ListView list = (ListView) addresses.findViewById(R.id.lv_address_manager);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The adapter item is the address model itself, so its fields are checked directly.
		com.landetia.model.ModelAddress a = (com.landetia.model.ModelAddress) list.getAdapter().getItem(0);
		assertEquals("东城区", a.getArea());
		assertEquals("虹桥路1号", a.getAddress());

		// an edit shows in the list on the way back
		layout(addresses);
		list.getChildAt(0).findViewById(R.id.iv_edit).performClick();
		final Activity change = next(addresses);
		type(change, R.id.et_address, "虹桥路2号");
		click(change, R.id.titlebar_btn_right_first);
		waitFor(() -> change.isFinishing());
		shadowOf(addresses).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		// Item 0 is read again on every poll, because the list may refill with new model objects.
		waitFor(() -> "虹桥路2号".equals(((com.landetia.model.ModelAddress) list.getAdapter().getItem(0)).getAddress()));
	}

	/**
	 * The home badge shows 1 for one unread message; opening the message drops the server count to
	 * 0, and deleting it hides the badge.
	 */
	@Test
	public void readAMessageAndTheUnreadCountDrops() throws Exception
	{
		login("13900000503");
		final Activity home = open(ActivityHome.class);
		locate(31.2306, 121.4740);
		// Tools.lat going non-zero shows that the fix has been stored before home is resumed.
		waitFor(() -> com.calnevan.Location.Tools.lat != 0);
		comeBack(home);
		waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.tv_bdage)).getText().toString()));
		click(home, R.id.rl_msg);
		final Activity messages = next(home);
		final ListView list = (ListView) messages.findViewById(R.id.swipeMenuListView1);
		waitFor(() -> list.getAdapter().getCount() == 1);
		com.renvatec.ProtocolGetParkMsgUnRead unread = new com.renvatec.ProtocolGetParkMsgUnRead();
		// Element 1 of the answer is read as the unread count.
		assertEquals("1", call(unread)[1]);
		layout(messages);
		shadowOf(list).performItemClick(0);
		// Both the dialog and its title view are awaited, because the latest dialog may at first
		// be one without this view.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msgdetail_title) != null);
		assertEquals("欢迎使用", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msgdetail_title)).getText().toString());
		assertEquals("0", call(new com.renvatec.ProtocolGetParkMsgUnRead())[1]);

		swipeMenu(list, 0, 0);
		waitFor(() -> list.getAdapter().getCount() == 0);
		comeBack(home);
		waitFor(() -> home.findViewById(R.id.rl_bdage).getVisibility() == View.GONE);
	}

	/**
	 * Waits until the grid inside the pull-to-refresh wrapper has an adapter, so callers can click
	 * items at once.
	 */
	static Activity goods() throws Exception
	{
		final Activity goods = open(ActivityGoods.class);
		waitFor(() -> ((com.handmark.pulltorefresh.library.PullToRefreshGridView) goods.findViewById(R.id.pullToRefreshGridView1))
				.getRefreshableView().getAdapter() != null);
		return goods;
	}

	/**
	 * Nothing waits after the confirm, so callers await the point total or the toast themselves.
	 */
	static void exchange(Activity goods, int position)
	{
		GridView grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) goods.findViewById(R.id.pullToRefreshGridView1))
				.getRefreshableView();
		shadowOf(grid).performItemClick(position);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
	}

	/**
	 * Two exchanges at 50 points each take the starting 100 to 50 and then 0, leaving two records.
	 */
	@Test
	public void exchangeGoodsForPointsAndSeeTheRecord() throws Exception
	{
		login("13900000504");
		final Activity goods = goods();
		assertEquals("100", ((TextView) goods.findViewById(R.id.tv_user_integral)).getText().toString());
		exchange(goods, 0);
		// 100 minus 50 gives 50; the total is polled because the reply comes later.
		waitFor(() -> "50".equals(((TextView) goods.findViewById(R.id.tv_user_integral)).getText().toString()));
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		exchange(goods, 0);
		waitFor(() -> "0".equals(((TextView) goods.findViewById(R.id.tv_user_integral)).getText().toString()));

		click(goods, R.id.layout_integralrow);
		final Activity records = next(goods);
		final ListView list = (ListView) records.findViewById(R.id.ordersmlist);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		layout(records);
		assertEquals("停车券5元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_ordername)).getText().toString());
		// one record ticked and deleted, then all that is left
		click(records, R.id.img_orderlist_allselect);
		shadowOf(list).performItemClick(0);
		click(records, R.id.btn_orderlist_cancle);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// Asserted at once with no wait, so the adapter must drop the row on the click itself.
		assertEquals(1, list.getAdapter().getCount());
		click(records, R.id.img_orderlist_allselect);
		// In this round btn_orderlist_ok comes before the delete, and all remaining rows go.
		click(records, R.id.btn_orderlist_ok);
		click(records, R.id.btn_orderlist_cancle);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void anExchangeWithTooFewPointsIsRefused() throws Exception
	{
		login("13900000505");
		final Activity goods = goods();
		// Item 2 must be refused, and the total must stay at 100.
		exchange(goods, 2);
		waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("100", ((TextView) goods.findViewById(R.id.tv_user_integral)).getText().toString());
	}

	/** The report screen of the park, opened from its detail. */
	static Activity reportForm(long parkId) throws Exception
	{
		Activity detail = FindParksTest.detail(parkId);
		click(detail, R.id.btn_parkdetail_update);
		return next(detail);
	}

	/** The report screen of the park with a photo as the crop screen hands it back. */
	static Activity reportScreen(long parkId) throws Exception
	{
		Activity report = reportForm(parkId);
		cropped(report);
		return report;
	}

	/** A photo as the crop screen hands it back to the screen. */
	static void cropped(Activity screen)
	{
		// The bitmap is put under the extras key data, the form in which a crop returns a small
		// image.
		android.os.Bundle photo = new android.os.Bundle();
		photo.putParcelable("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
		// onActivityResult is protected, so it is called by reflection, with request code 2 and
		// RESULT_OK passed as they stand.
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(screen, "onActivityResult",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 2),
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Intent.class, new android.content.Intent().putExtras(photo)));
	}

	/** The reports of the logged-in user, newest first, as the server lists them. */
	@SuppressWarnings("unchecked")
	static java.util.List<com.models.ModelReportList> reports() throws Exception
	{
		com.renvatec.ProtocolGetParkReportList list = new com.renvatec.ProtocolGetParkReportList();
		list.setPageSize(8);
		Object[] answer = call(list);
		// Any other answer, such as null, gives an empty list, so size checks read 0 instead of
		// throwing.
		return answer[1] instanceof java.util.List ? (java.util.List<com.models.ModelReportList>) answer[1]
				: new java.util.ArrayList<com.models.ModelReportList>();
	}

	@Test
	public void sendAReportAndSeeItInTheReportList() throws Exception
	{
		login("13900000506");
		final Activity none = open(ActivityReportList.class);
		// With no reports, the screen shows this dialog text instead of rows.
		waitFor(() -> "您没有纠错记录了！".equals(AccountTest.dialogText(R.id.tv_logdialog_conetext)));

		Activity report = reportScreen(3807);
		assertEquals("社区停车场", ReserveAndPayTest.text(report, R.id.tv_parkduprequest_type));
		click(report, R.id.layout_up_name);
		Activity name = next(report);
		type(name, R.id.et_upreport_name, "福州路停车场");
		click(name, R.id.img_requestchangename_finish);
		shadowOf(report).receiveResult(name.getIntent(), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		click(report, R.id.layout_up_type);
		Activity type = next(report);
		click(type, R.id.ly_open);
		click(type, R.id.img_requestchangetype_finish);
		shadowOf(report).receiveResult(type.getIntent(), shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
		// Picking ly_open changes the type from the park's own type, checked above.
		assertEquals("室外停车场", ReserveAndPayTest.text(report, R.id.tv_parkduprequest_type));
		click(report, R.id.btn_submit);
		waitFor(() -> "上报成功".equals(AccountTest.dialogText(R.id.tv_logdialog_conetext)));
		assertEquals("2", reports().get(0).getType());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_log_ok).performClick();

		// Confirming the success dialog opens the report list as the next activity.
		final Activity reports = next(report);
		final android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) reports
				.findViewById(R.id.listview_reportlist)).getRefreshableView();
		// the list's first row is the pull indicator
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		layout(reports);
		// Row 1, not row 0, because the pull header comes first.
		assertEquals("福州路停车场", ((TextView) list.getChildAt(1).findViewById(R.id.tv_reprotlist_name)).getText().toString());
	}

	@Test
	public void aFreeParkIsReportedAtPriceZeroAndTheTickedReportIsDeleted() throws Exception
	{
		login("13900000507");
		Activity report = reportScreen(3808);
		assertEquals("室内停车场", ReserveAndPayTest.text(report, R.id.tv_parkduprequest_type));
		click(report, R.id.btn_submit);
		waitFor(() -> "上报成功".equals(AccountTest.dialogText(R.id.tv_logdialog_conetext)));
		// An unchanged report keeps the park's type, and a free park is stored at price 0.
		assertEquals("1", reports().get(0).getType());
		assertEquals(0, reports().get(0).getPrice());
		click(reportScreen(3805), R.id.btn_submit);
		waitFor(() -> reports().size() == 2);

		// newest first: the Bund park is the second row; it is ticked and deleted
		final Activity list = open(ActivityReportList.class);
		final ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list
				.findViewById(R.id.listview_reportlist)).getRefreshableView();
		// Three rows: the header plus two reports.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		click(list, R.id.img_reportlist_allselect);
		// Position 2 is the older report, the one for park 3808, because the list is newest first
		// after the header.
		shadowOf(rows).performItemClick(2);
		click(list, R.id.btn_reprotlist_delete);
		// The confirm button is taken from a static field of DialogTools, not from the latest
		// dialog.
		com.tools.DialogTools.btn_OK.performClick();
		waitFor(() -> reports().size() == 1);
		assertEquals("人民广场地下停车场", reports().get(0).getPark_name());
		// then all that is left
		click(list, R.id.img_reportlist_allselect);
		click(list, R.id.btn_reprotlist_ok);
		click(list, R.id.btn_reprotlist_delete);
		com.tools.DialogTools.btn_OK.performClick();
		waitFor(() -> reports().isEmpty());
	}

	@Test
	public void aLoggedOutUserIsAskedToLogInBeforeAReport() throws Exception
	{
		// logs out; the app starts again and reads the saved account back
		login("13900000508");
		click(open(ActivityMine.class), R.id.btn_cancle);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		com.models.ModelUserInfo.clean();
		open(ActivityHome.class);
		Activity report = reportForm(3807);
		click(report, R.id.btn_submit);
		// A missing photo is refused before any login check, so no wait is needed.
		assertEquals("请拍摄上传图片", AccountTest.dialogText(R.id.tv_logdialog_conetext));
		cropped(report);
		click(report, R.id.btn_submit);
		waitFor(() -> "请登陆后上报！".equals(AccountTest.dialogText(R.id.tv_logdialog_conetext)));
	}
}

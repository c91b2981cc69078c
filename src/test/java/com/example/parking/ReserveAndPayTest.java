/*
 * Drives the parking screens end to end under Robolectric against the replacement server. Each
 * test logs in, moves from screen to screen by clicking views and taking the next started
 * activity, and checks what each screen shows. The static helpers are steps that several tests
 * chain. scan stands in for the camera by painting a QR code into a preview frame and passing the
 * scan screen's result back. closedOrders and orderHistory set up and read the order history.
 * Tests share static state with the app, such as Location.Tools coordinates and the server's seed
 * values, so any seed value that is changed is put back in a finally block.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** Reserve, pay, bills, invoices and orders. */
public class ReserveAndPayTest extends AppTest
{
	/** Shows the QR code to the camera of the scan screen; returns the scan screen's result to the screen that asked. */
	static void scan(Activity from, String code) throws Exception
	{
		// The camera is read by reflection under its field name, so renaming that field in the
		// scan screen breaks this helper.
		final Activity scanner = next(from);
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is encoded at the preview's width and height, so each matrix cell lines up with
		// one luminance byte of the frame; a 640x480 preview gives a 640 by 480 matrix.
		BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
		// Sized as a YUV 4:2:0 preview frame: width*height luminance bytes, then half as many
		// chroma bytes. A 640x480 frame needs 307200 + 153600 = 460800 bytes; the chroma part
		// stays zero.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++)
		{
			for (int x = 0; x < size.width; x++)
			{
				// Only the luminance plane is written. A dark module becomes 0 and a light one 255
				// (stored as byte -1), so a decoder reading luminance sees dark on light. m.get
				// takes the column first and the row second.
				frame[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
			}
		}
		// Feeds the frame to the preview callback the scan screen registered. The asserts below
		// require the scan screen to decode and finish within this call.
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		// Robolectric does not return results by itself, so the result is delivered by hand to the
		// caller's onActivityResult. The scanner's starting intent identifies which request it
		// answers.
		shadowOf(from).receiveResult(scanner.getIntent(), Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
	 * screen has no view with that id.
	 */
	static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void reserveThenScanInAndOut() throws Exception
	{
		login("13900000401");
		// Reserve at park 3805, pay, go back through Home to the reservation, scan in, scan out,
		// then read the fee.
		Activity detail = FindParksTest.detail(3805);
		click(detail, R.id.btn_parkdetail_appointment);
		final Activity reserve = next(detail);
		// The space number comes from a server reply, so the test waits for it rather than reading
		// it at once.
		waitFor(() -> text(reserve, R.id.tv_park_space).startsWith("B1-"));
		assertEquals("5元", text(reserve, R.id.tv_appointment_money));
		click(reserve, R.id.btn_confirm);
		// Confirming shows a dialog whose pay button leads to the payment screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
		Activity payment = next(reserve);
		click(payment, R.id.ll_alipay);
		click(payment, R.id.tv_confirm_payment);
		// Robolectric only records the intent that payment starts. Its type extra, 3, is what
		// later makes Home open the reservation screen.
		Intent toHome = shadowOf(payment).getNextStartedActivity();
		assertEquals(3, toHome.getIntExtra("type", 0));

		// A fresh Home is built to receive that intent. The launch-mode assert below is what
		// justifies delivering it through newIntent, rather than starting Home with it.
		ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();
		opened.add(home);
		// Home is single-task: the Home below comes to the front and receives the intent
		assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new android.content.ComponentName(payment, ActivityHome.class), 0).launchMode);
		home.newIntent(toHome);
		final Activity mine = next(home.get());
		assertEquals(ActivityMyAppointment.class, mine.getClass());
		waitFor(() -> "人民广场地下停车场".equals(text(mine, R.id.tv_park_name)));

		click(mine, R.id.btn_enter_park);
		scan(mine, "3805");
		// The leave button being shown, together with the logged scan-in request, is the sign that
		// the scan-in reply was handled.
		waitFor(() -> server.requests.contains("park/parkInPark.do") && mine.findViewById(R.id.btn_out_park).isShown());

		click(mine, R.id.btn_out_park);
		scan(mine, "3805");
		// Scanning out finishes the reservation screen and starts the exit screen.
		waitFor(() -> mine.isFinishing());
		final Activity out = next(mine);
		assertEquals(ActivityOutPark.class, out.getClass());
		// The amount ends with the yuan unit only once the fee has loaded; the exact value is
		// checked after that.
		waitFor(() -> text(out, R.id.tv_sum_money).endsWith("元"));
		assertEquals("12元", text(out, R.id.tv_sum_money));
	}

	/** Home, located at People's Square; the pay tile asks whether the user is at the nearest park. */
	static Activity payAtTheParkHere() throws Exception
	{
		ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
		opened.add(controller);
		Activity home = controller.get();
		// People's Square coordinates. The test waits until the app's stored latitude is non-zero,
		// so the pay tile is tapped only once a location is known.
		locate(31.2306, 121.4740);
		waitFor(() -> com.calnevan.Location.Tools.lat != 0);
		click(home, R.id.rl_park_pay);
		return home;
	}

	@Test
	public void payABillForAScannedTicket() throws Exception
	{
		login("13900000403");
		final Activity home = payAtTheParkHere();
		// The nearest-park dialog appears after a reply. The wait checks both that a dialog exists
		// and that it has the park-name view, so an earlier dialog cannot match.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_parkname) != null);
		assertEquals("人民广场地下停车场", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_parkname)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		// Home asked for the scan when ok was clicked, so Home is the screen that receives the
		// result.
		scan(home, "380520261215001");
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		final Activity bill = next(home);
		assertEquals(ActivityParkPayDetailFirstUse.class, bill.getClass());
		// 95 minutes at 10 yuan an hour, less the first-use discount
		assertEquals("20.0元", text(bill, R.id.tv_parking_money));
		// The charge equals two whole hours, 2 × 10 = 20.0, and the amount to pay is 3.0 less. The
		// same 17.0 must reach the confirmation screen.
		assertEquals("17.0元", text(bill, R.id.tv_need_money));
		click(bill, R.id.btn_payment);
		// The payment methods are picked in a dialog. It is held in a variable because clicking in
		// it may show a newer latest dialog.
		android.app.Dialog methods = ShadowDialog.getLatestDialog();
		methods.findViewById(R.id.iv_weixin).performClick();
		methods.findViewById(R.id.btn_confirm_payment).performClick();
		Activity confirm = next(bill);
		assertEquals("微信", text(confirm, R.id.tv_payment_name));
		assertEquals("17.0元", text(confirm, R.id.tv_payment_money));
		click(confirm, R.id.tv_now_payment);
		// Paying goes back to Home; only the started intent is checked.
		assertEquals(ActivityHome.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutAReservationThePaymentAndTheScanInDoNotBreak() throws Exception
	{
		login("13900000408");
		// No reservation is made for this account. The payment screen must still go home, and the
		// scan-in must end in the not-found toast.
		Activity payment = open(ActivityAppointmentPayment.class);
		click(payment, R.id.tv_confirm_payment);
		assertEquals(ActivityHome.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
		Activity mine = open(ActivityMyAppointment.class);
		click(mine, R.id.btn_enter_park);
		scan(mine, "3805");
		assertEquals("未找到订单", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payAtAParkChosenByHand() throws Exception
	{
		login("13900000406");
		ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
		opened.add(controller);
		final Activity home = controller.get();
		// no park is within reach of where the device is
		com.calnevan.Location.Tools.lat = 31.5;
		com.calnevan.Location.Tools.lon = 121.9;
		// With no park within reach, the pay tile starts the park search screen instead of showing
		// the nearest-park dialog.
		click(home, R.id.rl_park_pay);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		// The request intent is kept so that the search screen's result can be delivered to Home
		// against it below.
		Intent request = shadowOf(home).peekNextStartedActivity();
		final Activity byHand = next(home);
		// at Xujiahui the user finds the park by its name
		com.calnevan.Location.Tools.lat = 31.1955;
		com.calnevan.Location.Tools.lon = 121.4365;
		type(byHand, R.id.et_park_keyword, "徐家汇地下");
		click(byHand, R.id.iv_part_serch);
		final ListView parks = (ListView) byHand.findViewById(R.id.lv_park_manager);
		// Exactly one park must match, so that item 0 is the intended park.
		waitFor(() -> parks.getAdapter() != null && parks.getAdapter().getCount() == 1);
		shadowOf(parks).performItemClick(0);
		// As in scan, the result is passed back to Home by hand.
		shadowOf(home).receiveResult(request, shadowOf(byHand).getResultCode(), shadowOf(byHand).getResultIntent());
		scan(home, "390120261215001");
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(ActivityParkPayDetailFirstUse.class, next(home).getClass());
	}

	@Test
	public void scanningATicketTheServerDoesNotKnowGivesTheScreensError() throws Exception
	{
		login("13900000404");
		final Activity home = payAtTheParkHere();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok_button) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		// A code with no matching order. The toast comes after the reply, hence the wait.
		scan(home, "999999");
		waitFor(() -> "未找到订单".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void requestAnInvoiceForABillAndItIsNoLongerOffered() throws Exception
	{
		login("13900000405");
		parkAt(3805);
		com.landetia.model.ModelAddress address = new com.landetia.model.ModelAddress();
		address.setProvince("上海市");
		address.setCity("上海市");
		address.setArea("黄浦区");
		address.setAddress("人民大道200号");
		address.setContact_name("王先生");
		address.setPhone("13900000405");
		// The address is saved through the protocol directly, so the invoice screen later has
		// exactly one address to pick.
		com.renvatec.ProtocolParkAddOrUpdate add = new com.renvatec.ProtocolParkAddOrUpdate();
		add.setAddress(address);
		call(add);

		// the payment history lists the bill; its detail shows the first-use discount
		final Activity bills = open(ActivityPayBillManager.class);
		final ListView paid = (ListView) bills.findViewById(R.id.lv_pay_bill_manager);
		// The history must hold only the bill that parkAt produced.
		waitFor(() -> paid.getAdapter().getCount() == 1);
		shadowOf(paid).performItemClick(0);
		Activity billDetail = next(bills);
		assertEquals("人民广场地下停车场", text(billDetail, R.id.tv_park_name));
		assertEquals("12.0元", text(billDetail, R.id.tv_total_fee));

		// The title bar's second right button opens the invoice screen, which also shows a dialog
		// that is dismissed with its ok button.
		click(bills, R.id.titlebar_btn_right_second);
		final Activity invoice = next(bills);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		final ListView offered = (ListView) invoice.findViewById(R.id.lv_get_invoice);
		waitFor(() -> offered.getAdapter() != null && offered.getAdapter().getCount() == 1);
		shadowOf(offered).performItemClick(0);
		click(invoice, R.id.btn_get_invoice);
		final Activity info = next(invoice);
		final ListView addresses = (ListView) info.findViewById(R.id.lv_invoice_info);
		waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
		shadowOf(addresses).performItemClick(0);
		((android.widget.EditText) info.findViewById(R.id.et_institutions)).setText("某某公司");
		click(info, R.id.bt_invoice_info_submit);
		// The info screen finishing is the sign that the submit went through.
		waitFor(() -> info.isFinishing());

		final Activity again = open(ActivityGetInvoice.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		final ListView left = (ListView) again.findViewById(R.id.lv_get_invoice);
		waitFor(() -> left.getAdapter() != null);
		// The bill is no longer offered once invoiced, so reopening lists nothing.
		assertEquals(0, left.getAdapter().getCount());
	}

	/** Reservations at the park that expire at once: closed orders of the logged-in user. */
	static void closedOrders(int count) throws Exception
	{
		// The current value is read first so that the finally block can restore it for the other
		// tests.
		int minutes = server.seed.getInt("reserve_minutes");
		server.seed.put("reserve_minutes", 0);
		try
		{
			for (int i = 0; i < count; i++)
			{
				// Double-brace initializer: an anonymous subclass of the protocol sets park 3806
				// in its instance initializer before call sends it.
				call(new com.renvatec.ProtocolParkAppointment()
				{
					{
						setParkId(3806);
					}
				});
				// Leaves at least 5 ms between consecutive reservations.
				Thread.sleep(5);
			}
		} finally
		{
			server.seed.put("reserve_minutes", minutes);
		}
	}

	static ListView orderHistory(Activity orders)
	{
		((android.support.v4.view.ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (ListView) orders.findViewById(R.id.lv_history_order);
	}

	@Test
	public void seeAnOrderInTheHistoryAndDeleteIt() throws Exception
	{
		login("13900000406");
		closedOrders(1);
		final Activity orders = open(ActivityOrderManage.class);
		final ListView history = orderHistory(orders);
		waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
		shadowOf(history).performItemClick(0);
		final Activity detail = next(orders);
		// The park name and the fee both come from the detail reply, so the test waits for both.
		waitFor(() -> "南京东路露天停车场".equals(text(detail, R.id.tv_park_name)) && text(detail, R.id.tv_order_fee).length() > 0);
		assertEquals("已关闭", text(detail, R.id.tv_order_state));
		// 0 minutes matches the reserve_minutes of 0 that closedOrders set.
		assertEquals("0分", text(detail, R.id.tv_reserve_time));
		// The park screen is only checked. The delete click below is still made on the detail
		// screen, which stays alive under Robolectric.
		click(detail, R.id.ll_park);
		final Activity park = next(detail);
		waitFor(() -> "南京东路露天停车场".equals(text(park, R.id.tv_parkdetail_parkname)));
		click(detail, R.id.ll_delete);
		waitFor(() -> server.requests.contains("deleteHistoryOrderBill.do") && detail.isFinishing());

		// The request count is noted so that only history requests made after this point count;
		// the first opening also asked billGetHistoryOrder.
		final int asked = server.requests.size();
		final ListView reopened = orderHistory(open(ActivityOrderManage.class));
		waitFor(() -> server.requests.subList(asked, server.requests.size()).contains("billGetHistoryOrder.do"));
		// Lets the reply reach the adapter before the count is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, reopened.getAdapter().getCount());
	}

	@Test
	public void aPullUpLoadsTheNextPageOfTheHistory() throws Exception
	{
		login("13900000407");
		closedOrders(12);
		final ListView history = orderHistory(open(ActivityOrderManage.class));
		// The first page holds 10 of the 12 closed orders.
		waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 10);
		// The list's parent is the pull-to-refresh view. Its footer listener is taken by
		// reflection and called directly, as a pull-up would.
		com.pulltorefreshview.PullToRefreshView pull = (com.pulltorefreshview.PullToRefreshView) history.getParent();
		ReflectionHelpers.<com.pulltorefreshview.PullToRefreshView.OnFooterRefreshListener> getField(pull, "footerListener")
				.onFooterRefresh(pull);
		// The next page adds the remaining 2, giving 12.
		waitFor(() -> history.getAdapter().getCount() == 12);
	}
}

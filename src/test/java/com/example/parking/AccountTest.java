/*
 * Drives the account screens end to end against the ParkingServer from AppTest. Each test opens a
 * screen with open, fills fields with type, taps with click and follows started screens with next.
 * It then uses waitFor to pump the main looper until a dialog text, a toast, the server's state or
 * a finishing flag shows the outcome. Verification codes are read from server.codes, keyed by
 * purpose and phone, and the later removal of a key shows that the server used it. Results are
 * checked in the "User" shared preferences and the ModelUserInfo singleton. Each test uses its own
 * phone number because the one server keeps its registrations for the whole run.
 */
package com.example.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.models.ModelUserInfo;

/** Register, log in and out, reset the password, edit the profile. */
public class AccountTest extends AppTest
{
	/**
	 * Returns null when no dialog has shown yet or the latest one lacks the view, so waitFor
	 * conditions can poll it before the dialog exists without throwing.
	 */
	static String dialogText(int id)
	{
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || d.findViewById(id) == null ? null : ((TextView) d.findViewById(id)).getText().toString();
	}

	/**
	 * The preferences file that the login screen and AppTest.login both write; the tests read
	 * islogin, account and userid from it and check that passwork is absent.
	 */
	static SharedPreferences user()
	{
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE);
	}

	/** Logs in on the login screen; the screen closes when it succeeds. */
	static Activity logIn(String phone, String password) throws Exception
	{
		final Activity login = open(ActivityLogin.class);
		type(login, R.id.et_login_uesrname, phone);
		type(login, R.id.et_login_password, password);
		// Returns right after the tap; the request answers asynchronously, so callers wait on
		// isFinishing or on a dialog.
		click(login, R.id.btn_login_submit);
		return login;
	}

	@Test
	public void registerThenLogIn() throws Exception
	{
		Activity login = open(ActivityLogin.class);
		click(login, R.id.btn_login_createuser);
		final Activity register = next(login);
		type(register, R.id.et_register, "13900000201");
		click(register, R.id.btn_register);
		// A status of 1 marks that the code request was answered, so the code is present in
		// server.codes only after this wait.
		waitFor(() -> ActivityRegister.status == 1);
		// The same field and button are used again: this second tap submits the code instead of
		// asking for one.
		type(register, R.id.et_register, server.codes.get("register:13900000201"));
		click(register, R.id.btn_register);
		Activity names = next(register);
		type(names, R.id.et_setUP_username, "沪A12345");
		type(names, R.id.et_setUP_password, "abc123");
		type(names, R.id.et_setUP_password_again, "abc123");
		click(names, R.id.btn_setUP_finish);
		// The success dialog only appears after the server has answered the registration.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && "注册成功！".equals(dialogText(R.id.tv_logdialog_conetext)));
		// Confirming the dialog closes the setup screen, which isFinishing checks next.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_log_ok).performClick();
		assertTrue(names.isFinishing());

		final Activity again = logIn("13900000201", "abc123");
		waitFor(() -> again.isFinishing());
		assertTrue(user().getBoolean("islogin", false));
		assertEquals("13900000201", user().getString("account", ""));
		// Only the account and the login flag are persisted; the password key must not exist.
		assertFalse("no password is kept", user().contains("passwork"));
		// The value typed into et_setUP_username comes back as the card of the logged-in user, so
		// that field carries the plate.
		assertEquals("沪A12345", ModelUserInfo.getInstance().getCard());
	}

	@Test
	public void theNewRegisterScreenTakesThePhoneThenTheCode() throws Exception
	{
		Activity register = open(ActivityRegister_new.class);
		type(register, R.id.et_phone, "13900000205");
		click(register, R.id.btn_register);
		// The toast confirms that the code request reached the server before the code is read from
		// server.codes.
		waitFor(() -> "请求发送成功，请等待短信".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		type(register, R.id.et_vertify, server.codes.get("register:13900000205"));
		click(register, R.id.btn_register);
		final Activity names = next(register);
		// The phone entered on the first screen is carried to the setup screen and shown there.
		assertEquals("13900000205", ((TextView) names.findViewById(R.id.tv_setUP)).getText().toString());

		// the user leaves before the server answers: the registration goes through without a dialog
		type(names, R.id.et_setUP_password, "abc123");
		type(names, R.id.et_setUP_password_again, "abc123");
		click(names, R.id.btn_setUP_finish);
		// Back is tapped right after submitting, so the screen is left while the request is still
		// in flight.
		click(names, R.id.img_setUP_back);
		// The code disappears from server.codes once the server has registered the phone, which
		// proves the request went through.
		waitFor(() -> !server.codes.containsKey("register:13900000205"));
		// The sleep and idle let the late reply be delivered; a null dialog afterwards shows that
		// the reply displays nothing on the screen that was left.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(null, ShadowDialog.getLatestDialog());

		// a broadcast to the push receiver that the system made is taken without a listener
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		// The test passes only if the receiver handles this broadcast without throwing.
		app.sendBroadcast(new android.content.Intent(app, PullReceiver.class).putExtra("msg", "hi"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception
	{
		// The account is registered through the protocols rather than the screens, so only the
		// login screen is under test.
		register("13900000202", "abc123");
		final Activity login = logIn("13900000202", "abc999");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && "账号或密码错误".equals(dialogText(R.id.tv_logdialog_conetext)));
		assertFalse(login.isFinishing());
		assertFalse(user().getBoolean("islogin", false));
		// A failed login stores userid as -1; the default of 0 would show the key as missing.
		assertEquals(-1, user().getLong("userid", 0));
	}

	@Test
	public void emptyOrMalformedPhoneIsRefusedBeforeAnyRequest() throws Exception
	{
		// Counting requests before the three attempts lets the last assert prove that none of them
		// reached the server.
		int before = server.requests.size();
		logIn("", "abc123");
		// No waitFor is needed: the empty-phone check runs synchronously on the tap.
		assertEquals("手机号不能为空！", dialogText(R.id.tv_logdialog_conetext));
		logIn("1390000abcd", "abc123");
		assertEquals("请输入正确手机号", dialogText(R.id.tv_logdialog_conetext));
		Activity login = open(ActivityLogin.class);
		click(login, R.id.btn_login_createuser);
		Activity register = next(login);
		// A three-digit number fails the register screen's own check, which reports through a
		// toast instead of a dialog.
		type(register, R.id.et_register, "139");
		click(register, R.id.btn_register);
		assertEquals("请输入正确的手机号！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.requests.size());
	}

	@Test
	public void resetThePasswordThenLogInWithTheNewOne() throws Exception
	{
		register("13900000203", "old123");
		Activity reset = open(ActivityResetCode.class);
		type(reset, R.id.et_resetcode, "13900000203");
		click(reset, R.id.btn_resetcode);
		waitFor(() -> "请耐心等待短信验证码!".equals(dialogText(R.id.tv_logdialog_conetext)));
		// Confirming this dialog starts the screen that takes the code.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_log_ok).performClick();
		Activity codeOk = next(reset);
		// Reset codes are stored under the "reset:" prefix, separate from registration codes.
		type(codeOk, R.id.et_resetcodeok_code, server.codes.get("reset:13900000203"));
		click(codeOk, R.id.btn_resetcodeok_next);
		// The code check shows a dialog, and confirming it starts the new-password screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_log_ok).performClick();
		final Activity newPassword = next(codeOk);
		type(newPassword, R.id.et_reset_passwork, "new456");
		type(newPassword, R.id.et_resetpassword_password, "new456");
		click(newPassword, R.id.btn_resetpassword_finish);
		// The reset code leaves server.codes once the server stores the new password.
		waitFor(() -> !server.codes.containsKey("reset:13900000203"));
		// the code is used up: a second tap is refused with the server's words
		click(newPassword, R.id.btn_resetpassword_finish);
		waitFor(() -> "验证码错误".equals(dialogText(R.id.tv_logdialog_conetext)));

		final Activity old = logIn("13900000203", "old123");
		// The old password must now fail with the server's wrong-credentials message.
		waitFor(() -> "账号或密码错误".equals(dialogText(R.id.tv_logdialog_conetext)));
		final Activity fresh = logIn("13900000203", "new456");
		waitFor(() -> fresh.isFinishing());
	}

	@Test
	public void changeNameAndGenderThenLogOut() throws Exception
	{
		// Logs in through the protocols and saves the session, so the profile screens find a
		// logged-in user.
		login("13900000204");
		Activity my = open(ActivityMy.class);
		click(my, R.id.ll_user_manage);
		final Activity mine = next(my);
		click(mine, R.id.rl_username);
		Activity name = next(mine);
		type(name, R.id.et_mine_name, "小王");
		click(name, R.id.titlebar_btn_right_first);
		// The name screen's result is delivered to the profile screen by hand, paired with the
		// intent that the profile screen started it with.
		shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent,
				shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		waitFor(() -> "小王".equals(((TextView) mine.findViewById(R.id.tv_username)).getText().toString()));
		click(mine, R.id.rl_gender);
		Dialog gender = ShadowDialog.getLatestDialog();
		// The female option is chosen and then confirmed with btn_ok.
		gender.findViewById(R.id.tv_female).performClick();
		gender.findViewById(R.id.btn_ok).performClick();

		// a photo from the camera, cropped, becomes the head image
		click(mine, R.id.rl_head);
		// Idling lets the photo source choice show before its option is tapped by its words.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		tap(mine, "拍照");
		android.content.Intent camera = shadowOf(mine).getNextStartedActivityForResult().intent;
		// The camera intent names the file it should write; the test writes an 8x8 PNG there, as a
		// camera would, before reporting success.
		android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath()))
		{
			photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(mine).receiveResult(camera, Activity.RESULT_OK, null);
		android.content.Intent crop = shadowOf(mine).getNextStartedActivityForResult().intent;
		// The camera's result must start the crop on that same file.
		assertEquals(output, crop.getData());
		android.os.Bundle cropped = new android.os.Bundle();
		cropped.putParcelable("data", photo);
		// The crop hands back the bitmap under "data", and the head view must show exactly that
		// bitmap.
		shadowOf(mine).receiveResult(crop, Activity.RESULT_OK, new android.content.Intent().putExtras(cropped));
		assertEquals(photo, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) mine.findViewById(R.id.iv_head))
				.getDrawable()).getBitmap());
		click(mine, R.id.titlebar_btn_right_first);
		// Saving asks for confirmation; btn_right confirms, and the singleton then holds the new
		// name.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		waitFor(() -> "小王".equals(ModelUserInfo.getInstance().getUsername()));
		assertEquals("f", ModelUserInfo.getInstance().getSex());
		// The head image was uploaded, so the user now holds a URL on the local test server.
		assertTrue(ModelUserInfo.getInstance().getHead_image().startsWith("http://127.0.0.1:"));

		// what was saved shows again on the profile that ActivityMy opens
		my = open(ActivityMy.class);
		click(my, R.id.iv_btn_right);
		Activity shown = next(my);
		assertEquals("小王", ((TextView) shown.findViewById(R.id.tv_username)).getText().toString());
		// The gender saved as "f" shows as the female label.
		assertEquals("女", ((TextView) shown.findViewById(R.id.tv_gender)).getText().toString());

		// log out clears the saved account
		click(shown, R.id.btn_cancle);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// The default "x" tells a cleared, empty account apart from a missing key.
		assertEquals("", user().getString("account", "x"));
		assertFalse(ModelUserInfo.getInstance().isIslogin());
	}
}

/*
 * Sends protocol objects through Network to the replacement server. The delegates fill the test's
 * fields later, so each step waits for its field. codeRegisterAndLogin must run in order: request
 * a code, register, fail a login, then log in. unreachableServer points the parking.server
 * property at a port where the connection fails, then puts the old value back.
 */
package com.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.example.parking.AppTest;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkLogin;
import com.renvatec.ProtocolGetParkRegister;
import com.renvatec.ProtocolGetParkUserCode;

/** The protocols sent through Network to the replacement server. */
public class NetworkTest extends AppTest
{
	String code, registered, failed;
	ModelUserInfo user;

	ProtocolGetParkLogin login(String account, String password)
	{
		// Reset so that a wait on failed sees only this login's answer; user is not reset.
		failed = null;
		ProtocolGetParkLogin p = new ProtocolGetParkLogin();
		p.setAccount(account);
		p.setPassword(password);
		p.setDelegage(new ProtocolGetParkLogin.ProtocolGetParkLoginDelegate()
		{
			public void getLoginSuccess(ModelUserInfo u) { user = u; }
			public void getLoginFailed(String message) { failed = message; }
		});
		return p;
	}

	@Test
	public void codeRegisterAndLogin() throws Exception
	{
		ProtocolGetParkUserCode c = new ProtocolGetParkUserCode();
		c.setPhone("13900000001");
		c.setDelete(new ProtocolGetParkUserCode.ProtocolGetParkUserCodeDelegate()
		{
			public void getParkUserCodeSuccess(String s) { code = s; }
			public void getParkUserCodeFailed(String error) { failed = error; }
		});
		new Network().send(c, 1, false, false);
		waitFor(() -> code != null);
		// The code is 6 characters long.
		assertEquals(6, code.length());

		ProtocolGetParkRegister r = new ProtocolGetParkRegister();
		r.setAccount("13900000001");
		r.setPassword("secret1");
		r.setUser_name("");
		r.setPlateNumber("沪A12345");
		r.setDelegate(new ProtocolGetParkRegister.ProtocolGetParkRegisterDelegate()
		{
			public void getParkRegisterSuccess(String msg) { registered = msg; }
			public void getParkRegisterFail(String message) { failed = message; }
		});
		new Network().send(r, 1, false, false);
		waitFor(() -> registered != null);

		new Network().send(login("13900000001", "wrong1"), 1, false, true);
		waitFor(() -> failed != null);
		// Only a wrong password is tried, after a successful registration.
		assertEquals("账号或密码错误", failed);

		new Network().send(login("13900000001", "secret1"), 1, false, true);
		waitFor(() -> user != null);
		// The plate given at registration comes back as the card and as the only car.
		assertEquals("沪A12345", user.getCard());
		assertEquals(1, user.car_list.size());
		assertNotNull(user.getToken());
	}

	@Test
	public void unreachableServerGivesTheFailure() throws Exception
	{
		String saved = System.getProperty("parking.server");
		// Port 1 on the loopback address normally has nothing listening, so the connection is
		// refused.
		System.setProperty("parking.server", "http://127.0.0.1:1");
		try
		{
			new Network().send(login("13900000001", "secret1"), 1, false, true);
			waitFor(() -> failed != null);
			assertEquals("网络异常，请重试！", failed);
		} finally
		{
			// System.setProperty throws NullPointerException on a null value, so this restore
			// needs the property to have been set beforehand.
			System.setProperty("parking.server", saved);
		}
	}
}

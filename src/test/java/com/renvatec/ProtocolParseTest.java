/*
 * Feeds reply strings straight into the protocols' parseProtocol, with no network, and records
 * which delegate method fires with which argument. Login and park list are checked field by field
 * through hand-written delegates that fill failed, loggedIn and parks. The other protocols go
 * through answers, which attaches a recording proxy to any delegate setter by reflection, so one
 * helper covers delegates of any shape. ModelUserInfo is a shared singleton and is cleaned before
 * each test, so one test's login cannot leak into the next.
 */
package com.renvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.models.ModelPark;
import com.models.ModelUserInfo;

/** The parsers fill the models and call their delegates as the screens expect. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolParseTest
{
	String failed;
	ModelUserInfo loggedIn;
	ArrayList<ModelPark> parks;

	@Before
	public void setUp()
	{
		ModelUserInfo.clean();
	}

	ProtocolGetParkLogin login()
	{
		ProtocolGetParkLogin p = new ProtocolGetParkLogin();
		p.setAccount("13800000000");
		p.setPassword("123456");
		p.setDelegage(new ProtocolGetParkLogin.ProtocolGetParkLoginDelegate()
		{
			public void getLoginSuccess(ModelUserInfo u) { loggedIn = u; }
			public void getLoginFailed(String message) { failed = message; }
		});
		return p;
	}

	@Test
	public void loginSuccessFillsTheUserAndCars()
	{
		login().parseProtocol("{\"status\":0,\"dataList\":{\"user_id\":7,\"user_name\":\"张三\",\"money\":5,\"card\":\"\","
				+ "\"token\":\"t1\",\"integral\":\"30\",\"head_image\":\"\",\"sex\":\"m\",\"age\":0,\"customer_type\":\"0\","
				+ "\"car_list\":[{\"car_id\":1,\"car_no\":\"沪A12345\"},{\"car_id\":2,\"car_no\":\"沪B54321\"}]}}");
		// The delegate receives the singleton itself, so screens that hold getInstance see the
		// same filled object.
		assertSame(ModelUserInfo.getInstance(), loggedIn);
		assertEquals(7, loggedIn.getUid());
		// The account comes from the request, because the reply carries none.
		assertEquals("13800000000", loggedIn.getAccount());
		assertEquals("30", loggedIn.getIntegral());
		assertEquals(2, loggedIn.car_list.size());
		assertEquals("沪A12345", loggedIn.car_list.get(0).getPlate_number());
		// getCard gives the second car's plate, not the reply's empty card field.
		assertEquals("沪B54321", loggedIn.getCard());
		assertNull(failed);
	}

	@Test
	public void loginFailureAndNetworkFailure()
	{
		login().parseProtocol("{\"status\":1,\"msg\":\"密码错误\"}");
		assertEquals("密码错误", failed);
		// A null reply gives the same network-error text as an unreadable one.
		login().parseProtocol(null);
		assertEquals("网络异常，请重试！", failed);
		assertNull(loggedIn);
		// Neither failure fills the singleton; its account stays as clean left it.
		assertEquals("", ModelUserInfo.getInstance().getAccount());
	}

	@Test
	public void parkListFillsParks()
	{
		ProtocolGetParkList p = new ProtocolGetParkList().setDelegate(new ProtocolGetParkList.ProtocolGetParkListDelegate()
		{
			public void getParkListSuccess(ArrayList<ModelPark> list) { parks = list; }
			public void getParkListFail(String message) { failed = message; }
		});
		// status and lat arrive as strings, while lng and count are JSON numbers; the parser
		// accepts both forms.
		p.parseProtocol("{\"status\":\"0\",\"dataList\":[{\"park_id\":3805,\"park_name\":\"人民广场停车场\",\"lat\":\"31.2304\","
				+ "\"lng\":121.4737,\"type\":\"1\",\"capacity\":\"200\",\"address\":\"人民大道\",\"is_act\":\"0\",\"count\":12}]}");
		assertEquals(1, parks.size());
		ModelPark park = parks.get(0);
		assertEquals(3805, park.getParkId());
		assertEquals(31.2304, park.getLatitute(), 1e-9);
		// The string "200" comes back as an Integer.
		assertEquals(Integer.valueOf(200), park.getCapacity());
		assertEquals(12, park.getCount());
		p.parseProtocol("{\"status\":\"1\",\"msg\":\"没有停车场\"}");
		assertEquals("没有停车场", failed);
	}

	/** The delegate calls that the reply brings, each as "method:last argument". */
	static ArrayList<String> answers(Object p, String reply) throws Exception
	{
		// Each call is recorded as the method name, a colon and the last argument, or nothing
		// after the colon when there are no arguments.
		final ArrayList<String> calls = new ArrayList<String>();
		for (java.lang.reflect.Method m : p.getClass().getMethods())
		{
			// The case-insensitive prefix setdele matches setDelegate, setDelegage and setDelete
			// alike.
			if (m.getName().toLowerCase().startsWith("setdele") && m.getParameterTypes().length == 1)
			{
				Class<?> type = m.getParameterTypes()[0];
				// add always returns true, so the ternary just makes the handler return null once
				// the call is recorded.
				m.invoke(p, java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
						(proxy, method, args) -> calls.add(method.getName() + ":" + (args == null ? "" : args[args.length - 1]))
								? null : null));
			}
		}
		// Looked up by reflection so that answers can take any Object.
		p.getClass().getMethod("parseProtocol", String.class).invoke(p, reply);
		return calls;
	}

	@Test
	public void aReplyThatCannotBeReadIsReportedAsAFailure() throws Exception
	{
		// not a JSON object: an error page or plain text
		assertEquals("[ParkSearchFailed:网络异常，请重试！]", answers(new ProtocolParkSearch(), "Bad Gateway").toString());
		// A JSON array is not an object either, so it is reported as a failure.
		assertEquals("[getParkUserSaveFailed:网络异常，请重试！]", answers(new ProtocolGetParkUserSave(), "[]").toString());
		// an object without the fields the screen waits for
		for (Object p : new Object[] { login(), new ProtocolBillGetCurrentOrderDetail(),
				new ProtocolBillGetCurrentOrderInfo(), new ProtocolParkBillGetPayInfoDetail(),
				new ProtocolParkBillGetPayInfoDetailTaian(), new ProtocolParkBillGetPayInfoList(), new ProtocolPaymentBackTaian(),
				new ProtocolParkAddressGetProvince(), new ProtocolParkAddressList(), new ProtocolParkCarlist(),
				new ProtocolParkBillGetInvoice(), new ProtocolParkInPark(), new ProtocolParkOutPark() })
		{
			// An empty object must give exactly one call: a failure carrying the network text,
			// never a success with missing fields.
			ArrayList<String> calls = answers(p, "{}");
			assertEquals(p.getClass().getSimpleName() + calls, 1, calls.size());
			// Accepts any method name containing Fail, such as getLoginFailed or getParkListFail.
			assertTrue(calls.toString(), calls.get(0).matches("\\w*Fail\\w*:网络异常，请重试！"));
		}
	}

	@Test
	public void aRefusalReachesTheFailureCallbackOnly() throws Exception
	{
		// The expected method names are spelled as the delegates spell them.
		assertEquals("[getProtocolParkReprotSaveFailed:位置不明]",
				answers(new ProtocolGetParkReportSave(), "{\"status\":1,\"msg\":\"位置不明\"}").toString());
		assertEquals("[getParkUserRequestCodeFailed:发送太频繁]",
				answers(new ProtocolGetParkUserRequestCode(), "{\"status\":1,\"msg\":\"发送太频繁\"}").toString());
		assertEquals("[getParkReprotListFailed:请先登录]",
				answers(new ProtocolGetParkReportList(), "{\"status\":1,\"msg\":\"请先登录\"}").toString());
		// an empty page of vouchers is the end of the list, and nothing else
		assertEquals("[getOrderListFailed:没有消息了！]",
				answers(new ProtocolGetParkOrderList(), "{\"status\":0,\"dataList\":[]}").toString());
	}

	@Test
	public void aSavedAddressAnswersWithItsId() throws Exception
	{
		ProtocolParkAddOrUpdate p = new ProtocolParkAddOrUpdate();
		// The success callback's argument is the reply's address_id, 1042.
		assertEquals("[addressAddOrUpdateSuccess:1042]", answers(p, "{\"status\":0,\"msg\":\"success\",\"address_id\":1042}").toString());
	}
}

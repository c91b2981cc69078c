/*
 * Sends a protocol on a new thread and delivers the reply on the main thread. send takes the
 * address and JSON body from the protocol, post performs the exchange, and parseProtocol is always
 * called once, with the reply body or with null. serverUrl and readAll are shared with
 * HttpRequest.
 */
package com.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.renvatec.ProtocolBase;

/**
 * 网络请求: 把协议的 JSON 以 POST 发到协议的地址, 在主线程把应答交给协议解析; 失败时交给它 null。
 * 系统属性 parking.server (如 http://127.0.0.1:8123) 设定时, 替换地址的协议、主机和端口。
 */
public class Network
{
	static final int TIMEOUT = 15 * 1000;

	/**
	 * @param protocol 要发送的协议
	 * @param method 调用方一律传 1 (POST)
	 * @param withSession 登录后的请求传 true; 身份在协议的 user_id 里, 传输层不另加
	 * @param isLogin 登录请求传 true; 令牌在应答里由协议读取, 传输层不另存
	 */
	public void send(final ProtocolBase protocol, int method, boolean withSession, boolean isLogin)
	{
		// Created on the calling thread but bound to the main looper, so send may be called from
		// any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final String reply = post(serverUrl(protocol.getUrl()), protocol.packageProtocol());
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						protocol.parseProtocol(reply);
					}
				});
			}
		}).start();
	}

	/** The address with the scheme, host and port of the parking.server setting, when it is set. */
	public static String serverUrl(String url)
	{
		String server = System.getProperty("parking.server");
		if (server == null || server.length() == 0)
		{
			return url;
		}
		try
		{
			URL u = new URL(url);
			// Trailing slashes of the setting are dropped and getFile keeps the path and query, so
			// a setting that ends in / followed by /api/x?a=1 does not double the slash.
			return server.replaceAll("/+$", "") + u.getFile();
		} catch (Exception e)
		{
			// A malformed url comes back unchanged.
			return url;
		}
	}

	/** Reads the stream to its end and closes it. */
	static byte[] readAll(InputStream in) throws java.io.IOException
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0)
		{
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toByteArray();
	}

	/** POSTs the body as UTF-8 JSON; the reply body, or null on any failure. */
	static String post(String url, String body)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// A null body is sent as an empty body.
			out.write((body == null ? "" : body).getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Any status outside 200..299, such as 404 or 302, gives null.
			if (code < 200 || code >= 300)
			{
				MyLog.b("Network", url + " " + code);
				return null;
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} catch (Exception e)
		{
			MyLog.b("Network", url + " " + e);
			return null;
		} finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}
}

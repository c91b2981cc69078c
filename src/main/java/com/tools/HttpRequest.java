/*
 * Runs one network request for the TBT engine on its own thread, started after construction. run
 * builds the address through Network.serverUrl, copies header lines into request properties, sends
 * data as the body when present, then hands the whole reply to receiveNetData before reporting the
 * state.
 */
package com.tools;

import java.net.HttpURLConnection;
import java.net.URL;

import com.autonavi.tbt.TBT;

/**
 * 导航引擎要的网络请求: 有数据时 POST, 否则 GET; 把应答交回引擎, 再报告请求的状态 (1 成功, 2 失败)。
 */
public class HttpRequest extends Thread {
	private TBT tbt;
	private int moduleID, connectID, type, dataLength;
	private String url, head;
	private byte[] data;

	public HttpRequest(TBT tbt, int moduleID, int connectID, int type, String url, String head, byte[] data,
			int dataLength) {
		this.tbt = tbt;
		this.moduleID = moduleID;
		this.connectID = connectID;
		this.type = type;
		this.url = url;
		this.head = head;
		this.data = data;
		this.dataLength = dataLength;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(Network.serverUrl(url.trim())).openConnection();
			conn.setConnectTimeout(Network.TIMEOUT);
			conn.setReadTimeout(Network.TIMEOUT);
			if (head != null && head.length() > 0) {
				// head holds Name: value lines, so "Accept: text/plain" sets Accept to text/plain;
				// a line with no colon after its first character is skipped.
				for (String line : head.split("\r?\n")) {
					int colon = line.indexOf(':');
					if (colon > 0) {
						conn.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
					}
				}
			}
			if (data != null && dataLength > 0) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				// Only dataLength bytes are written, so data may be longer than the body.
				conn.getOutputStream().write(data, 0, dataLength);
				conn.getOutputStream().close();
			}
			byte[] reply = Network.readAll(conn.getInputStream());
			tbt.receiveNetData(moduleID, connectID, reply, reply.length);
			tbt.setNetRequestState(moduleID, connectID, 1);
		} catch (Exception e) {
			MyLog.b("HttpRequest", url + " " + e);
			// Any exception, including an error status that makes getInputStream throw, reports
			// state 2 and no data.
			tbt.setNetRequestState(moduleID, connectID, 2);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

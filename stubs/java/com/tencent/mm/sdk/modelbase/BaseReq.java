// Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat is another program.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}

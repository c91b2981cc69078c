// Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat is another program; a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}

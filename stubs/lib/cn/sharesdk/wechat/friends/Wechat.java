// Stand-in for ShareSDK's Wechat platform, written from its callers: only its name is used.
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}

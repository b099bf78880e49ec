/*
 * Stand-in for the Weibo sign-in SDK: it holds the token it is given and signs in nowhere.
 */
package com.normedex.sinaweibo.net;

public class Weibo {
	private static final Weibo INSTANCE = new Weibo();
	private AccessToken accessToken;

	public static Weibo getInstance() {
		return INSTANCE;
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}
}

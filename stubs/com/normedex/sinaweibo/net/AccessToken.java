/*
 * Stand-in for the Weibo sign-in SDK's token: it holds the saved token, which may be null.
 */
package com.normedex.sinaweibo.net;

public class AccessToken {
	private String token;
	private String secret;
	private String expiresIn;

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}

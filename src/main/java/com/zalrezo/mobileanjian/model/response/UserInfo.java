package com.zalrezo.mobileanjian.model.response;

import java.io.Serializable;

/**
 * Serializable user profile: id, nickname, avatar address and two int flags for posting and
 * replying.
 */
public class UserInfo implements Serializable {
	/**
	 * 用户ID
	 */
	public String UserID;
	/**
	 * 用户昵称
	 */
	public String UserName;

	/**
	 * 会员头像地址
	 */
	public String AvatarUrl;

	/**
	 * 是否可以发帖
	 */
	public int CanPost;

	/**
	 * 是否可以回帖
	 */
	public int CanComment;
}

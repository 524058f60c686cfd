/*
 * A comment with its author's id, name, avatar and int roles, its content and a long createdAt,
 * plus replyid, replyname and replyRoles for a second party. Every field has both a getter and a
 * setter, so the object can be built in code as well as filled from outside.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class CommentVO extends BaseVO {

	private String commentId;
	private String userId;
	private String name;
	private String avatar;
	private int roles;
	private String content;
	private long createdAt;
	/**
	 * The three reply fields are independent of each other and of the author fields; when never
	 * set they read null, null and 0.
	 */
	private String replyid;
	private String replyname;
	private int replyRoles;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getRoles() {
		return roles;
	}

	public void setRoles(int roles) {
		this.roles = roles;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public String getReplyid() {
		return replyid;
	}

	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}

	public String getReplyname() {
		return replyname;
	}

	public void setReplyname(String replyname) {
		this.replyname = replyname;
	}

	public int getReplyRoles() {
		return replyRoles;
	}

	public void setReplyRoles(int replyRoles) {
		this.replyRoles = replyRoles;
	}
}

/*
 * Holds one review attached to an album, with its author, text, like state and counters, and
 * merges updates into it. The JSON overload and the Criticism overload apply the same checks field
 * by field: positive IDs and times, non-blank text, counts of 0 or more and a like state of -1 or
 * more. The author User is updated in place, and criticism_type is left to its setter.
 */
package com.zenlarex.weview.entity;

import com.zenlarex.weview.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 视听评论的实体类
 * 
 *
 */
public class Criticism implements Serializable
{
	
	private static final long serialVersionUID = 5L;

	

	private User user = new User(); // 视听评论user
	private String title = ""; // 该视听评论title
	private int ID = 0; // 该视听评论ID
	private int parent_id = 0; // 对应相册ID
	private int like_count = 0; // 赞的个数
	private int like = 0; // 赞的状态
	private int comments_count = 0; // 留言的个数
	private int created_at = 0; // 创建时间
	private int criticism_type = 0; // 评论分类

	private String content = ""; // 评论内容


	public int getCriticism_type() {
		return criticism_type;
	}
	public void setCriticism_type(int criticism_type) {
		this.criticism_type = criticism_type;
	}

	public int getCreated_at() {
		return created_at;
	}
	public void setCreated_at(int created_at) {
		this.created_at = created_at;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getParent_id() {
		return parent_id;
	}
	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}
	public int getLike_count() {
		return like_count;
	}
	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}
	public int getComments_count() {
		return comments_count;
	}
	public void setComments_count(int comments_count) {
		this.comments_count = comments_count;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public int getLike() {
		return like;
	}
	public void setLike(int like) {
		this.like = like;
	}

	/**
	 * 解析json赋值
	 * @param json
	 */
	public void updateCriticism(JSONObject json)
	{
		if (json != null)
		{
			// optJSONObject gives null when "user" is absent or not an object, and that null is
			// passed on to updateUser.
			JSONObject userJsonObject = json.optJSONObject("user");
			user.updateUser(userJsonObject);

			String t = json.optString("title");
			title = StringUtils.isBlank(t) ? title : t;
			
			String c = json.optString("content");
			content = StringUtils.isBlank(c) ? content : c;
			
			int id = json.optInt("id");
			ID = id > 0 ? id : ID;
			
			int pid = json.optInt("parent_id");
			parent_id = pid > 0 ? pid : parent_id;
			
			// Absent counts default to -1 and an absent like state to -2, so each fails its check
			// and keeps the old value, while a sent 0 is stored.
			int lc = json.optInt("like_count", -1);
			like_count = lc >= 0 ? lc : like_count;
			int l = json.optInt("like", -2);
			like = l >= -1 ? l : like;
			
			int cc = json.optInt("comments_count", -1);
			comments_count = cc >= 0 ? cc : comments_count;
			
			int ca = json.optInt("created_at");
			created_at = ca > 0 ? ca : created_at;
		}
	}
	
	/**
	 * 已经赋值过的，重新赋值
	 * @param aNewCriticism
	 */
	public void updateCriticism(Criticism aNewCriticism)
	{
		if (aNewCriticism != null)
		{
			user.updateUser(aNewCriticism.getUser());

			String t = aNewCriticism.getTitle();
			title = StringUtils.isBlank(t) ? title : t;
			String c = aNewCriticism.getContent();
			content = StringUtils.isBlank(c) ? content : c;
			
			int id = aNewCriticism.getID();
			ID = id > 0 ? id : ID;
			
			int pid = aNewCriticism.getParent_id();
			parent_id = pid > 0 ? pid : parent_id;
			
			// A source built by new Criticism() has like_count, like and comments_count at 0,
			// which pass these checks, so merging it resets them, e.g. 5 likes become 0; only ID,
			// parent_id and created_at are protected by requiring positive values.
			int lc = aNewCriticism.getLike_count();
			like_count = lc >= 0 ? lc : like_count;
			int l = aNewCriticism.getLike();
			like = l >= -1 ? l : like;
			
			int cc = aNewCriticism.getComments_count();
			comments_count = cc >= 0 ? cc : comments_count;
			
			int ca = aNewCriticism.getCreated_at();
			created_at = ca > 0 ? ca : created_at;
		}
	}

	
}

/*
 * Holds one category's ID, name and image path plus a UI selection flag, filled from JSON by
 * updateCategory.
 */
package com.zenlarex.weview.entity;

import com.zenlarex.weview.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 分类实体类
 * 
 */
public class Category implements Serializable
{
	private static final long serialVersionUID = 2L;
	
	
	private boolean isSelected = false;  // 是否被选中
	private int ID = 0;
	private String tag_name = "";
	private String imageURL = "";

	/**
	 * 是否被选中
	 * @return
	 */
	public boolean isSelected() {
		return isSelected;
	}
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getTag_name() {
		return tag_name;
	}
	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	
	/**
	 * 根据json更新分类对象
	 * @param aJSONObject 含 "name"、"image_path"、"id" 字段的json
	 */
	public void updateCategory(JSONObject aJSONObject)
	{	
		// There is no null check here, so a null argument throws NullPointerException. A blank
		// "name" or "image_path" and a missing or non-positive "id" keep the current values;
		// isSelected is never touched.
		String t = aJSONObject.optString("name");
		tag_name = StringUtils.isBlank(t)? tag_name: t;
		String u = aJSONObject.optString("image_path");
		imageURL = StringUtils.isBlank(u)? imageURL: u;
		int id = aJSONObject.optInt("id");
		ID = id > 0 ? id : ID;
	}
	
}

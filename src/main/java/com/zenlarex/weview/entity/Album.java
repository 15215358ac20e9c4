/*
 * Holds one artwork album as sent by the server and merges later data into it. Both updateAlbum
 * overloads change only the fields whose incoming value passes a per-field check, so a partial
 * response or a partly filled Album leaves the other fields as they are. The JSON overload builds
 * new Photo and Criticism objects from the "photos" and "top_article" entries, while the Album
 * overload takes over the other album's lists by reference. The nested User is kept as one
 * instance and updated in place through updateUser.
 */
package com.zenlarex.weview.entity;

import com.zenlarex.weview.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相册的实体类
 *
 */
public class Album implements Serializable
{
	private static final long serialVersionUID = 6L;
	
	private User user = new User(); // user
	private int ID = 0; // 该相册ID
	private String title = ""; // title
	private int like_count = 0;
	private int visit_count = 0; // 浏览次数
	private int criticisms_count = 0; // 评论个数
	/**
	 * Unlike the other fields, both update methods overwrite this one without a check, so a JSON
	 * object without "is_variable" resets it to 0.
	 */
	private int is_variable = 0;
	private int created_at = 0; // 创建时间
	
	/**
	 * Both update methods accept -1 and above here, so -1 is a valid stored like state, while the
	 * JSON overload uses -2 to mean the key is absent.
	 */
	private int like = 0; // 赞的状态
	private String category_name = ""; // 分类名称
	private String content = ""; // 作品描述内容
	
	private List<Photo> photos = new ArrayList<Photo>(); // 图片数组
	private List<Criticism> criticisms = new ArrayList<Criticism>(); // 视听评论数组
	private String author = ""; // 作者
	private String era = ""; // 年代
	private String material = ""; // 材质
	private double size_w = 0; // 作品尺寸
	private double size_h = 0; // 作品尺寸
	private double size_t = 0; // 作品尺寸
	private String size_unit_name = ""; // 尺寸单位
	private String urlShare = ""; // 分享页路径
	private int work_type = 0; // 作品类型
	
	
	public String getUrlShare() {
		return urlShare;
	}
	public void setUrlShare(String urlShare) {
		this.urlShare = urlShare;
	}
	public int getVisit_count() {
		return visit_count;
	}
	public void setVisit_count(int visit_count) {
		this.visit_count = visit_count;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getLike_count() {
		return like_count;
	}
	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}
	public int getCriticisms_count() {
		return criticisms_count;
	}
	public void setCriticisms_count(int criticisms_count) {
		this.criticisms_count = criticisms_count;
	}
	public int getCreated_at() {
		return created_at;
	}
	public void setCreated_at(int created_at) {
		this.created_at = created_at;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public List<Photo> getPhotos() {
		return photos;
	}
	public void setPhotos(List<Photo> photos) {
		this.photos = photos;
	}
	public List<Criticism> getCriticisms() {
		return criticisms;
	}
	public void setCriticisms(List<Criticism> criticisms) {
		this.criticisms = criticisms;
	}

	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public int getLike() {
		return like;
	}
	public void setLike(int like) {
		this.like = like;
	}
	public double getSize_w() {
		return size_w;
	}
	public void setSize_w(double size_w) {
		this.size_w = size_w;
	}
	public double getSize_h() {
		return size_h;
	}
	public void setSize_h(double size_h) {
		this.size_h = size_h;
	}
	public double getSize_t() {
		return size_t;
	}
	public void setSize_t(double size_t) {
		this.size_t = size_t;
	}
	public String getSize_unit_name() {
		return size_unit_name;
	}
	public void setSize_unit_name(String size_unit_name) {
		this.size_unit_name = size_unit_name;
	}
	public String getMaterial() {
		return material;
	}
	public void setMaterial(String material) {
		this.material = material;
	}
	public String getEra() {
		return era;
	}
	public void setEra(String era) {
		this.era = era;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public int getWork_type() {
		return work_type;
	}
	public void setWork_type(int work_type) {
		this.work_type = work_type;
	}
	public int getIs_variable() {
		return is_variable;
	}
	public void setIs_variable(int is_variable) {
		this.is_variable = is_variable;
	}

	/**
	 * 解析json赋值
	 * @param json 
	 */
	public void updateAlbum(JSONObject json)
	{
		if (json != null)
		{
			// optInt returns 0 when "id" is missing or not numeric, and only a positive ID
			// replaces the current one, so this update never clears the ID.
			int id = json.optInt("id");
			ID = id > 0 ? id : ID;
			
			int type = json.optInt("work_type");
			work_type = type > 0 ? type : work_type;
			
			// Counts use -1 as the absent default so that a real 0 is still stored:
			// {"like_count":0} sets 0, while a missing key gives -1 and keeps the old count.
			int ic = json.optInt("like_count", -1);
			like_count = ic >= 0 ? ic : like_count;
			int vc = json.optInt("visit_count", -1);
			visit_count = vc >= 0 ? vc : visit_count;
			int l = json.optInt("like", -2);
			like = l >= -1 ? l : like;
			// The server's "article_count" feeds criticisms_count.
			int cc = json.optInt("article_count", -1);
			criticisms_count = cc >= 0 ? cc : criticisms_count;
			
			int ca = json.optInt("created_at");
			created_at = ca > 0 ? ca : created_at;
			
			JSONObject userJsonObject = json.optJSONObject("user");
			user.updateUser(userJsonObject);
			
			// A present "photos" array always replaces the list, since the length check is true
			// for any array, so an empty array empties it; an absent array leaves the photos
			// untouched. Each element goes through optJSONObject, which yields null for a
			// non-object element, and that value is still handed to updatePhoto and the Photo
			// still added.
			JSONArray ps = json.optJSONArray("photos");
			if (ps != null)
			{
				int length = ps.length();
				if (length >= 0)
				{
					photos.clear();
				}
				for (int i = 0; i < length; i ++)
				{
					JSONObject photoJsonObject = ps.optJSONObject(i);
					
					Photo photo = new Photo();
					photo.updatePhoto(photoJsonObject);
					photos.add(photo);
				}
			}
			
			// optJSONObject and optJSONArray return null for the other type, so only one of the
			// next two branches runs. Either a single object or an array replaces the existing
			// criticisms.
			JSONObject cs = json.optJSONObject("top_article");
			if (cs != null)
			{
				criticisms.clear();
				Criticism criticism = new Criticism();
				criticism.updateCriticism(cs);
				criticisms.add(criticism);
			}
			
			JSONArray cas = json.optJSONArray("top_article");
			if(cas != null)
			{
				int length = cas.length();
				if (length >= 0)
				{
					criticisms.clear();
				}
				for (int i = 0; i < length; i ++)
				{
					JSONObject criticismJsonObject = cas.optJSONObject(i);
					
					Criticism criticism = new Criticism();
					criticism.updateCriticism(criticismJsonObject);
					criticisms.add(criticism);
				}
			}
			
			// optString returns an empty string for a missing key, and text that
			// StringUtils.isBlank reports as blank keeps the existing value.
			String t = json.optString("title");
			title = StringUtils.isBlank(t) ? title : t;
			String a = json.optString("author");
			author = StringUtils.isBlank(a) ? author : a;
			String e = json.optString("era");
			era = StringUtils.isBlank(e) ? era : e;
			String m = json.optString("material");
			material = StringUtils.isBlank(m) ? material : m;
			// optDouble returns NaN for a missing or non-numeric size, and NaN > 0 is false, so
			// only a positive size overwrites; a size of 0 can never be stored this way.
			double sw = json.optDouble("size_w");
			size_w = sw > 0 ? sw : size_w;
			double sh = json.optDouble("size_h");
			size_h = sh > 0 ? sh : size_h;
			double st = json.optDouble("size_t");
			size_t = st > 0 ? st : size_t;
			is_variable = json.optInt("is_variable");
			String sun = json.optString("size_unit_name");
			size_unit_name = StringUtils.isBlank(sun) ? size_unit_name : sun;
			String c = json.optString("content");
			content = StringUtils.isBlank(c) ? content : c;
			String cn = json.optString("category_name");
			category_name = StringUtils.isBlank(cn) ? category_name : cn;
			String s = json.optString("url");
			urlShare = StringUtils.isBlank(s) ? urlShare : s;
		}
	}
	
	/**
	 * 已经赋值过的，重新赋值
	 * @param aNewAlbum
	 */
	public void updateAlbum(Album aNewAlbum)
	{
		if(aNewAlbum != null)
		{
			int id = aNewAlbum.getID();
			ID = id > 0 ? id : ID;
			
			int type = aNewAlbum.getWork_type();
			// This check accepts 0, where the JSON overload needs a positive type, so a source
			// with work_type 0 overwrites; a source type of -1 is not copied.
			work_type = type >= 0 ? type : work_type;
			
			// Here there is no absent sentinel: a freshly built source Album holds 0 in its
			// counts, which passes the >= 0 tests, so merging it resets like_count, visit_count
			// and criticisms_count to 0, e.g. 12 likes become 0.
			int ic = aNewAlbum.getLike_count();
			like_count = ic >= 0 ? ic : like_count;
			int vc = aNewAlbum.getVisit_count();
			visit_count = vc >= 0 ? vc : visit_count;
			int l = aNewAlbum.getLike();
			like = l >= -1 ? l : like;
			int cc = aNewAlbum.getCriticisms_count();
			criticisms_count = cc >= 0 ? cc : criticisms_count;
			
			int ca = aNewAlbum.getCreated_at();
			created_at = ca > 0 ? ca : created_at;
			
			user.updateUser(aNewAlbum.getUser());
			
			// Both lists are taken by reference, not copied: after this call the two albums share
			// them, so a later clear or add through either album, such as the JSON overload
			// rebuilding photos, shows up in both.
			photos = aNewAlbum.getPhotos();
			criticisms = aNewAlbum.getCriticisms();
			
			String t = aNewAlbum.getTitle();
			title = StringUtils.isBlank(t) ? title : t;
			String a = aNewAlbum.getAuthor();
			author = StringUtils.isBlank(a) ? author : a;
			String e = aNewAlbum.getEra();
			era = StringUtils.isBlank(e) ? era : e;
			String m = aNewAlbum.getMaterial();
			material = StringUtils.isBlank(m) ? material : m;
			double sw = aNewAlbum.getSize_w();
			size_w = sw > 0 ? sw : size_w;
			double sh = aNewAlbum.getSize_h();
			size_h = sh > 0 ? sh : size_h;
			double st = aNewAlbum.getSize_t();
			size_t = st > 0 ? st : size_t;
			String sun = aNewAlbum.getSize_unit_name();
			size_unit_name = StringUtils.isBlank(sun) ? size_unit_name : sun;
			String c = aNewAlbum.getContent();
			content = StringUtils.isBlank(c) ? content : c;
			String cn = aNewAlbum.getCategory_name();
			category_name = StringUtils.isBlank(cn) ? category_name : cn;
			String s = aNewAlbum.getUrlShare();
			urlShare = StringUtils.isBlank(s) ? urlShare : s;
			
			is_variable = aNewAlbum.getIs_variable();
		}
	}
}

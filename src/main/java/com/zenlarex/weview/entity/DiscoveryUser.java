/*
 * Holds one suggested user in a discovery list: the person's User data, ranking numbers, mutual
 * friends and a preview of their works. update reads the user fields from the same flat JSON
 * object, not from a nested "user", and appends friends and works to the existing lists, so
 * calling it twice on one instance adds the entries again. Paging and UI state such as listOffset,
 * isEnd, isFollowed and isLogin are left to their setters.
 */
package com.zenlarex.weview.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryUser implements Serializable{
	
	private int id = 0;
	private User user = new User();
	private int created_at = 0;
	private List<Album> worksList = new ArrayList<Album>();
	private List<User> friendsList = new ArrayList<User>();
	private int listOffset = 0;
	private int sameFriendsCount = 0;
	private boolean isFollowed = false;
	private boolean isEnd = false;
	private boolean isLogin = false;
	private int rankValue = 0;
	private int followersCount = 0;
	private int worksCount = 0;
	private int userType = 0;

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public int getRankValue() {
		return rankValue;
	}

	public void setRankValue(int rankValue) {
		this.rankValue = rankValue;
	}

	public int getFollowersCount() {
		return followersCount;
	}

	public void setFollowersCount(int followersCount) {
		this.followersCount = followersCount;
	}

	public int getWorksCount() {
		return worksCount;
	}

	public void setWorksCount(int worksCount) {
		this.worksCount = worksCount;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean isEnd() {
		return isEnd;
	}
	public void setIsEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}
	public boolean isFollowed() {
		return isFollowed;
	}
	public void setIsFollowed(boolean isFollowed) {
		this.isFollowed = isFollowed;
	}
	public int getListOffset() {
		return listOffset;
	}
	public void setListOffset(int listOffset) {
		this.listOffset = listOffset;
	}
	/**
	 * Same field as getId and setId.
	 */
	public int getID() {
		return id;
	}
	public void setID(int iD) {
		this.id = iD;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public int getCreated_at() {
		return created_at;
	}
	public List<Album> getWorksList() {
		return worksList;
	}
	public void setWorksList(List<Album> worksList) {
		this.worksList = worksList;
	}
	public void setCreated_at(int created_at) {
		this.created_at = created_at;
	}
	public List<User> getFriendsList() {
		return friendsList;
	}
	public void setFriendsList(List<User> friendsList) {
		this.friendsList = friendsList;
	}
	public int getSameFriendsCount() {
		return sameFriendsCount;
	}
	public void setSameFriendsCount(int sameFriendsCount) {
		this.sameFriendsCount = sameFriendsCount;
	}
	public void update(JSONObject json) {
		if (json != null) {
			int ID = json.optInt("id");
			id = ID > 0 ? ID : id;
			
			user.updateUser(json);
			// These numbers keep their old value unless the JSON holds a positive one, so a sent 0
			// is ignored.
			int s_count = json.optInt("same_friends_count");
			sameFriendsCount = s_count > 0 ? s_count : sameFriendsCount;
			int rank_value = json.optInt("rank_value");
			rankValue = rank_value > 0 ? rank_value : rankValue;
			int follow_count = json.optInt("followers_count");
			followersCount = follow_count > 0 ? follow_count : followersCount;
			int works_count = json.optInt("works_count");
			worksCount = works_count > 0 ? works_count : worksCount;
			
			JSONArray sameFriendsArray = json.optJSONArray("same_friends");
			if (sameFriendsArray != null) {
				
				for (int i = 0; i < sameFriendsArray.length(); i++) {
					User friend = new User();
					// getJSONObject throws JSONException for a non-object element; it is caught
					// and printed, and the new User is still added in its starting state.
					try {
						friend.updateUser(sameFriendsArray.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					friendsList.add(friend);
				}				
			}
			
			// A missing "works" array adds no works. Every work gets this entry's User instance
			// before parsing, and works are appended to the existing list.
			JSONArray worksArray = json.optJSONArray("works");
			
			int length = worksArray == null ? 0 : worksArray.length();
			for(int i = 0; i < length; i++) {				
				Album works = new Album();
				try {
					// Each work shares this entry's User instance, set before parsing; updateAlbum
					// then passes the work's "user" object to updateUser on that same instance.
					works.setUser(user);
					works.updateAlbum(worksArray.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				worksList.add(works);
			}
			
			// 作品数达到5个时追加一个类型为-1的占位作品
			if(length >= 5)
			{
				Album works = new Album();
				works.setUser(user);
				works.setWork_type(-1);
				worksList.add(works);
			}
		}
	}
}

/*
 * Holds a user profile of names, contact details, portrait paths, counts and follow state, and
 * fills it by merging from a JSON object or from another User through the two updateUser
 * overloads. The merge rule differs by field. Strings other than identity overwrite only when
 * non-blank. works, followers, followed and actived overwrite when they are zero or more, and the
 * JSON path defaults them to -1 so that absent keys are skipped. ID overwrites only when positive.
 * identity, is_followed, same_friends_count and rank_value are always overwritten, so an absent
 * JSON key resets them to "", false or 0.
 */
package com.zenlarex.weview.entity;

import com.zenlarex.weview.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * String fields start as "" rather than null, so getters on a new User return empty strings
     * until a setter stores something else.
     */
    private String cellphone = ""; // 电话
    private String first_name = ""; // 名
    private String last_name = ""; // 姓
    private String portrait_image = ""; // 头像
    private String portrait_image_small = ""; // 小图像
    private String identity = ""; // 用户身份
    private String full_name = ""; // 全名
    private String email = "";

    private int works_count = 0; // 作品数
    private int followers_count = 0; // 关注数
    private int followed_count = 0; // 粉丝数
    /**
     * Merged like the counts: a negative incoming value is ignored and zero is stored.
     */
    private int actived = 0;
    private int ID = 0; // ID
    private int same_friends_count = 0;
    private int rank_value = 0;
    /**
     * Both updateUser overloads overwrite this with no check, so it always reflects the latest
     * source.
     */
    private boolean is_followed = false;


    public User() {

    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getPortrait_image() {
        return portrait_image;
    }

    public void setPortrait_image(String portrait_image) {
        this.portrait_image = portrait_image;
    }

    public int getWorks_count() {
        return works_count;
    }

    public void setWorks_count(int works_count) {
        this.works_count = works_count;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getFollowed_count() {
        return followed_count;
    }

    public void setFollowed_count(int followed_count) {
        this.followed_count = followed_count;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getActived() {
        return actived;
    }

    public void setActived(int actived) {
        this.actived = actived;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        this.ID = iD;
    }

    public String getPortrait_image_small() {
        return portrait_image_small;
    }

    public void setPortrait_image_small(String portrait_image_small) {
        this.portrait_image_small = portrait_image_small;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public boolean is_followed() {
        return is_followed;
    }

    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }

    public int getSame_friends_count() {
        return same_friends_count;
    }

    public void setSame_friends_count(int same_friends_count) {
        this.same_friends_count = same_friends_count;
    }

    public int getRank_value() {
        return rank_value;
    }

    public void setRank_value(int rank_value) {
        this.rank_value = rank_value;
    }

    /**
     * A null object leaves the user unchanged. Each string is read with optString, which yields ""
     * for an absent key, and the blank check then keeps the current value.
     */
    public void updateUser(JSONObject object) {
        if (object != null) {
            String phone = object.optString("cellphone");
            cellphone = StringUtils.isBlank(phone) ? cellphone : phone;
            String first = object.optString("first_name");
            first_name = StringUtils.isBlank(first) ? first_name : first;
            String last = object.optString("last_name");
            last_name = StringUtils.isBlank(last) ? last_name : last;
            // Unlike the other strings, identity is stored even when blank, so a JSON object
            // without "identity" clears it to "".
            identity = object.optString("identity");
            String portrait = object.optString("portrait_image");
            portrait_image = StringUtils.isBlank(portrait) ? portrait_image : portrait;
            String portrait_small = object.optString("portrait_image_small");
            portrait_image_small = StringUtils.isBlank(portrait_small) ? portrait_image_small : portrait_small;
            String mail = object.optString("email");
            email = StringUtils.isBlank(mail) ? email : mail;
            String full = object.optString("full_name");
            full_name = StringUtils.isBlank(full) ? full_name : full;
            // The -1 default tells an absent key apart from an explicit 0: {"works_count":0}
            // stores 0, while a missing key keeps the current count.
            int worksCount = object.optInt("works_count", -1);

            works_count = worksCount < 0 ? works_count : worksCount;
            // "users_id" is preferred; when it is absent or not positive, "id" is tried, so
            // {"users_id":0,"id":7} gives ID 7, and if both fail the old ID stays.
            int iD = object.optInt("users_id");
            if (iD <= 0){
                iD = object.optInt("id");
            }
            ID = iD <= 0 ? ID : iD;
            int fcount = object.optInt("followers_count", -1);
            followers_count = fcount < 0 ? followers_count : fcount;
            int followed = object.optInt("followed_count", -1);
            followed_count = followed < 0 ? followed_count : followed;
            int active = object.optInt("actived", -1);
            actived = active < 0 ? actived : active;
            // No fallback here: absent keys reset these three to false, 0 and 0.
            is_followed = object.optBoolean("is_followed");
            same_friends_count = object.optInt("same_friends_count");
            rank_value = object.optInt("rank_value");
        }
    }

    /**
     * Copies from another User with the same checks as the JSON overload. A null source changes
     * nothing.
     */
    public void updateUser(User user) {
        if (user != null) {
            String phone = user.getCellphone();
            cellphone = StringUtils.isBlank(phone) ? cellphone : phone;
            String first = user.getFirst_name();
            first_name = StringUtils.isBlank(first) ? first_name : first;
            String last = user.getLast_name();
            last_name = StringUtils.isBlank(last) ? last_name : last;
            // Copied as is, so a blank identity on the source clears this one.
            identity = user.getIdentity();
            String portrait_small = user.getPortrait_image_small();
            portrait_image_small = StringUtils.isBlank(portrait_small) ? portrait_image_small : portrait_small;
            String portrait = user.getPortrait_image();
            portrait_image = StringUtils.isBlank(portrait) ? portrait_image : portrait;
            String mail = user.getEmail();
            email = StringUtils.isBlank(mail) ? email : mail;
            String full_name1 = user.getFull_name();
            full_name = StringUtils.isBlank(full_name1) ? full_name : full_name1;
            // The source's getters have no -1 default, so a default-constructed source with count
            // 0 overwrites these counts with 0. The JSON overload would keep them when the key is
            // absent.
            int worksCount = user.getWorks_count();
            works_count = worksCount < 0 ? works_count : worksCount;
            int iD = user.getID();
            ID = iD <= 0 ? ID : iD;
            int fcount = user.getFollowers_count();
            followers_count = fcount < 0 ? followers_count : fcount;
            int followcount = user.getFollowed_count();
            followed_count = followcount < 0 ? followed_count : followcount;
            int active = user.getActived();
            actived = active < 0 ? actived : active;
            // These three are copied without any check, as in the JSON overload.
            is_followed = user.is_followed();
            same_friends_count = user.getSame_friends_count();
            rank_value = user.getRank_value();
        }
    }

}

/*
 * Serializable model for a like message, filled by updateLike from server JSON. The nested user
 * and work are handed to User and Album to fill.
 */
package com.zenlarex.weview.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A like message: who liked, which work and its title.
 */
public class Like implements Serializable {

    private int id = 0;
    private int created_at = 0;
    private String title = "";
    private User user = new User();
    private Album album = new Album();

    public int getID() {
        return id;
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }

    public Album getAlbum() {
        return album;
    }

    public void updateLike(JSONObject json) {
        // A missing, zero or negative id or created_at keeps the old value. For example, {"id":0}
        // leaves id as it was.
        int ID = json.optInt("id");
        id = ID > 0 ? ID : id;
        int ca = json.optInt("created_at");
        created_at = ca > 0 ? ca : created_at;
        // title is overwritten on every call, and a missing key gives an empty string from
        // optString.
        title = json.optString("title");
        user.updateUser(json.optJSONObject("user"));
        album.updateAlbum(json.optJSONObject("work"));
    }
}

/*
 * Serializable model for a new-follower message, filled by updateNewFriend from server JSON.
 */
package com.zenlarex.weview.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A new-follower message: who followed, and when.
 */
public class NewFriend implements Serializable {

    private int id = 0;
    private int created_at = 0;
    private User user = new User();

    public int getID() {
        return id;
    }

    public int getCreated_at() {
        return created_at;
    }

    public User getUser() {
        return user;
    }

    public void updateNewFriend(JSONObject json) {
        // Only positive values replace id and created_at, so a missing or zero field keeps the old
        // one.
        int ID = json.optInt("id");
        id = ID > 0 ? ID : id;
        int ca = json.optInt("created_at");
        created_at = ca > 0 ? ca : created_at;
        user.updateUser(json.optJSONObject("user"));
    }
}

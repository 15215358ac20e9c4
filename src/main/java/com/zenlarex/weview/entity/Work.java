/*
 * Represents one work entry with its owning User, a Criticism, an Album, a numeric work_type, a
 * category, an id and a creation time. update merges id and created_at only when positive, always
 * hands the "user" object to User.updateUser, then chooses what feeds the Album by work_type.
 * Types 1 and 4 use the nested "parent" object, and type 1 also passes the whole object to the
 * Criticism. Type 5 and every other value use the top-level object, and type 5 also reads
 * "from_category". The constructor makes every member non-null so that update can call into them
 * directly.
 */
package com.zenlarex.weview.entity;

import com.zenlarex.weview.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Work implements Serializable {
    private static final long serialVersionUID = 3L;
    private User user;
    private Criticism criticism;
    private Album album;
    private int work_type;
    private String category;
    private int ID;
    private int created_at;

    public Work() {
        user = new User();
        criticism = new Criticism();
        album = new Album();
        category = "";
        ID = 0;
        created_at = 0;
        work_type = 0;
    }

    public Criticism getCriticism() {
        return criticism;
    }

    public void setCriticism(Criticism criticism) {
        this.criticism = criticism;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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
        this.ID = iD;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    /**
     * optInt returns 0 for missing keys, so a missing, zero or negative id or created_at keeps the
     * current value.
     */
    public void update(JSONObject jsonObject) {
        int id = jsonObject.optInt("id");
        ID = (id > 0) ? id : ID;
        int created = jsonObject.optInt("created_at");
        created_at = (created > 0) ? created : created_at;
        // User.updateUser ignores null, so a missing "user" key leaves the user unchanged.
        user.updateUser(jsonObject.optJSONObject("user"));
        JSONObject parent;
        // Always overwritten; a missing "work_type" gives 0, which falls to the default branch.
        work_type = jsonObject.optInt("work_type");
        switch (work_type){
            case 1:
                parent = jsonObject.optJSONObject("parent");
                album.updateAlbum(parent);
                // The Criticism reads the whole work object, while the Album reads only its
                // "parent".
                criticism.updateCriticism(jsonObject);
                break;
            case 4:
                parent = jsonObject.optJSONObject("parent");
                album.updateAlbum(parent);
                break;
            case 5:
                album.updateAlbum(jsonObject);
                String catgory = jsonObject.optString("from_category");
                // The category changes only when "from_category" is non-blank, so earlier values
                // survive a partial update.
                category = StringUtils.isBlank(catgory) ? category : catgory;
                break;
            default:
                album.updateAlbum(jsonObject);
                break;
        }

    }
}

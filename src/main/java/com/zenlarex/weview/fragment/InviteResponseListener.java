/*
 * Parses an invite-list page from a JSON object whose result array holds one user per entry. The
 * list is replaced on page 0 and appended to otherwise.
 */
package com.zenlarex.weview.fragment;

import com.android.volley.Response;
import com.zenlarex.weview.entity.InviteCriticism;

import org.json.JSONArray;
import org.json.JSONObject;

class InviteResponseListener implements Response.Listener<String> {

    final InviteCriticismFragment owner;

    InviteResponseListener(InviteCriticismFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {

            JSONObject resultJSON = new JSONObject(response);
            JSONArray list = resultJSON.optJSONArray("result");
            int len = list.length();
            if (len >= 0) {
                if (owner.pageCount == 0) {
                    owner.criticisms.clear();
                }
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = list.optJSONObject(i);
                    InviteCriticism criticism = new InviteCriticism();
                    criticism.update(jsonObject);

                    // On the invite type, every parsed row is marked invited, whatever its JSON
                    // says.
                    if(owner.inviteType == owner.typeInvite){
                        criticism.setIsInvited(true);
                    }

                    owner.criticisms.add(criticism);
                }
                // pageCount advances only when the loop finishes, so a page that fails to parse is
                // requested again with the same index.
                owner.pageCount++;
            }

            // A page shorter than page_size 20 ends paging. A page of 20 rows keeps hasMore true;
            // a page of 13 sets it false.
            if (len < 20) {
                owner.hasMore = false;
            } else {
                owner.hasMore = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.refreshLayout.setRefreshing(false);
            owner.loading = false;
            owner.adapter.notifyDataSetChanged();
        }
    }
}

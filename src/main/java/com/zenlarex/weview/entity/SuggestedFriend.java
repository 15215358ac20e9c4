package com.zenlarex.weview.entity;

/**
 * A user suggested as a friend. The server sends it in the shape of a DiscoveryUser (user fields at
 * the top level, same_friends, works), so it is one.
 */
public class SuggestedFriend extends DiscoveryUser {
}

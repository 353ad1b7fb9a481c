package com.quaranix.messenger.android.io.persistence.data;

/** The community lists, in the order of the list screen's tabs. */
public enum CommunityLocalType { JOINED, INVITATIONS, ALL }

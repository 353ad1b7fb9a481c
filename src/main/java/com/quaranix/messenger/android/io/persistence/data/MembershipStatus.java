package com.quaranix.messenger.android.io.persistence.data;

/** The user's membership in a community; PENDING is a request waiting for an admin. */
public enum MembershipStatus { NONE, APPROVED, INVITED, PENDING }

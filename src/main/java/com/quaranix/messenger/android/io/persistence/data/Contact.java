/*
 * Stores a user's profile in the "contact" table, keyed by id, with nearly every field nullable
 * text or a flag. Channel membership, sent-read and unread-count rows point at this id and follow
 * changes to it. Deleting a contact that those rows still reference is not cascaded.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "contact")
public class Contact {

    @PrimaryKey
    @NonNull
    public String id = "";
    /**
     * This is a nullable Long, so a missing value stays null rather than becoming 0.
     */
    public Long updatedId;
    public String firstName;
    public String lastName;
    public String displayName;
    public Boolean active;
    public Boolean follow;
    public String email;
    public String status;
    public String company;
    public String jobTitle;
    public String department;
    public String mobile;
    public String phone;
    public String location;
    public String website;
    public String languages;
    public String homeTown;
    public String skype;
    public String xing;
    public String linkedin;
    public String twitter;
    public String facebook;
    public String office;
    public String education;
    public String interests;
    public String projects;
    public String expertise;
    public String about;
    public String displayNameInitials;
    public String color;
    public String avatar;
    public String birthday;
    public Boolean externalWorkspaceMember;
    public String slug;
    public String interactions;
    public String customProperties;
    public String cover;
    public String room;
    public String haiiloPronouns;
    public Boolean hasMessagingPermission;
}

package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A page (a department, a topic) as the server shows it to the user. */
public class Page {

    @NonNull
    public String id = "";
    @NonNull
    public String slug = "";
    @Nullable
    public String displayName;
    @Nullable
    public String description;
    public boolean isPublic;
    public boolean restricted;
}

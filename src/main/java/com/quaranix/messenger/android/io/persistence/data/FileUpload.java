/*
 * Marks a file upload by id only; attachment upload rows cascade away with it.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "file_upload")
public class FileUpload {

    @PrimaryKey
    @NonNull
    public String id = "";
}

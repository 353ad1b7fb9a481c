package com.quaranix.messenger.android.io.model.receive

/** What a comment is written on, by the name the server gives it. */
enum class TargetTypeEnum(val value: String) {
    COMMENT("comment"),
    WIKI_ARTICLE("wiki-article"),
    TIMELINE_ITEM("timeline-item"),
}

/*
 * A blog post by id, slug and space key; empty() gives one whose three fields are empty strings.
 */
package model

data class BlogPost(val id: String, val slug: String, val spaceKey: String) {
    companion object {
        fun empty() = BlogPost(id = "", slug = "", spaceKey = "")
    }
}

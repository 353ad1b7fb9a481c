package model

/** One observed target: what it is (type and id), under which parent, seen from where. */
data class TargetKey(val parentId: String?, val typeValue: String, val targetId: String, val origin: TargetOrigin)

package kn

/** The per-view-model part of the object graph. */
interface a_2

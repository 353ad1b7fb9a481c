package app.sync

/** Brings the local models in line with the server. */
class ModelSyncer

package remote

/** Downloads of files. */
class FileTransferManager

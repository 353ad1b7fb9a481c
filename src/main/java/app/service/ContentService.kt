/*
 * Declares ContentService, a class with no constructor parameters or members.
 */
package app.service

class ContentService

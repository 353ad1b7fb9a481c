/*
 * A class with nothing in it: no fields, methods or behavior.
 */
package app.core

class AppInfo

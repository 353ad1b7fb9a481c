package repository

/** The widgets of pages and the home page. */
class WidgetRepository

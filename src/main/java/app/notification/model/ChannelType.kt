/*
 * Channel kinds an outcome can name; only a notification channel exists.
 */
package app.notification.model

enum class ChannelType {
    NOTIFICATION
}

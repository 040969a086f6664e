// Replaces the library's per-API notification helpers, which set on the platform builder what newer APIs add.
package unnamed

import android.app.Notification

object NotificationApi29 {
    /** Lets the system offer its contextual actions on the notification. */
    @JvmStatic
    fun configureActions(builder: Notification.Builder) {
        builder.setAllowSystemGeneratedContextualActions(true)
    }

    /** The notification opens no bubble. */
    @JvmStatic
    fun configureBubbles(builder: Notification.Builder) {
        builder.setBubbleMetadata(null)
    }
}

object NotificationApi36 {
    /** The notification asks for no promotion above the ongoing ones (an API 36 call, so reached by name). */
    @JvmStatic
    fun configure(builder: Notification.Builder) {
        Notification.Builder::class.java.getMethod("setRequestPromotedOngoing", Boolean::class.javaPrimitiveType)
            .invoke(builder, false)
    }
}

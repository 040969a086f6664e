package unnamed

import androidx.compose.ui.graphics.Color

/** The app's accent colour, also the notification's. */
val AccentColor = Color(0xFF7B1FA2)

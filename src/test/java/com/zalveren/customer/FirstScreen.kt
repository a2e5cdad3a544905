package com.zalveren.customer

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: boots CustomerApp and MainActivity against the backend stand-in,
 * prints the first screen's semantics tree and draws it to target/first-screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirstScreen {
    init { Backend.start() }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun show() {
        rule.waitUntil(20_000) { rule.onRoot().printToString().contains("Text") }
        rule.waitForIdle()
        println(rule.onRoot().printToString())
        snapshot(rule.activity, File(System.getProperty("screen.png", "target/first-screen.png")))
    }
}

/** Draws the activity's window into a PNG file. */
fun snapshot(activity: android.app.Activity, file: File) {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    activity.runOnUiThread { view.draw(Canvas(bitmap)) }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("screen drawn to ${file.absolutePath}")
}

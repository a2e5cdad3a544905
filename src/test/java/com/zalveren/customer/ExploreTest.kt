package com.zalveren.customer

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExploreTest {
    init { Backend.start() }
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun explore() {
        rule.signIn()
        rule.waitForText("Add an address")
        rule.shot("1-add-address")
        println(rule.onRoot().printToString())
        rule.addFirstAddress()
        rule.waitForText("Green Leaf Grocers", substring = true)
        rule.shot("2-home")
        println(rule.onRoot().printToString())
    }
}

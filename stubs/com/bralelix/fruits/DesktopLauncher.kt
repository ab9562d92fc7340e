// Stand-in for the device: runs the game in libGDX's desktop backend (LWJGL3), in a portrait
// window, where AndroidLauncher would run it on a phone.
package com.bralelix.fruits

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration

fun main() {
    val config = Lwjgl3ApplicationConfiguration()
    config.setTitle("Fruits")
    config.setWindowedMode(540, 960)
    Lwjgl3Application(GameClass(), config)
}

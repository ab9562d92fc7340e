/*
 * Starts the libGDX game on Android by handing a new GameClass to the backend with default
 * configuration.
 */
package com.bralelix.fruits

import android.os.Bundle
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

class AndroidLauncher : AndroidApplication() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(GameClass(), AndroidApplicationConfiguration())
    }
}

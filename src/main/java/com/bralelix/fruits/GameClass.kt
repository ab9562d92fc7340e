/*
 * libGDX entry point that synchronously loads six textures into a shared AssetManager, then shows
 * LevelScreen.
 */
package com.bralelix.fruits

import com.badlogic.gdx.Game
import com.badlogic.gdx.assets.AssetManager
import com.bralelix.fruits.utils.AssetDescriptors

class GameClass : Game() {
    companion object {
        /**
         * Shared statically: Platform and UserActor read textures from it in their field
         * initialisers, so loading must finish before any of them is built.
         */
        lateinit var assetManager: AssetManager
    }
    override fun create() {
        loadAssets()
        setScreen(LevelScreen())
    }

    private fun loadAssets() {
        assetManager = AssetManager()
        assetManager.load(AssetDescriptors.bg_texture)
        assetManager.load(AssetDescriptors.bonus_texture)
        assetManager.load(AssetDescriptors.hero_texture)
        assetManager.load(AssetDescriptors.platforma_texture)
        assetManager.load(AssetDescriptors.score_bar_texture)
        assetManager.load(AssetDescriptors.spikes_texture)
        assetManager.finishLoading()
    }
}

/*
 * Holds the file names of the game's image assets as compile-time constants, which
 * AssetDescriptors turns into texture descriptors.
 */
package com.bralelix.fruits.utils

class GameAssets{
    companion object{
        const val hero = "hero.png"
        const val platforma = "platforma.png"
        const val bg = "bg.jpg"
        const val spikes = "ships.png"
        const val bonus = "bonus.png"
        const val score_bar = "score-bar.png"
    }
}

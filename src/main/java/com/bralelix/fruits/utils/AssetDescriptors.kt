/*
 * Pairs each image path from GameAssets with the Texture type, giving descriptors that libGDX's
 * AssetManager can use to load and look up the game's textures.
 */
package com.bralelix.fruits.utils

import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.graphics.Texture

class AssetDescriptors{
    /**
     * Companion vals are built once, when the class is first used, so every caller shares the same
     * descriptor instances.
     */
    companion object{
        val hero_texture = AssetDescriptor<Texture>(GameAssets.hero, Texture::class.java)
        val platforma_texture = AssetDescriptor<Texture>(GameAssets.platforma, Texture::class.java)
        val bg_texture = AssetDescriptor<Texture>(GameAssets.bg, Texture::class.java)
        val spikes_texture = AssetDescriptor<Texture>(GameAssets.spikes, Texture::class.java)
        val bonus_texture = AssetDescriptor<Texture>(GameAssets.bonus, Texture::class.java)
        val score_bar_texture = AssetDescriptor<Texture>(GameAssets.score_bar, Texture::class.java)
    }
}
